/*
 * Turns the result of a Bluetooth LE connection to the bracelet into ConnectionEvent posts on the
 * default EventBus. On success it searches the discovered GATT services for
 * BraceletManager.SERVICE_UUID, then searches that service's characteristics for NOTIFY_UUID. It
 * enables notifications on the match through the shared static BraceletManager.viseBluetooth. The
 * failure and disconnect callbacks only log and post the matching status, so subscribers learn
 * connection state only from these events.
 */
package com.vise.baseble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.vise.baseble.callback.ConnectCallback;
import com.vise.baseble.exception.BleException;
import com.vise.baseble.util.LogUtil;
import com.vise.baseble.model.ConnectionEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

final class BraceletGattCallback  implements ConnectCallback {

    /**
     * The manager passed in at construction; the callbacks here read BraceletManager's static
     * fields rather than this instance.
     */
    final BraceletManager manager;

    BraceletGattCallback(BraceletManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onConnectSuccess(BluetoothGatt gatt) {
        // Services come from the gatt handed to this callback; if several carry SERVICE_UUID, the
        // last one's characteristics are kept.
        List<BluetoothGattService> bluetoothGattServices = gatt.getServices();
        List<BluetoothGattCharacteristic> listGattCharacteristic = null;
        for (int i = 0; i < bluetoothGattServices.size(); i++) {
            LogUtil.log("BluetoothGattService uuid:" + bluetoothGattServices.get(i).getUuid());
            if (bluetoothGattServices.get(i).getUuid().equals(BraceletManager.SERVICE_UUID)) {
                listGattCharacteristic = bluetoothGattServices.get(i).getCharacteristics();
                LogUtil.log("BluetoothGattService SERVICE_UUID:" + bluetoothGattServices.get(i).getUuid());
            }
        }

        BluetoothGattCharacteristic notifyCharacteristic = null;

        // Stays null when no service matched, which leads to the SERVICE_NOT_FOUND post below.
        if (listGattCharacteristic != null) {
            for (int j = 0; j < listGattCharacteristic.size(); j++) {
                LogUtil.log("listGattCharacteristic uuid:" + listGattCharacteristic.get(j).getUuid());
                if (listGattCharacteristic.get(j).getUuid().equals(BraceletManager.NOTIFY_UUID)) {
                    notifyCharacteristic = listGattCharacteristic.get(j);
                    LogUtil.log("listGattCharacteristic CHARACTERISTIC_NOTIFY_UUID:" + listGattCharacteristic.get(j).getUuid());
                }
            }
        }

        //当用户找到制定服务标识与特征标识时，使能特征标识的通知功能
        if (notifyCharacteristic != null) {
            ViseBluetooth bluetooth = BraceletManager.viseBluetooth;
            if (notifyCharacteristic != null) {
                // Notification is enabled only if the characteristic reports PROPERTY_NOTIFY;
                // without that bit, neither CONNECTED nor a failure event is posted.
                if ((notifyCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                    // If enabling the notification fails, CONNECT_FAILURE is posted.
                    if (ViseBluetooth.enableNotification(bluetooth.getBluetoothGatt(), notifyCharacteristic)) {
                        // Blocks the calling thread for one second after enabling notification,
                        // before announcing CONNECTED; an interrupt only prints the stack trace,
                        // and CONNECTED is still posted.
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        EventBus.getDefault().post(new ConnectionEvent(ConnectionEvent.Status.CONNECTED));
                    } else {
                        EventBus.getDefault().post(new ConnectionEvent(ConnectionEvent.Status.CONNECT_FAILURE));
                    }
                }
            }
        } else {
            EventBus.getDefault().post(new ConnectionEvent(ConnectionEvent.Status.SERVICE_NOT_FOUND));
        }
    }

    @Override
    public final void onConnectFailure(BleException exception) {
        // The BleException code is logged, but subscribers receive only the generic
        // CONNECT_FAILURE status.
        LogUtil.log("onConnectFailure:" + exception.getCode());
        EventBus.getDefault().post(new ConnectionEvent(ConnectionEvent.Status.CONNECT_FAILURE));
    }

    @Override
    public final void onDisconnect() {
        LogUtil.log("onDisconnect");
        EventBus.getDefault().post(new ConnectionEvent(ConnectionEvent.Status.DISCONNECTED));
    }

}
