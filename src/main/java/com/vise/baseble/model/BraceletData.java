/*
 * Holds one history record; every field is set once by the constructor and only read through the
 * getters, so a record never changes after it is built. The date names the record's 10-minute slot
 * down to the minute, and together with the uid it identifies the row.
 */
package com.vise.baseble.model;

/**
 * One 10-minute record of the bracelet's history, a row of the "data" table keyed on (date, uid).
 */
public class BraceletData {
    /**
     * Twelve characters, so its first ten name the whole hour; SyncDataServiceTest looks records
     * up by such a prefix.
     */
    private String date;
    private String uid;
    private int step;
    private int type;
    /**
     * The three separate heart readings; records decoded from the short seven-byte form leave all
     * three at 0.
     */
    private int heartValueOne;
    private int heartValueTwo;
    private int heartValueThree;
    private int heartValue;
    /**
     * The same for all six records of one hour, since the hour's reply carries it once, at byte 6.
     */
    private int restingHeartValue;
    private int systolicValue;
    private int diastolicValue;

    public BraceletData(String date, String uid, int step, int type, int heartValueOne, int heartValueTwo,
                        int heartValueThree, int heartValue, int restingHeartValue, int systolicValue,
                        int diastolicValue) {
        this.date = date;
        this.uid = uid;
        this.step = step;
        this.type = type;
        this.heartValueOne = heartValueOne;
        this.heartValueTwo = heartValueTwo;
        this.heartValueThree = heartValueThree;
        this.heartValue = heartValue;
        this.restingHeartValue = restingHeartValue;
        this.systolicValue = systolicValue;
        this.diastolicValue = diastolicValue;
    }

    /** "yyyyMMddHHmm" */
    public String getDate() {
        return date;
    }

    public String getUid() {
        return uid;
    }

    public int getStep() {
        return step;
    }

    /** 1 steps; 17/18 awake, 19 light sleep, 20 deep sleep, 21 getting up */
    public int getType() {
        return type;
    }

    public int getHeartValueOne() {
        return heartValueOne;
    }

    public int getHeartValueTwo() {
        return heartValueTwo;
    }

    public int getHeartValueThree() {
        return heartValueThree;
    }

    public int getHeartValue() {
        return heartValue;
    }

    public int getRestingHeartValue() {
        return restingHeartValue;
    }

    public int getSystolicValue() {
        return systolicValue;
    }

    public int getDiastolicValue() {
        return diastolicValue;
    }
}
