// Stands in for ViseBle's ViseBluetooth: scan, connect, write and notify over Android's Bluetooth LE API.
package com.vise.baseble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vise.baseble.callback.ConnectCallback;
import com.vise.baseble.callback.PeriodScanCallback;
import com.vise.baseble.exception.ConnectException;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.UUID;

public class ViseBluetooth {

    /** The bracelet's service, its write characteristic and its notify characteristic. */
    public static final UUID SERVICE_UUID = UUID.fromString("00000af0-0000-1000-8000-00805f9b34fb");
    /**
     * This stub has the service and characteristic UUIDs fixed to a single device, while ViseBle's
     * ViseBluetooth takes them from the caller through its withUUID methods.
     */
    public static final UUID WRITE_UUID = UUID.fromString("00000af6-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("00000af7-0000-1000-8000-00805f9b34fb");
    /** Client characteristic configuration descriptor, written to switch notifications on. */
    public static final UUID CCC_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** Largest value one write carries. */
    private static final int CHUNK = 20;

    private static ViseBluetooth instance;

    public static synchronized ViseBluetooth getInstance() {
        if (instance == null) {
            instance = new ViseBluetooth();
        }
        return instance;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LinkedList<byte[]> writeQueue = new LinkedList<>();
    private boolean writing;
    private Context context;
    private BluetoothAdapter adapter;
    private volatile BluetoothGatt bluetoothGatt;
    private volatile boolean connected;
    private ConnectCallback connectCallback;

    public void init(Context context) {
        this.context = context.getApplicationContext();
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager == null ? null : manager.getAdapter();
    }

    /** The scanner is this object: getScanner().startScan(callback). */
    public ViseBluetooth getScanner() {
        return this;
    }

    public void startScan(PeriodScanCallback callback) {
        callback.setViseBluetooth(this).setScan(true).scan();
    }

    public void stopScan(PeriodScanCallback callback) {
        callback.setViseBluetooth(this).setScan(false).removeHandlerMsg().scan();
    }

    /** Starts a plain LE scan; false when Bluetooth is off or missing. */
    public boolean startLeScan(ScanCallback callback) {
        BluetoothLeScanner scanner = scanner();
        if (scanner == null) {
            return false;
        }
        scanner.startScan(callback);
        return true;
    }

    public void stopLeScan(ScanCallback callback) {
        BluetoothLeScanner scanner = scanner();
        if (scanner != null) {
            scanner.stopScan(callback);
        }
    }

    private BluetoothLeScanner scanner() {
        return adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
    }

    public void connect(String mac, ConnectCallback callback) {
        connectCallback = callback;
        BluetoothGatt old = bluetoothGatt;
        if (old != null) {
            old.close();
        }
        bluetoothGatt = null;
        connected = false;
        synchronized (writeQueue) {
            writeQueue.clear();
            writing = false;
        }
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            failure(null, BluetoothGatt.GATT_FAILURE);
            return;
        }
        bluetoothGatt = adapter.getRemoteDevice(mac).connectGatt(context, false, gattCallback);
    }

    /** Drops the link; the callback reports onDisconnect when it was up. */
    public void disconnect() {
        BluetoothGatt gatt = bluetoothGatt;
        if (gatt == null) {
            return;
        }
        if (connected) {
            gatt.disconnect();
        } else {
            gatt.close();
            bluetoothGatt = null;
        }
    }

    public BluetoothGatt getBluetoothGatt() {
        return bluetoothGatt;
    }

    public boolean isConnected() {
        return connected;
    }

    /** Asks for the signal strength; the answer is posted on EventBus as an Integer. */
    public boolean readRssi() {
        BluetoothGatt gatt = bluetoothGatt;
        return gatt != null && gatt.readRemoteRssi();
    }

    /** Writes to characteristic 0af6, in 20-byte pieces sent one after another. */
    public void writeData(byte[] data) {
        if (data == null || data.length == 0) {
            return;
        }
        synchronized (writeQueue) {
            for (int i = 0; i < data.length; i += CHUNK) {
                writeQueue.add(Arrays.copyOfRange(data, i, Math.min(data.length, i + CHUNK)));
            }
        }
        handler.post(writeNext);
    }

    private final Runnable writeNext = new Runnable() {
        @Override
        public void run() {
            BluetoothGatt gatt = bluetoothGatt;
            byte[] chunk;
            synchronized (writeQueue) {
                if (writing || writeQueue.isEmpty()) {
                    return;
                }
                if (gatt == null || !connected) {
                    writeQueue.clear();
                    return;
                }
                chunk = writeQueue.poll();
                writing = true;
            }
            BluetoothGattService service = gatt.getService(SERVICE_UUID);
            BluetoothGattCharacteristic characteristic = service == null ? null : service.getCharacteristic(WRITE_UUID);
            boolean sent = false;
            if (characteristic != null) {
                characteristic.setValue(chunk);
                sent = gatt.writeCharacteristic(characteristic);
            }
            if (!sent) {
                // the piece is dropped and the next one tried
                synchronized (writeQueue) {
                    writing = false;
                }
                handler.post(writeNext);
            }
        }
    };

    /** Switches notifications of the characteristic on, writing its CCC descriptor when it has one. */
    public static boolean enableNotification(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        if (gatt == null || characteristic == null || !gatt.setCharacteristicNotification(characteristic, true)) {
            return false;
        }
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CCC_UUID);
        if (descriptor == null) {
            return true;
        }
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        return gatt.writeDescriptor(descriptor);
    }

    private void failure(final BluetoothGatt gatt, final int status) {
        final ConnectCallback callback = connectCallback;
        if (callback == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onConnectFailure(new ConnectException(gatt, status));
            }
        });
    }

    private void notifyValue(BluetoothGattCharacteristic characteristic, byte[] value) {
        if (value != null && NOTIFY_UUID.equals(characteristic.getUuid())) {
            EventBus.getDefault().post(value.clone());
        }
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                bluetoothGatt = gatt;
                connected = true;
                if (!gatt.discoverServices()) {
                    gatt.disconnect();
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                boolean wasConnected = connected;
                connected = false;
                gatt.close();
                if (bluetoothGatt == gatt) {
                    bluetoothGatt = null;
                }
                synchronized (writeQueue) {
                    writeQueue.clear();
                    writing = false;
                }
                final ConnectCallback callback = connectCallback;
                if (!wasConnected) {
                    failure(gatt, status);
                } else if (callback != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDisconnect();
                        }
                    });
                }
            }
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                failure(gatt, status);
                gatt.disconnect();
                return;
            }
            final ConnectCallback callback = connectCallback;
            if (callback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onConnectSuccess(gatt);
                    }
                });
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            synchronized (writeQueue) {
                writing = false;
            }
            handler.post(writeNext);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            notifyValue(characteristic, characteristic.getValue());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            notifyValue(characteristic, value);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                EventBus.getDefault().post(Integer.valueOf(rssi));
            }
        }
    };
}
