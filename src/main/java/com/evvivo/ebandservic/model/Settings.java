package com.evvivo.ebandservic.model;

import android.graphics.drawable.Drawable;

/**
 * A tile of the settings grid: its icon and its label.
 */
public class Settings {
    private Drawable img_option;
    private String option;

    public Settings(Drawable img_option, String option) {
        this.img_option = img_option;
        this.option = option;
    }

    public Drawable getImg_option() {
        return img_option;
    }

    public String getOption() {
        return option;
    }
}
