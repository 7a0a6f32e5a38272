/*
 * Defines the local SQLite database "czjk" at version 2 with the tables data, alarm, locationData
 * and sportData. onCreate builds the full current schema for a fresh install, and onUpgrade adds
 * columns to a database made at an older version. The composite primary key on data is what
 * BraceletDao's update-or-insert choice relies on.
 */
package com.vise.baseble.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vise.baseble.util.LogUtil;

public final class DbHelper extends SQLiteOpenHelper {

    public DbHelper(Context context) {
        // Raising this version number triggers onUpgrade on existing installs, which acts only on
        // the cases it handles.
        super(context, "czjk", null, 2);
    }

    @Override
    public final void onCreate(SQLiteDatabase sqLiteDatabase) {
        // The composite key allows at most one row per date and uid, so a second insert with the
        // same pair fails.
        String tableData = "CREATE TABLE data (" +
                "date TEXT, " +
                "uid NVARCHAR(200), " +
                "type INTEGER," +
                "step INTEGER," +
                "heart_value_one INTEGER," +
                "heart_value_two INTEGER," +
                "heart_value_three INTEGER," +
                "heart_value INTEGER," +
                "resting_heart_value INTEGER," +
                "systolic_value INTEGER," +
                "diastolic_value INTEGER," +
                "primary key(date,uid));";

        String tableAlarm = "CREATE TABLE alarm (id INTEGER primary key , name TEXT,time TEXT,repeat TEXT,state INTEGER);";

        String tableLocationData = "create table if not exists locationData(_id integer primary key autoincrement,location_data text,num integer)";
        String tableSportdata = "create table if not exists sportData(_id integer primary key autoincrement,uid text,sport_data text,num integer)";

        sqLiteDatabase.execSQL(tableData);
        sqLiteDatabase.execSQL(tableAlarm);
        sqLiteDatabase.execSQL(tableLocationData);
        sqLiteDatabase.execSQL(tableSportdata);


        LogUtil.info("创建数据库");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int
            newVersion) {

        LogUtil.debug("oldVersion:" + oldVersion + "newVersion:" + newVersion);
        // The switch is on newVersion, and case 2 adds the three numbered heart columns that a
        // version 1 table lacks. A fresh version 2 database never comes here because onCreate
        // already includes those columns. Any other newVersion does nothing.
        switch (newVersion) {
            case 2:
                sqLiteDatabase.execSQL("ALTER TABLE data ADD COLUMN heart_value_one  INTEGER ");
                sqLiteDatabase.execSQL("ALTER TABLE data ADD COLUMN heart_value_two  INTEGER ");
                sqLiteDatabase.execSQL("ALTER TABLE data ADD COLUMN heart_value_three  INTEGER ");


                break;
        }
    }
}
