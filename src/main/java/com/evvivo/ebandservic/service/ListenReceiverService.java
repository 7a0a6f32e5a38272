/*
 * Runs on IntentService's worker thread for the call and SMS broadcasts forwarded by
 * PhoneStateReceiver and SmsStateReceiver. It pushes an alert to the bracelet only when the
 * matching switch in the first cached user row is "true" and the bracelet is connected. The sender
 * is shown by contact name when findContactName finds one, otherwise by the raw number. SMS pushes
 * carry the text with type 1, and calls carry no text with type 2.
 */
package com.evvivo.ebandservic.service;

import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.evvivo.ebandservic.base.AppState;
import com.evvivo.ebandservic.database.UserDataDao;
import com.vise.baseble.util.LogUtil;

//电话/短信监听服务
public class ListenReceiverService extends IntentService {
    /**
     * findContactName reads only column 0 (display name) and column 1 (number).
     */
    private static final String[] CONTACT_PROJECTION = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.PHOTO_ID, ContactsContract.CommonDataKinds.Phone.CONTACT_ID};

    public ListenReceiverService() {
        super("ListenReceiverService");
    }

    /**
     * Scans every contact phone row in order and returns the first non-empty display name whose
     * number matches mobile. It returns null when nothing matches or when any exception is thrown.
     */
    private String findContactName(String mobile) {
        String contactName = null;
        try {
            Cursor query = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, CONTACT_PROJECTION, null, null, null);

            if (query != null) {
                while (query.moveToNext()) {
                    String number = query.getString(1);
                    if (TextUtils.isEmpty(number)) {
                        continue;
                    }
                    number = number.replace(" ", "");

                    // Spaces are removed, and then a stored number matches when it contains
                    // mobile. If mobile has a '+', the test flips, so a stored "555 0101" becomes
                    // "5550101" and matches mobile "+15550101".
                    boolean foundTelephone = number.contains(mobile);
                    if (mobile.indexOf("+") != -1) {
                        foundTelephone = mobile.contains(number);
                    }
                    // An empty mobile is skipped even though every number contains it.
                    if (TextUtils.isEmpty(mobile) || !foundTelephone) {
                        continue;
                    }
                    contactName = query.getString(0);

                    // A match with an empty name does not stop the scan, so a later row can still
                    // supply the name.
                    if (!TextUtils.isEmpty(contactName)) {
                        break;
                    }
                }
                query.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A null mobile throws at the indexOf or contains test and ends here, so the caller
            // gets null and falls back to the number.
            contactName = null;
        }
        return contactName;
    }

    //短信和电话紧急提醒
    @Override
    protected void onHandleIntent(final Intent intent) {
        // A process woken by the broadcast has not loaded the user row yet: read the switches from the store.
        if (AppState.cachedUsers.isEmpty()) {
            UserDataDao.refreshCache();
        }
        // Without a user row there are no switches to read, so nothing is pushed.
        if (AppState.cachedUsers.size() > 0) {
            if (intent.getAction().equals(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)) {
                String mobile = intent.getStringExtra("mobile");
                final String content = intent.getStringExtra("content");
                LogUtil.log("action_sms_received: " + mobile);
                LogUtil.log("action_sms_received: " + content);
                // Switches are stored as strings, and anything other than "true" (in any case)
                // counts as off.
                boolean smsNotification = Boolean.parseBoolean(AppState.cachedUsers.get(0).getSMS_NOTIFICATION());

                if (smsNotification && com.vise.baseble.BraceletManager.isConnected()) {
                    String contactsNameFromPhone = findContactName(mobile);
                    LogUtil.log("action_sms_received: " + contactsNameFromPhone);

                    if (!TextUtils.isEmpty(contactsNameFromPhone)) {
                        com.vise.baseble.BraceletManager.pushNotification(contactsNameFromPhone, content, 1);
                    } else {
                        com.vise.baseble.BraceletManager.pushNotification(mobile, content, 1);
                    }
                }
            }
            if (intent.getAction().equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
                TelephonyManager tManager = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
                // The call state is read live from TelephonyManager rather than from the forwarded
                // "state" extra. Only RINGING leads to a push.
                switch (tManager.getCallState()) {
                    case TelephonyManager.CALL_STATE_RINGING:
                        String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                        // A ringing broadcast with no number is not pushed.
                        if (number != null) {
                            LogUtil.log("action_phone_state: " + number);
                            boolean callAlert = Boolean.parseBoolean(AppState.cachedUsers.get(0).getCALL_ALERT());
                            if (callAlert && com.vise.baseble.BraceletManager.isConnected()) {
                                String contactsNameFromPhone = findContactName(number);
                                LogUtil.log("action_sms_received: " + contactsNameFromPhone);

                                if (!TextUtils.isEmpty(contactsNameFromPhone)) {
                                    com.vise.baseble.BraceletManager.pushNotification(contactsNameFromPhone, null, 2);
                                } else {
                                    com.vise.baseble.BraceletManager.pushNotification(number, null, 2);
                                }
                            }
                        }
                        break;
                }
            }
        }
    }
}
