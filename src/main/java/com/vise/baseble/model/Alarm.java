/*
 * Holds one alarm's fields and carries them between components through a Parcel. writeToParcel and
 * the Parcel constructor must keep the same field order; Java evaluates the this(...) arguments
 * left to right, so the reads line up with the writes.
 */
package com.vise.baseble.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One alarm slot of the bracelet: time "H:MM", week mask "0000000x" (one digit a day), state 1 on,
 * 0 off, 2 deleted.
 */
public class Alarm implements Parcelable {
    private int id;
    private String name;
    private String time;
    private String week;
    private int state;

    public Alarm() {
    }

    public Alarm(int id, String name, String time, String week, int state) {
        this.id = id;
        this.name = name;
        this.time = time;
        this.week = week;
        this.state = state;
    }

    protected Alarm(Parcel in) {
        // Reads id, name, time, week and state, matching the write order below; reordering either
        // side shifts every value after it.
        this(in.readInt(), in.readString(), in.readString(), in.readString(), in.readInt());
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(time);
        dest.writeString(week);
        dest.writeInt(state);
    }

    /**
     * Parcelable requires this public static CREATOR; it rebuilds an Alarm from a Parcel and sizes
     * arrays when lists are unparcelled.
     */
    public static final Creator<Alarm> CREATOR = new Creator<Alarm>() {
        @Override
        public Alarm createFromParcel(Parcel in) {
            return new Alarm(in);
        }

        @Override
        public Alarm[] newArray(int size) {
            return new Alarm[size];
        }
    };
}
