/*
 * Tests BraceletDataFilter.filterBraceletData on records stored through BraceletDao under
 * Robolectric. Each test saves timestamped records of chosen types for one user, asks for the
 * night from one date to the next, and checks either the ordered dates returned or a null result.
 */
package com.evvivo.ebandservic.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.evvivo.ebandservic.database.UserDataDao;
import com.evvivo.ebandservic.model.UserData;
import com.vise.baseble.database.BraceletDao;
import com.vise.baseble.model.BraceletData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The night's sleep window: from the evening's falling-asleep record to the morning's getting up. */
@RunWith(RobolectricTestRunner.class)
public class BraceletDataFilterTest {

    @Before
    public void seedUser() {
        // Seeds the user "uid" that save() writes into every record.
        UserData user = new UserData();
        user.setUID("uid");
        UserDataDao.instance.insertAll(Collections.singletonList(user));
        UserDataDao.refreshCache();
    }

    /**
     * Only the yyyyMMddHHmm date and the record type (fourth argument) vary; every other field is
     * zero.
     */
    private static void save(String date, int type) {
        BraceletDao.instance.saveOrUpdate(new BraceletData(date, "uid", 0, type, 0, 0, 0, 0, 0, 0, 0));
    }

    private static List<String> dates(List<BraceletData> datas) {
        List<String> dates = new ArrayList<>();
        for (BraceletData data : datas) {
            dates.add(data.getDate());
        }
        return dates;
    }

    @Test
    public void windowRunsFromEveningStartToMorningStop() {
        // The 21:00 and 08:00 type-1 records fall outside the window: the expected result starts
        // at the 22:00 type-17 record and ends, inclusively, at the 07:00 type-21 one.
        save("202405062100", 1);
        save("202405062200", 17);
        save("202405062300", 19);
        save("202405070100", 20);
        save("202405070300", 19);
        save("202405070700", 21);
        save("202405070800", 1);
        List<BraceletData> night = BraceletDataFilter.filterBraceletData("20240506", "20240507");
        assertEquals(java.util.Arrays.asList("202405062200", "202405062300", "202405070100", "202405070300", "202405070700"), dates(night));
    }

    @Test
    public void noGettingUpRecordGivesNoNight() {
        // There is a type-17 start and a type-19 record but no type 21, and the result is null,
        // not an empty list.
        save("202405062200", 17);
        save("202405070100", 19);
        assertNull(BraceletDataFilter.filterBraceletData("20240506", "20240507"));
    }

    @Test
    public void nightWithoutLightSleepIsRejected() {
        // Start (17) and end (21) records are present but none of type 19, and null is expected.
        save("202405070100", 17);
        save("202405070200", 20);
        save("202405070300", 20);
        save("202405070600", 21);
        assertNull(BraceletDataFilter.filterBraceletData("20240506", "20240507"));
    }
}
