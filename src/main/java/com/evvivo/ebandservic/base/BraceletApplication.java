package com.evvivo.ebandservic.base;

import android.app.Application;

import com.evvivo.ebandservic.database.UserDataDao;
import com.vise.baseble.BraceletManager;

/**
 * Opens the user table, the preferences, the bracelet database and the Bluetooth link before any
 * screen runs.
 */
public class BraceletApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        UserDataDao.instance = new UserDataDao(this);
        BraceletManager.init(this);
    }
}
