/*
 * Drives BraceletManager against the BraceletStandIn that TestHost connects, and compares each
 * 20-byte frame it writes in full. The tests cover settings and history requests, notification
 * pushes split across frames, and the lone connection failure posted on EventBus when the bracelet
 * refuses notifications.
 */
package com.vise.baseble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGatt;
import android.os.Looper;

import com.evvivo.ebandservic.TestHost;
import com.evvivo.ebandservic.stubs.BraceletStandIn;
import com.vise.baseble.model.ConnectionEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BraceletManagerTest {

    /**
     * Builds the expected 20-byte frame: the given values are cast to bytes and the rest is left
     * zero.
     */
    private static byte[] frame(int... bytes) {
        byte[] f = new byte[20];
        for (int i = 0; i < bytes.length; i++) {
            f[i] = (byte) bytes[i];
        }
        return f;
    }

    @Test
    public void setterAndHistoryFramesReachTheBraceletIn20BytePieces() throws Exception {
        BraceletStandIn bracelet = TestHost.connectedBracelet();
        BraceletManager.setDoNotDisturb(1, 22, 30, 7, 15);
        BraceletManager.getHistoryData(Arrays.asList("24050713", "24050714"));
        TestHost.idle(500);

        // Do-not-disturb goes out as a 0x03 0x29 frame, and the same five values are also expected
        // under setting 0x0218.
        assertArrayEquals(frame(0x03, 0x29, 1, 22, 30, 7, 15), bracelet.received(0x03, 0x29).get(0));
        assertArrayEquals(frame(0x02, 0x18, 1, 22, 30, 7, 15), bracelet.setting(0x0218));
        List<byte[]> history = bracelet.received(0x02, 0x08);
        assertEquals(2, history.size());
        // Each history hour string is sent as decimal pairs, one frame per string in list order:
        // "24050713" becomes 24, 5, 7, 13.
        assertArrayEquals(frame(0x02, 0x08, 24, 5, 7, 13), history.get(0));
        assertArrayEquals(frame(0x02, 0x08, 24, 5, 7, 14), history.get(1));
    }

    @Test
    public void pushNotificationSendsHeaderTitleContentAndFooterFrames() throws Exception {
        BraceletStandIn bracelet = TestHost.connectedBracelet();
        BraceletManager.pushNotification("Ann", "Lunch at noon, see you there", 4);
        BraceletManager.pushNotification("13800138000", null, 2);
        TestHost.idle(500);

        List<byte[]> frames = bracelet.received(0x05, 0x03);
        // Nine frames: header, title, two content and footer for the first push, then header,
        // title, one empty content and footer for the second. Index 5, the second header, isn't
        // checked.
        assertEquals(9, frames.size());
        assertArrayEquals(frame(0x05, 0x03, 0, 4), frames.get(0));
        assertArrayEquals(frame(0x05, 0x03, 1, 4, 'A', 'n', 'n'), frames.get(1));
        // The fourth byte repeats the push's last argument in every frame. Content is cut into
        // 16-byte pieces, which is what a 20-byte frame leaves after 4 header bytes: the 28
        // characters give 16 here and 12 in the next frame.
        assertArrayEquals(frame(0x05, 0x03, 2, 4, 'L', 'u', 'n', 'c', 'h', ' ', 'a', 't', ' ', 'n', 'o', 'o', 'n', ',', ' ', 's'),
                frames.get(2));
        assertArrayEquals(frame(0x05, 0x03, 2, 4, 'e', 'e', ' ', 'y', 'o', 'u', ' ', 't', 'h', 'e', 'r', 'e'), frames.get(3));
        assertArrayEquals(frame(0x05, 0x03, 3, 4), frames.get(4));
        // a number as title, no content: one title frame and one empty content frame
        assertArrayEquals(frame(0x05, 0x03, 1, 2, '1', '3', '8', '0', '0', '1', '3', '8', '0', '0', '0'), frames.get(6));
        assertArrayEquals(frame(0x05, 0x03, 2, 2), frames.get(7));
        assertArrayEquals(frame(0x05, 0x03, 3, 2), frames.get(8));
    }

    public static class Listener {
        final List<Integer> states = new ArrayList<>();

        @Subscribe
        public void on(ConnectionEvent event) {
            states.add(event.getState());
        }
    }

    @Test
    public void notificationsRefusedByTheBraceletEndInConnectFailure() throws Exception {
        TestHost.boundBracelet();
        Listener listener = new Listener();
        EventBus.getDefault().register(listener);
        BraceletManager.getInstance().connect(TestHost.MAC);
        BluetoothGatt gatt = ViseBluetooth.getInstance().getBluetoothGatt();
        // Runs main-looper tasks one at a time, so the loop ends as soon as discovery exposes the
        // service. That puts the refusal below in place before the remaining tasks run.
        while (gatt.getService(BraceletManager.SERVICE_UUID) == null) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        shadowOf(gatt).disallowCharacteristicNotification(
                gatt.getService(BraceletManager.SERVICE_UUID).getCharacteristic(BraceletManager.NOTIFY_UUID));
        TestHost.idle(2000);

        // Exactly one event is expected, so any other connection state posted would fail the test.
        assertEquals(Arrays.asList(ConnectionEvent.Status.CONNECT_FAILURE), listener.states);
    }
}
