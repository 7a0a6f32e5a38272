/*
 * Stores and reads per-user bracelet measurement rows in the "data" table of the SQLite database
 * that DbHelper defines. The constructor opens one writable database, and all three methods share
 * it. Both read methods map every column of a row into a BraceletData. Writes go through
 * saveOrUpdate, which picks update or insert by looking up the (date, uid) pair that forms the
 * table's primary key.
 */
package com.vise.baseble.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.vise.baseble.model.BraceletData;

import java.util.ArrayList;

/**
 * 手环数据库操作类
 */

public final class BraceletDao {

    /**
     * This class never assigns this field, so it stays null unless some caller sets it.
     */
    public static BraceletDao instance;

    private SQLiteDatabase database;
    private DbHelper dbHelper;

    public BraceletDao(Context context) {
        this.dbHelper = new DbHelper(context);
        // The first getWritableDatabase call makes DbHelper create or upgrade the schema, so
        // building a DAO can run onCreate or onUpgrade.
        this.database = dbHelper.getWritableDatabase();
    }

    public final ArrayList<BraceletData> queryByDateAndUid(String date, String uid) {
        // The date acts as a prefix because "%" is appended, so every stored date that begins with
        // the given text matches for that uid.
        Cursor cursor = database.rawQuery("select * from data where date LIKE ? and uid=?", new String[]{date + "%", uid});
        ArrayList<BraceletData> braceletDatas = new ArrayList<>();
        while (cursor.moveToNext()) {
            // Columns are looked up by name on each row, and the argument order must follow
            // BraceletData's constructor: date, uid, step, type, the three numbered heart values,
            // heart, resting, systolic, diastolic.
            BraceletData braceletData = new BraceletData(cursor.getString(cursor.getColumnIndex
                    ("date")), cursor.getString(cursor.getColumnIndex("uid")), cursor.getInt(cursor.getColumnIndex("step")), cursor.getInt(cursor.getColumnIndex
                    ("type")), cursor.getInt(cursor.getColumnIndex("heart_value_one")), cursor.getInt(cursor.getColumnIndex("heart_value_two")), cursor.getInt(cursor.getColumnIndex
                    ("heart_value_three")), cursor.getInt(cursor.getColumnIndex("heart_value")), cursor.getInt(cursor.getColumnIndex("resting_heart_value")), cursor.getInt(cursor
                    .getColumnIndex("systolic_value")), cursor.getInt(cursor.getColumnIndex("diastolic_value")));
            braceletDatas.add(braceletData);
        }
        // When no row matches, the loop never runs and an empty list is returned, not null.
        cursor.close();
        return braceletDatas;
    }

    public final BraceletData queryLatestByUid(String uid) {
        Cursor cursor = database.rawQuery("select * from  data where  uid=?", new String[]{uid});
        BraceletData braceletData = null;
        // The query has no ORDER BY, so the row taken is whichever one SQLite returns last, not
        // the one with the greatest date.
        if (cursor.moveToLast()) {
            braceletData = new BraceletData(cursor.getString(cursor.getColumnIndex
                    ("date")), cursor.getString(cursor.getColumnIndex("uid")), cursor.getInt(cursor.getColumnIndex("step")), cursor.getInt(cursor.getColumnIndex
                    ("type")), cursor.getInt(cursor.getColumnIndex("heart_value_one")), cursor.getInt(cursor.getColumnIndex("heart_value_two")), cursor.getInt(cursor.getColumnIndex
                    ("heart_value_three")), cursor.getInt(cursor.getColumnIndex("heart_value")), cursor.getInt(cursor.getColumnIndex("resting_heart_value")), cursor.getInt(cursor
                    .getColumnIndex("systolic_value")), cursor.getInt(cursor.getColumnIndex("diastolic_value")));
        }
        cursor.close();

        // Null when the uid has no rows.
        return braceletData;
    }

    public final boolean saveOrUpdate(BraceletData data) {
        Cursor cursor = null;
        long row = 0;
        String date = data.getDate();
        String uid = data.getUid();
        // Only the key columns are fetched because the row count alone decides between update and
        // insert.
        cursor = database.query("data", new String[]{"date", "uid"}, "date = ? and uid = ?", new String[]{date, uid}, null, null, null);
        // The same values feed both branches, so update and insert each write every column.
        ContentValues values = new ContentValues();
        values.put("uid", uid);
        values.put("date", date);
        values.put("step", data.getStep());
        values.put("type", data.getType());
        values.put("heart_value_one", data.getHeartValueOne());
        values.put("heart_value_two", data.getHeartValueTwo());
        values.put("heart_value_three", data.getHeartValueThree());
        values.put("heart_value", data.getHeartValue());
        values.put("resting_heart_value", data.getRestingHeartValue());
        values.put("systolic_value", data.getSystolicValue());
        values.put("diastolic_value", data.getDiastolicValue());
        try {


            // A count above zero means the (date, uid) row already exists and is overwritten in
            // place; otherwise a new row is inserted.
            if (cursor != null && cursor.getCount() > 0) {
                row = database.update("data", values, "date = ? and uid = ?", new String[]{date, uid});
            } else {
                // insert returns the new row id or -1 on failure, while update returns the number
                // of rows changed.
                row = database.insert("data", null, values);

            }
        } catch (Exception e) {
            // Exceptions are swallowed, so row stays 0 and the method returns false.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }


        // True when one or more rows were updated or the insert produced a positive row id.
        return row > 0;
    }

}
