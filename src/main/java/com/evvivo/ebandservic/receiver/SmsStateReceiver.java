/*
 * Rebuilds an incoming SMS from the broadcast's PDUs and starts ListenReceiverService with the
 * sender, the full text and the original action.
 */
package com.evvivo.ebandservic.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.evvivo.ebandservic.service.ListenReceiverService;

public class SmsStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle=intent.getExtras();
        // "pdus" holds one byte array per PDU, and each array is parsed on its own below.
        Object arrayObj[] =(Object[]) bundle.get("pdus");
        String mobile = "";
        String msgbody = "";
        for (Object pdusObj:arrayObj){
            SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdusObj);
            // The sender is overwritten for every part, so the address of the last PDU is the one
            // passed on. With no PDUs, mobile and msgbody stay empty strings.
            mobile = smsMessage.getOriginatingAddress();
            // a long SMS comes as several PDUs, one part each
            msgbody += smsMessage.getMessageBody();
        }
        Intent startReceiverService = new Intent(context, ListenReceiverService.class);
        startReceiverService.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // ListenReceiverService takes its SMS branch only when this action equals
        // SMS_RECEIVED_ACTION, so the action must be passed through unchanged.
        startReceiverService.setAction(intent.getAction());
        startReceiverService.putExtra("mobile",mobile);
        startReceiverService.putExtra("content",msgbody);
        context.startService(startReceiverService);
    }
}
