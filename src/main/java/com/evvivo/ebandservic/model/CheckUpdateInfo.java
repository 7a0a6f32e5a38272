/*
 * Carries five strings describing an available app update: size, name, content, time and download
 * URL. The no-argument constructor leaves every field null until it is set. Each setter returns
 * the same object, so calls chain, e.g. new CheckUpdateInfo().setSize(s).setUrl(u).
 * CommonUtils.showUpdateDialog reads all five getters to fill an update dialog.
 */
package com.evvivo.ebandservic.model;

public class CheckUpdateInfo {
    private String size;
    private String name;
    private String content;
    private String time;
    private String url;

    public CheckUpdateInfo() {
    }

    public CheckUpdateInfo(String size, String name, String content, String time, String url) {
        this.size = size;
        this.name = name;
        this.content = content;
        this.time = time;
        this.url = url;
    }

    public String getSize() {
        return size;
    }

    public CheckUpdateInfo setSize(String size) {
        this.size = size;
        return this;
    }

    public String getContent() {
        return content;
    }

    public CheckUpdateInfo setContent(String content) {
        this.content = content;
        return this;
    }

    public String getName() {
        return name;
    }

    public CheckUpdateInfo setName(String name) {
        this.name = name;
        return this;
    }

    public String getTime() {
        return time;
    }

    public CheckUpdateInfo setTime(String time) {
        this.time = time;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public CheckUpdateInfo setUrl(String url) {
        this.url = url;
        return this;
    }
}
