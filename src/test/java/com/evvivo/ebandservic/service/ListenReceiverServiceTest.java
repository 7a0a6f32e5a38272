package com.evvivo.ebandservic.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.TelephonyManager;

import com.evvivo.ebandservic.TestHost;
import com.evvivo.ebandservic.base.AppState;
import com.evvivo.ebandservic.database.UserDataDao;
import com.evvivo.ebandservic.stubs.BraceletStandIn;
import com.evvivo.ebandservic.stubs.ContactsStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

/** Calls and SMS as the system broadcasts them, through the receivers and ListenReceiverService to the bracelet. */
@RunWith(RobolectricTestRunner.class)
public class ListenReceiverServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private BraceletStandIn bracelet;

    @Before
    public void setUp() throws Exception {
        bracelet = TestHost.connectedBracelet();
        ContactsStandIn.install().add("Alice", "138 0013 8000");
    }

    @Test
    public void incomingCallFromAStoredContactShowsHerNameOnTheBracelet() throws Exception {
        UserDataDao.instance.updateField("uid", "call_alert", "true");
        ring("13800138000");
        assertEquals(Collections.singletonList("2 Alice|"), bracelet.notifications());
    }

    @Test
    public void smsShowsTheSenderAndTheText() throws Exception {
        UserDataDao.instance.updateField("uid", "sms_notification", "true");
        broadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{smsDeliverPdu("+8613800138000", "Dinner at 7, ", 1), smsDeliverPdu("+8613800138000", "晚饭见", 2)})
                .putExtra("format", "3gpp"));
        assertEquals(Collections.singletonList("1 Alice|Dinner at 7, 晚饭见"), bracelet.notifications());
    }

    @Test
    public void callsFollowTheSwitchAsStoredAndUnknownNumbersShowTheNumber() throws Exception {
        ring("13800138000");                       // call alert off: nothing
        assertEquals(0, bracelet.notifications().size());

        UserDataDao.instance.updateField("uid", "call_alert", "true");
        AppState.cachedUsers.clear();              // a process woken by the broadcast has no cache
        ring("02155550123");
        assertEquals(Arrays.asList("2 02155550123|"), bracelet.notifications());

        callState(TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_OFFHOOK, "02155550123");
        assertEquals(1, bracelet.notifications().size());   // answered: no second alert
    }

    /** The phone rings: the telephony state turns RINGING and PHONE_STATE is broadcast with the number. */
    private void ring(String number) {
        callState(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.EXTRA_STATE_RINGING, number);
    }

    private void callState(int state, String extraState, String number) {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state, number);
        broadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, extraState)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
    }

    /** Sends the broadcast to the manifest's receiver, then runs the one service it started as the system would. */
    private void broadcast(Intent intent) {
        while (shadowOf(app).getNextStartedService() != null) {
            // services the connection started
        }
        app.sendBroadcast(intent);
        TestHost.idle(100);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ListenReceiverService.class.getName(), app.getPackageManager().resolveService(started, 0).serviceInfo.name);
        assertNull(shadowOf(app).getNextStartedService());
        Robolectric.buildIntentService(ListenReceiverService.class, started).create().handleIntent().destroy();
        TestHost.idle(2000);
    }

    /** Part n of 2 of a long SMS as a GSM SMS-DELIVER PDU: no SMSC, the sender as an international number, UCS-2 text. */
    private static byte[] smsDeliverPdu(String from, String text, int part) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        String digits = from.replace("+", "");
        pdu.write(0x00);                            // no SMSC address
        pdu.write(0x44);                            // SMS-DELIVER with a user data header
        pdu.write(digits.length());
        pdu.write(0x91);                            // international, ISDN
        String padded = digits.length() % 2 == 0 ? digits : digits + "F";
        for (int i = 0; i < padded.length(); i += 2) {
            pdu.write(Integer.parseInt("" + padded.charAt(i + 1) + padded.charAt(i), 16));
        }
        pdu.write(0x00);                            // protocol id
        pdu.write(0x08);                            // UCS-2
        byte[] stamp = {0x42, 0x11, 0x21, 0x01, 0x00, 0x00, 0x00}; // 24-11-12 10:00:00
        pdu.write(stamp, 0, stamp.length);
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        byte[] header = {0x05, 0x00, 0x03, 0x2A, 0x02, (byte) part}; // concatenated SMS, ref 42, 2 parts
        pdu.write(header.length + body.length);
        pdu.write(header, 0, header.length);
        pdu.write(body, 0, body.length);
        return pdu.toByteArray();
    }
}
