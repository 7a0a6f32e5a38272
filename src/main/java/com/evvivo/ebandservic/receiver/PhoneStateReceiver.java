/*
 * Relays each phone-state broadcast to ListenReceiverService. It copies the action, the incoming
 * number and the call state into a service intent, so the contact lookup and the bracelet push run
 * in the service instead of in this receiver.
 */
package com.evvivo.ebandservic.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.evvivo.ebandservic.service.ListenReceiverService;

public class PhoneStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent startReceiverService = new Intent(context, ListenReceiverService.class);
        startReceiverService.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The action is copied because ListenReceiverService uses it to tell this call broadcast
        // apart from an SMS one.
        startReceiverService.setAction(intent.getAction());
        startReceiverService.putExtra("incoming_number", intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER));
        startReceiverService.putExtra("state", intent.getStringExtra(TelephonyManager.EXTRA_STATE));
        context.startService(startReceiverService);
    }
}
