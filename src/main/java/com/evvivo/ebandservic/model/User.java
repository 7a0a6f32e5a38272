package com.evvivo.ebandservic.model;

/**
 * The account as the server's register and login replies give it (Gson reads the field names).
 */
public class User {
    private String uid;
    private String nickname;
    private String birthday;
    private String height;
    private String weight;
    private String gender;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getGender() {
        return gender;
    }
}
