// Stands in for the phone's contacts provider (com.android.contacts), which Robolectric does not have.
package com.evvivo.ebandservic.stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * Phone numbers of stored contacts, served under ContactsContract's authority. A query on
 * Phone.CONTENT_URI returns one row per stored number with the columns asked for (display name,
 * number, photo id, contact id); the phone's contacts app would have saved them.
 */
public class ContactsStandIn extends ContentProvider {

    private final List<Object[]> phones = new ArrayList<>();

    /** Registers the provider under ContactsContract.AUTHORITY, as the phone has it. */
    public static ContactsStandIn install() {
        return Robolectric.buildContentProvider(ContactsStandIn.class).create(ContactsContract.AUTHORITY).get();
    }

    /** Stores a contact with one phone number, written as the user typed it (spaces kept). */
    public synchronized void add(String displayName, String number) {
        long id = phones.size() + 1;
        phones.add(new Object[]{displayName, number, 0L, id});
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (!uri.toString().startsWith(Phone.CONTENT_URI.toString())) {
            return null;
        }
        String[] columns = {Phone.DISPLAY_NAME, Phone.NUMBER, Phone.PHOTO_ID, Phone.CONTACT_ID};
        String[] asked = projection != null ? projection : columns;
        MatrixCursor cursor = new MatrixCursor(asked);
        for (Object[] phone : phones) {
            Object[] row = new Object[asked.length];
            for (int i = 0; i < asked.length; i++) {
                for (int c = 0; c < columns.length; c++) {
                    if (columns[c].equals(asked[i])) {
                        row[i] = phone[c];
                    }
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return Phone.CONTENT_TYPE;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
