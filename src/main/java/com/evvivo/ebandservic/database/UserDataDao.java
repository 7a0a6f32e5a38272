/*
 * Stores per-user account, device and reminder settings as strings in one SQLite table and keeps
 * the in-memory lists in AppState in step with it. The constructor opens a writable database
 * through UserDataOpenHelper, and insertAll adds rows in one transaction. updateField and
 * updateFields change columns of the rows matching a uid, and both then call refreshCache.
 * refreshCache reloads every row through loadAll and rebuilds AppState.users and
 * AppState.cachedUsers. Because refreshCache is static and goes through the static instance field,
 * that field must hold a constructed dao before any update runs.
 */
package com.evvivo.ebandservic.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evvivo.ebandservic.base.AppState;
import com.evvivo.ebandservic.model.UserData;
import com.vise.baseble.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public final class UserDataDao {
    /**
     * The shared dao used by the static refreshCache. Nothing in this class assigns it, so callers
     * must set it before updateField or updateFields is used.
     */
    public static UserDataDao instance;
    private UserDataOpenHelper dbHelper;
    private SQLiteDatabase database;

    /**
     * Opening the writable database here creates the table on first use through the helper's
     * onCreate, so every method can use database directly.
     */
    public UserDataDao(Context context) {
        dbHelper = new UserDataOpenHelper(context);
        database = dbHelper.getWritableDatabase();
    }

    /**
     * Wraps all inserts in one transaction. setTransactionSuccessful is only reached when every
     * row went in, and endTransaction in finally commits in that case and rolls back otherwise.
     * For example, a failure on the third of five users leaves none of them stored. Unlike the
     * update methods, this does not refresh the AppState cache.
     */
    public final void insertAll(List<UserData> users) {
        database.beginTransaction();
        try {
            for (UserData userData : users) {
                // The statement names no columns, so its 40 placeholders bind by position. The
                // getter order below must match the column order of the CREATE TABLE in
                // UserDataOpenHelper exactly, and adding a column means changing both places.
                database.execSQL("INSERT INTO userdata VALUES( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                        new Object[]{
                                userData.getUID(),
                                userData.getUSER_EMAIL(),
                                userData.getUSER_PWD(),
                                userData.getLAST_SYNC_DATE(),
                                userData.getIS_THIRD_LOGIN(),
                                userData.getSP_IS_FIRST_USE(),
                                userData.getSP_KEY_DEVICE_NAME(),
                                userData.getSP_KEY_DEVICE_ADDRESS(),
                                userData.getMOBILE_ANTI_LOST(),
                                userData.getLONG_SIT(),
                                userData.getLONG_SIT_START(),
                                userData.getLONG_SIT_END(),
                                userData.getLONG_SIT_DETECTION(),
                                userData.getLONG_SIT_REPEAT(),
                                userData.getGESTURE(),
                                userData.getAUTOMATIC_HEART_RATE_DETECTION(),
                                userData.getCALL_ALERT(),
                                userData.getCALL_ALERT_INTERCEPT_STRANGERS(),
                                userData.getSMS_NOTIFICATION(),
                                userData.getCONTROL_MUSIC(),
                                userData.getCONTROL_TAKE_PICTURES(),
                                userData.getPUSH_INFORMATION(),
                                userData.getPUSH_WX_INFORMATION(),
                                userData.getPUSH_QQ_INFORMATION(),
                                userData.getPUSH_SKYPE_INFORMATION(),
                                userData.getPUSH_LINE_INFORMATION(),
                                userData.getPUSH_FACEBOOK_INFORMATION(),
                                userData.getPUSH_TWITTER_INFORMATION(),
                                userData.getPUSH_WHATSAPP_INFORMATION(),
                                userData.getUSER_INFO_IMG(),
                                userData.getUSER_INFO_LOCAL_IMG(),
                                userData.getUSER_INFO_NAME(),
                                userData.getUSER_INFO_BIRTH(),
                                userData.getUSER_INFO_GOAL(),
                                userData.getUSER_CONTACT(),
                                userData.getUSER_CONTACT_NAME(),
                                userData.getUSER_INFO_SEX(),
                                userData.getUSER_INFO_WEIGHT(),
                                userData.getUNIT_IS_METRIC(),
                                userData.getUSER_INFO_HEIGHT()
                        });
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

    }

    /**
     * Sets one column to a value on every row whose uid matches. The column name becomes a
     * ContentValues key, so it must be an existing column of userdata. A uid with no row updates
     * nothing but still reloads the cache.
     */
    public final void updateField(String uid, String column, String value) {
        ContentValues cv = new ContentValues();
        cv.put(column, value);
        database.update(//
                "userdata", //
                cv, //
                "uid=?", //
                new String[]{uid}//
        );
        LogUtil.log("UpdateName:" + column);
        refreshCache();
    }

    /**
     * Rebuilds AppState.users from a full reload of the table, then refills AppState.cachedUsers
     * with the reloaded rows that pass the uid check. The old users list is cleared before being
     * replaced, so anyone still holding it sees it empty. cachedUsers is cleared and refilled in
     * place, so holders of that list see the new contents.
     */
    public static void refreshCache() {
        List<UserData> user = new ArrayList<>();
        AppState.users.clear();
        AppState.users = instance.loadAll();
        for (int i = 0; i < AppState.users.size(); i++) {
            // A row with a null uid would throw here, because equals is called on the stored
            // value.
            if (AppState.users.get(i).getUID().equals("uid")) {
                user.add(AppState.users.get(i));
            }
        }
        AppState.cachedUsers.clear();
        AppState.cachedUsers.addAll(user);

    }

    /**
     * Updates several columns of the uid's rows in one statement. updateNames and dataArray are
     * parallel arrays, so dataArray[i] goes into column updateNames[i]. Example: names
     * {"goal","height"} with data {"8000","170"} set both columns at once. A dataArray shorter
     * than updateNames throws ArrayIndexOutOfBoundsException before anything is written.
     */
    public final void updateFields(String uid, String[] updateNames, String[] dataArray) {
        ContentValues values = new ContentValues();

        for (int i = 0; i < updateNames.length; i++) {
            values.put(updateNames[i], dataArray[i]);
            LogUtil.log("UpdateName:" + updateNames[i] + "   datas:" + dataArray[i]);
        }
        database.update(
                "userdata",
                values,
                "uid=?",
                new String[]{uid}
        );

        refreshCache();
    }

    /**
     * Returns 1 when at least one row has this uid and 0 otherwise, judged only by whether the
     * cursor has a first row. The cursor is closed before returning.
     */
    public final int userExists(String uid) {
        int exists = 0;
        Cursor cursor = database.rawQuery(//
                "select * from  userdata where  uid=?",//
                new String[]{uid}//
        );
        if (cursor.moveToFirst()) {
            exists = 1;
        }
        cursor.close();
        return exists;
    }

    /**
     * Builds one UserData per row, looking up each column by name, so the result does not depend
     * on column order. Every value is read as a string, and NULL columns give null. A name missing
     * from the table gives index -1.
     */
    private List<UserData> loadAll() {
        List<UserData> list = new ArrayList<>();
        Cursor c = database.rawQuery("SELECT * FROM userdata ", null);
        while (c.moveToNext()) {
            UserData userData = new UserData();
            userData.setUID(c.getString(c.getColumnIndex("uid")));
            userData.setUSER_EMAIL(c.getString(c.getColumnIndex("user_email")));
            userData.setUSER_PWD(c.getString(c.getColumnIndex("user_pwd")));
            userData.setLAST_SYNC_DATE(c.getString(c.getColumnIndex("last_sync_step_date")));
            userData.setIS_THIRD_LOGIN(c.getString(c.getColumnIndex("is_third_login")));
            userData.setSP_IS_FIRST_USE(c.getString(c.getColumnIndex("sp_is_first_use")));
            userData.setSP_KEY_DEVICE_ADDRESS(c.getString(c.getColumnIndex("sp_device_address")));
            userData.setSP_KEY_DEVICE_NAME(c.getString(c.getColumnIndex("sp_device_name")));
            userData.setMOBILE_ANTI_LOST(c.getString(c.getColumnIndex("mobile_anti_lost")));
            userData.setLONG_SIT(c.getString(c.getColumnIndex("long_sit")));
            userData.setLONG_SIT_START(c.getString(c.getColumnIndex("long_sit_start")));
            userData.setLONG_SIT_END(c.getString(c.getColumnIndex("long_sit_end")));
            userData.setLONG_SIT_DETECTION(c.getString(c.getColumnIndex("long_sit_detection")));
            userData.setLONG_SIT_REPEAT(c.getString(c.getColumnIndex("long_sit_repeat")));
            userData.setGESTURE(c.getString(c.getColumnIndex("gesture")));
            userData.setAUTOMATIC_HEART_RATE_DETECTION(c.getString(c.getColumnIndex("automatic_heart_rate_detection")));
            userData.setCALL_ALERT(c.getString(c.getColumnIndex("call_alert")));
            userData.setCALL_ALERT_INTERCEPT_STRANGERS(c.getString(c.getColumnIndex("call_alert_intercept_strangers")));
            userData.setSMS_NOTIFICATION(c.getString(c.getColumnIndex("sms_notification")));
            userData.setCONTROL_MUSIC(c.getString(c.getColumnIndex("control_music")));
            userData.setCONTROL_TAKE_PICTURES(c.getString(c.getColumnIndex("control_take_pictures")));
            userData.setPUSH_INFORMATION(c.getString(c.getColumnIndex("push_information")));
            userData.setPUSH_WX_INFORMATION(c.getString(c.getColumnIndex("push_wx_information")));
            userData.setPUSH_QQ_INFORMATION(c.getString(c.getColumnIndex("push_qq_information")));
            userData.setPUSH_SKYPE_INFORMATION(c.getString(c.getColumnIndex("push_skype_information")));
            userData.setPUSH_LINE_INFORMATION(c.getString(c.getColumnIndex("push_line_information")));
            userData.setPUSH_FACEBOOK_INFORMATION(c.getString(c.getColumnIndex("push_facebook_information")));
            userData.setPUSH_SKYPE_INFORMATION(c.getString(c.getColumnIndex("push_skype_information")));
            userData.setPUSH_TWITTER_INFORMATION(c.getString(c.getColumnIndex("push_twitter_information")));
            userData.setPUSH_WHATSAPP_INFORMATION(c.getString(c.getColumnIndex("push_whatsapp_information")));
            userData.setUSER_INFO_IMG(c.getString(c.getColumnIndex("imgUrl")));
            userData.setUSER_INFO_LOCAL_IMG(c.getString(c.getColumnIndex("local_imgUrl")));
            userData.setUSER_INFO_NAME(c.getString(c.getColumnIndex("name")));
            userData.setUSER_INFO_BIRTH(c.getString(c.getColumnIndex("birth")));
            userData.setUSER_INFO_GOAL(c.getString(c.getColumnIndex("goal")));
            userData.setUSER_CONTACT(c.getString(c.getColumnIndex("contact")));
            userData.setUSER_CONTACT_NAME(c.getString(c.getColumnIndex("contact_name")));
            userData.setUSER_INFO_SEX(c.getString(c.getColumnIndex("sex")));
            userData.setUSER_INFO_WEIGHT(c.getString(c.getColumnIndex("weight")));
            userData.setUNIT_IS_METRIC(c.getString(c.getColumnIndex("metric")));
            userData.setUSER_INFO_HEIGHT(c.getString(c.getColumnIndex("height")));
            list.add(userData);
        }
        c.close();
        return list;
    }
}
