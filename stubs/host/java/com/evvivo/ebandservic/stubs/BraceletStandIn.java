// Stands in for the bracelet: a BLE device served to the app through Robolectric's Bluetooth shadows.
package com.evvivo.ebandservic.stubs;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

/**
 * A bracelet that advertises under a name and a MAC, serves service 0af0 with 0af6 (write) and
 * 0af7 (notify), and answers each 20-byte command frame the way the app's parsers read it.
 * Replies are posted on the main looper, so a test idles the looper to get them.
 */
public class BraceletStandIn {

    public static final UUID SERVICE_UUID = UUID.fromString("00000af0-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("00000af6-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("00000af7-0000-1000-8000-00805f9b34fb");
    public static final UUID CCC_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** How long a blood-pressure or heart-rate measurement takes before its reading is sent. */
    public static final long MEASURE_MILLIS = 3000;

    public final String name;
    public final String mac;
    /** Sent as 16 ASCII characters in the 02 01 reply. */
    public String firmware = "TL_02_C2002_0301";
    /** When set, OTA (01 01) is refused. */
    public boolean batteryLow;
    /** Today's steps; each real-time query (02 07) adds some. */
    public int steps = 3000;
    public int heart = 72;
    public int systolic = 118;
    public int diastolic = 76;
    /** History is kept for today and this many days before it; older days answer 0xFF. */
    public int historyDays = 7;
    /** The band's clock minus the phone's, in ms; it starts at 2000-01-01 00:00 until 03 01 sets it. */
    public long clockOffset;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<byte[]> received = Collections.synchronizedList(new ArrayList<byte[]>());
    /** The last frame of each setting, keyed by the command (group << 8 | item) that reads it back. */
    private final Map<Integer, byte[]> settings = new HashMap<>();
    private BluetoothGatt gatt;
    private BluetoothGattCallback appCallback;
    private BluetoothGattCharacteristic notifyCharacteristic;
    private boolean measuring;

    /** Set commands and the get command that reads the same bytes back. */
    private static final int[][] SET_TO_GET = {
            {0x0320, 0x0215}, {0x0325, 0x0216}, {0x0326, 0x0226}, {0x0328, 0x0217},
            {0x0329, 0x0218}, {0x0330, 0x0211}};

    private BraceletStandIn(String name, String mac) {
        this.name = name;
        this.mac = mac.toUpperCase();
        Calendar start = Calendar.getInstance();
        start.clear();
        start.set(2000, Calendar.JANUARY, 1);
        clockOffset = start.getTimeInMillis() - System.currentTimeMillis();
        putSetting(0x0215, 9, 0, 18, 0, 60, 0, 0xFE);   // sedentary: 09:00-18:00, every 60 min, every day (Sun..Mon, 0)
        putSetting(0x0216, 0);                           // heart-rate detection off
        putSetting(0x0226, 10);                          // heart-rate period 10 min
        putSetting(0x0217, 0);                           // raise wrist off
        putSetting(0x0218, 0, 22, 0, 7, 0);              // do-not-disturb off, 22:00-07:00
        putSetting(0x0211, 1, 0xFF, 1, 5);               // call delay 5 s
    }

    /**
     * Switches Bluetooth on, makes the bracelet findable by a scan under this name and MAC, and
     * hands the app's connectGatt to it.
     */
    public static BraceletStandIn install(String name, String mac) {
        final BraceletStandIn bracelet = new BraceletStandIn(name, mac);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothDevice device = adapter.getRemoteDevice(bracelet.mac);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(new ShadowBluetoothDevice.BluetoothGattConnectionInterceptor() {
            @Override
            public void onNewGattConnection(BluetoothGatt gatt) {
                bracelet.accept(gatt);
            }
        });
        advertise(device, name, -60);
        return bracelet;
    }

    /** Every frame the app wrote to 0af6, 20 bytes each, in order (05 03 pushes and 06 04 included). */
    public List<byte[]> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** The frames received whose first two bytes are group and item. */
    public List<byte[]> received(int group, int item) {
        List<byte[]> list = new ArrayList<>();
        for (byte[] frame : received()) {
            if (frame[0] == (byte) group && frame[1] == (byte) item) {
                list.add(frame);
            }
        }
        return list;
    }

    /**
     * The notifications the band shows, put together from its 05 03 frames (header 00, title 01,
     * content 02, footer 03; byte 3 the sign, 16 bytes of UTF-8 text from byte 4): "sign title|content".
     */
    public List<String> notifications() {
        List<String> shown = new ArrayList<>();
        ByteArrayOutputStream title = new ByteArrayOutputStream();
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        for (byte[] f : received(0x05, 0x03)) {
            if (f[2] == 0x00) {
                title.reset();
                content.reset();
            } else if (f[2] == 0x01 || f[2] == 0x02) {
                (f[2] == 0x01 ? title : content).write(f, 4, 16);
            } else if (f[2] == 0x03) {
                shown.add(f[3] + " " + text(title) + "|" + text(content));
            }
        }
        return shown;
    }

    private static String text(ByteArrayOutputStream bytes) {
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8).replace("\0", "");
    }

    /** The last frame that set or holds a setting, under the command that reads it (e.g. 0x0215), or 0x0310 / 0x0311 / 0x0212id. */
    public byte[] setting(int command) {
        return settings.get(command);
    }

    public boolean isConnected() {
        return gatt != null && shadowOf(gatt).isConnected();
    }

    /** Unsolicited 07 02: the band asks the phone to ring. */
    public void sendFindPhone() {
        send(frame(0x07, 0x02));
    }

    /** Unsolicited 07 01 key: 1 play, 2 pause, 4 previous, 5 next. */
    public void sendMediaKey(int key) {
        send(frame(0x07, 0x01, key));
    }

    /** Unsolicited 07 01 07: the band's camera shutter. */
    public void sendCameraShutter() {
        send(frame(0x07, 0x01, 0x07));
    }

    /** The DFU bootloader's address: this MAC with its last byte plus one. */
    public String bootloaderMac() {
        int last = (Integer.parseInt(mac.substring(15, 17), 16) + 1) & 0xFF;
        return mac.substring(0, 15) + String.format("%02X", last);
    }

    /** Makes the bootloader findable by a scan at MAC+1, as the band does when it starts OTA. */
    public String advertiseBootloader() {
        String address = bootloaderMac();
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName("DfuTarg");
        advertise(device, "DfuTarg", -60);
        return address;
    }

    /** Sends one notification on 0af7, if the app has switched notifications on. */
    public void send(byte[] value) {
        if (!isConnected() || !Arrays.equals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE,
                notifyCharacteristic.getDescriptor(CCC_UUID).getValue())) {
            return;
        }
        notifyCharacteristic.setValue(value);
        if (Build.VERSION.SDK_INT >= 33) {
            appCallback.onCharacteristicChanged(gatt, notifyCharacteristic, value.clone());
        } else {
            appCallback.onCharacteristicChanged(gatt, notifyCharacteristic);
        }
    }

    /** Adds a scan result that later scans find, and shows it to the scans running now. */
    private static void advertise(BluetoothDevice device, String name, int rssi) {
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        int nameLength = Math.min(nameBytes.length, 20);
        byte[] record = new byte[3 + 2 + nameLength + 4];
        record[0] = 2;
        record[1] = 0x01;
        record[2] = 0x06;
        record[3] = (byte) (nameLength + 1);
        record[4] = 0x09;
        System.arraycopy(nameBytes, 0, record, 5, nameLength);
        int i = 5 + nameLength;
        record[i] = 3;
        record[i + 1] = 0x03;
        record[i + 2] = (byte) 0xF0;
        record[i + 3] = 0x0A;
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(record), rssi, SystemClock.elapsedRealtimeNanos());
        BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        ShadowBluetoothLeScanner shadow = shadowOf(scanner);
        shadow.addScanResult(result);
        for (ScanCallback callback : new ArrayList<>(shadow.getScanCallbacks())) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }

    /** A new GATT link from the app: serve the service and come up. */
    private void accept(final BluetoothGatt newGatt) {
        final ShadowBluetoothGatt shadow = shadowOf(newGatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CCC_UUID,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notify);
        shadow.setRssi(-60);
        gatt = newGatt;
        notifyCharacteristic = notify;
        appCallback = shadow.getGattCallback();
        shadow.setGattCallback(new Link(appCallback));
        handler.post(new Runnable() {
            @Override
            public void run() {
                shadow.notifyConnection(mac);
            }
        });
    }

    /** Sits between the shadow GATT and the app's callback to see what the app writes. */
    private final class Link extends BluetoothGattCallback {
        private final BluetoothGattCallback app;

        Link(BluetoothGattCallback app) {
            this.app = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
            app.onReadRemoteRssi(g, rssi, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            app.onMtuChanged(g, mtu, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            final byte[] value = characteristic.getValue() == null ? new byte[0] : characteristic.getValue().clone();
            app.onCharacteristicWrite(g, characteristic, status);
            if (WRITE_UUID.equals(characteristic.getUuid()) && value.length >= 2) {
                received.add(value);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        answer(value);
                    }
                });
            }
        }
    }

    /** Answers one command frame. */
    private void answer(byte[] f) {
        int command = (f[0] & 0xFF) << 8 | (f[1] & 0xFF);
        switch (command) {
            case 0x0201: {
                byte[] r = frame(0x02, 0x01);
                byte[] text = firmware.getBytes(StandardCharsets.US_ASCII);
                System.arraycopy(text, 0, r, 2, Math.min(text.length, 16));
                send(r);
                break;
            }
            case 0x0203: {
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(System.currentTimeMillis() + clockOffset);
                send(frame(0x02, 0x03, c.get(Calendar.YEAR) - 2000, c.get(Calendar.MONTH) + 1,
                        c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE),
                        c.get(Calendar.SECOND)));
                break;
            }
            case 0x0207:
                send(realTime());
                break;
            case 0x0208:
                send(history(f));
                break;
            case 0x0209:
                heartRate(f[2] == 1);
                break;
            case 0x0210:
                measure(f[2] == 1);
                break;
            case 0x0212: {
                byte[] alarm = settings.get(0x021200 | (f[2] & 0xFF));
                send(alarm != null ? alarm.clone() : frame(0x02, 0x12, f[2] & 0xFF));
                break;
            }
            case 0x0211:
            case 0x0215:
            case 0x0216:
            case 0x0217:
            case 0x0218:
            case 0x0226:
                send(settings.get(command).clone());
                break;
            case 0x0301: {
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(2000 + f[2], f[3] - 1, f[4], f[5], f[6], f[7]);
                clockOffset = c.getTimeInMillis() - System.currentTimeMillis();
                send(f.clone());
                break;
            }
            case 0x0302: {
                byte[] alarm = f.clone();
                alarm[0] = 0x02;
                alarm[1] = 0x12;
                settings.put(0x021200 | (f[2] & 0xFF), alarm);
                send(f.clone());
                break;
            }
            case 0x0310:
            case 0x0311:
                settings.put(command, f.clone());
                send(f.clone());
                break;
            case 0x0320:
            case 0x0325:
            case 0x0326:
            case 0x0328:
            case 0x0329:
            case 0x0330:
                for (int[] pair : SET_TO_GET) {
                    if (pair[0] == command) {
                        byte[] held = f.clone();
                        held[0] = (byte) (pair[1] >> 8);
                        held[1] = (byte) pair[1];
                        settings.put(pair[1], held);
                    }
                }
                send(f.clone());
                break;
            case 0x0101:
                if (batteryLow) {
                    send(frame(0x01, 0x01, 0x01));
                } else {
                    advertiseBootloader();
                    send(frame(0x01, 0x01, 0x00));
                }
                break;
            case 0x0402:
                send(frame(0x04, 0x02));
                break;
            default:
                // 05 03 pushes, 06 04 find, 03 40 alarm names and the rest are only recorded
                break;
        }
    }

    /** 02 07: steps, heart, blood pressure, distance (m) and kcal, the counts little-endian. */
    private byte[] realTime() {
        steps += 23;
        byte[] r = frame(0x02, 0x07);
        putLe24(r, 2, steps);
        r[5] = (byte) heart;
        r[6] = (byte) systolic;
        r[7] = (byte) diastolic;
        putLe24(r, 8, steps * 7 / 10);
        putLe24(r, 11, steps / 25);
        return r;
    }

    /**
     * 02 08 yy MM dd HH: the hour's six 10-minute records in the long form (len 60) that
     * SyncDataService reads, sent whole in one 68-byte notification; a day older than the history
     * answers 0xFF in byte 5.
     */
    private byte[] history(byte[] f) {
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(2000 + f[2], f[3] - 1, f[4]);
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(System.currentTimeMillis() + clockOffset);
        first.set(first.get(Calendar.YEAR), first.get(Calendar.MONTH), first.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        first.set(Calendar.MILLISECOND, 0);
        first.add(Calendar.DAY_OF_MONTH, -historyDays);
        if (day.before(first)) {
            return frame(0x02, 0x08, f[2], f[3], f[4], 0xFF);
        }
        int hour = f[5];
        byte[] r = new byte[68];
        r[0] = 0x02;
        r[1] = 0x08;
        System.arraycopy(f, 2, r, 2, 4);
        r[6] = (byte) (heart - 12);   // resting heart rate
        r[7] = 60;
        for (int s = 0; s < 6; s++) {
            int o = 8 + s * 10;
            int type = recordType(hour, s);
            int base = type == 1 ? heart : heart - 12;
            r[o] = (byte) type;
            putLe24(r, o + 1, type == 1 ? 40 + (hour * 7 + s * 13) % 80 : 0);
            r[o + 4] = (byte) (base - 2 + s % 3);
            r[o + 5] = (byte) (base + hour % 4);
            r[o + 6] = (byte) (base + 1);
            r[o + 7] = (byte) base;
            r[o + 8] = (byte) (systolic + hour % 5 - 2);
            r[o + 9] = (byte) (diastolic + s % 3 - 1);
        }
        return r;
    }

    /** 1 steps by day; at night 17 asleep at 22:00, 19 light, 20 deep, 18 awake at 03:00, 21 up at 07:00. */
    private static int recordType(int hour, int slot) {
        if (hour == 22 && slot == 0) {
            return 17;
        }
        if (hour == 7 && slot == 0) {
            return 21;
        }
        if (hour >= 22 || hour < 7) {
            if (hour == 3 && slot == 0) {
                return 18;
            }
            return (hour * 6 + slot) % 3 == 0 ? 20 : 19;
        }
        return 1;
    }

    /** 02 09 01 starts live heart rate (02 09 01 00) and a reading follows (02 09 01 bpm); 02 09 00 stops it (02 09 00). */
    private void heartRate(boolean start) {
        handler.removeCallbacks(pulse);
        if (start) {
            send(frame(0x02, 0x09, 0x01, 0x00));
            handler.postDelayed(pulse, MEASURE_MILLIS);
        } else {
            send(frame(0x02, 0x09, 0x00));
        }
    }

    private final Runnable pulse = new Runnable() {
        @Override
        public void run() {
            send(frame(0x02, 0x09, 0x01, heart));
        }
    };

    /** 02 10 01 starts a measurement (02 10 01 00), a reading follows (02 10 01 sys dia), then 02 10 00. */
    private void measure(boolean start) {
        handler.removeCallbacks(reading);
        measuring = start;
        if (start) {
            send(frame(0x02, 0x10, 0x01, 0x00));
            handler.postDelayed(reading, MEASURE_MILLIS);
        } else {
            send(frame(0x02, 0x10, 0x00));
        }
    }

    private final Runnable reading = new Runnable() {
        @Override
        public void run() {
            if (measuring) {
                measuring = false;
                send(frame(0x02, 0x10, 0x01, systolic, diastolic));
                send(frame(0x02, 0x10, 0x00));
            }
        }
    };

    private void putSetting(int command, int... args) {
        settings.put(command, frame(command >> 8, command & 0xFF, args));
    }

    /** A 20-byte frame: group, item, then the arguments, zero-padded. */
    private static byte[] frame(int group, int item, int... args) {
        byte[] r = new byte[20];
        r[0] = (byte) group;
        r[1] = (byte) item;
        for (int i = 0; i < args.length; i++) {
            r[2 + i] = (byte) args[i];
        }
        return r;
    }

    private static void putLe24(byte[] r, int at, int value) {
        r[at] = (byte) value;
        r[at + 1] = (byte) (value >> 8);
        r[at + 2] = (byte) (value >> 16);
    }
}
