/*
 * Feeds SyncDataService two hourly replies through its intent and reads the stored records back
 * from BraceletDao. Each reply repeats one record six times, and its length byte tells the service
 * whether records are ten bytes long or seven. Values above 127 check that bytes are read
 * unsigned.
 */
package com.evvivo.ebandservic.service;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.evvivo.ebandservic.TestHost;
import com.vise.baseble.database.BraceletDao;
import com.vise.baseble.model.BraceletData;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** One hour's 02 08 reply: six 10-minute records, long (len 60) or short (7 bytes each). */
@RunWith(RobolectricTestRunner.class)
public class SyncDataServiceTest {

    /** 02 08 23 03 09 hour, resting heart, len, then the six records (the same one each time). */
    private static void sync(int hour, int len, int... record) {
        // Eight header bytes, then six copies: a ten-value record gives 68 bytes with len 60, and
        // a seven-value one gives 50 bytes with len 42.
        byte[] f = new byte[8 + 6 * record.length];
        f[0] = 0x02;
        f[1] = 0x08;
        // Year, month and day: 23, 3 and 9 become the date prefix 20230309 that the records are
        // stored under.
        f[2] = 23;
        f[3] = 3;
        f[4] = 9;
        f[5] = (byte) hour;
        f[6] = (byte) 131;
        f[7] = (byte) len;
        for (int i = 8; i < f.length; i++) {
            f[i] = (byte) record[(i - 8) % record.length];
        }
        Robolectric.buildIntentService(SyncDataService.class, new Intent().putExtra("data", f)).create().handleIntent();
    }

    private static void check(BraceletData d, String date, int step, int type, int h1, int h2, int h3, int heart, int sys, int dia) {
        assertEquals(date, d.getDate());
        assertEquals(step, d.getStep());
        assertEquals(type, d.getType());
        assertEquals(h1, d.getHeartValueOne());
        assertEquals(h2, d.getHeartValueTwo());
        assertEquals(h3, d.getHeartValueThree());
        assertEquals(heart, d.getHeartValue());
        assertEquals(131, d.getRestingHeartValue());
        assertEquals(sys, d.getSystolicValue());
        assertEquals(dia, d.getDiastolicValue());
    }

    @Test
    public void storesSixRecordsOfEitherLengthWithUnsignedValues() throws Exception {
        // Seeds the user row whose uid, "uid", the records are stored under.
        TestHost.startApp();
        // long: type, steps 70000 (24-bit little-endian), three heart values, heart, systolic, diastolic
        sync(14, 60, 1, 0x70, 0x11, 0x01, 150, 151, 152, 153, 140, 95);
        // short: type, steps 300, heart, systolic, diastolic
        sync(15, 42, 19, 0x2C, 0x01, 0x00, 130, 128, 85);

        // A ten-character prefix selects the hour, and the six records in it are dated ten minutes
        // apart, from :00 to :50.
        List<BraceletData> hour = BraceletDao.instance.queryByDateAndUid("2023030914", "uid");
        assertEquals(6, hour.size());
        // Steps are read little-endian: 0x70 + 0x11·256 + 0x01·65536 = 70000. The values 150 to
        // 153 would turn negative if read as signed bytes.
        check(hour.get(0), "202303091400", 70000, 1, 150, 151, 152, 153, 140, 95);
        check(hour.get(5), "202303091450", 70000, 1, 150, 151, 152, 153, 140, 95);
        hour = BraceletDao.instance.queryByDateAndUid("2023030915", "uid");
        assertEquals(6, hour.size());
        // The short form has steps 0x2C + 0x01·256 = 300 and no separate heart readings, so those
        // three come back as 0.
        check(hour.get(0), "202303091500", 300, 19, 0, 0, 0, 130, 128, 85);
        check(hour.get(5), "202303091550", 300, 19, 0, 0, 0, 130, 128, 85);
    }
}
