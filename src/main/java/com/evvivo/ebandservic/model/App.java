package com.evvivo.ebandservic.model;

/**
 * An app whose notifications can be pushed to the bracelet, with its switch.
 */
public class App {
    private String name;
    private int img;
    private boolean isopen;

    public App(String name, int img, boolean isopen) {
        this.name = name;
        this.img = img;
        this.isopen = isopen;
    }

    public String getName() {
        return name;
    }

    public int getImg() {
        return img;
    }

    public boolean isopen() {
        return isopen;
    }

    public void setIsopen(boolean isopen) {
        this.isopen = isopen;
    }
}
