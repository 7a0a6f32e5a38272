/*
 * Checks BraceletDao's upsert and prefix query on the shared instance. saveOrUpdate keeps one
 * record per date and uid pair, and queryByDateAndUid returns that uid's records whose date starts
 * with the given prefix, down to the hour.
 */
package com.vise.baseble.database;

import static org.junit.Assert.assertEquals;

import com.vise.baseble.model.BraceletData;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BraceletDaoTest {

    private static BraceletData record(String date, String uid, int step) {
        return new BraceletData(date, uid, step, 1, 0, 0, 0, 70, 60, 120, 80);
    }

    @Test
    public void upsertsOnDateAndUidAndReadsBackByDatePrefix() {
        BraceletDao dao = BraceletDao.instance; // opened by the app's Application
        dao.saveOrUpdate(record("202405070810", "uid", 100));
        dao.saveOrUpdate(record("202405070810", "uid", 250)); // same slot: replaced
        dao.saveOrUpdate(record("202405070820", "uid", 40));
        dao.saveOrUpdate(record("202405080810", "uid", 999)); // another day
        dao.saveOrUpdate(record("202405070810", "other", 7)); // another user

        List<BraceletData> day = dao.queryByDateAndUid("20240507", "uid");
        assertEquals(2, day.size());
        int steps = 0;
        for (BraceletData data : day) {
            steps += data.getStep();
        }
        // 250 + 40 = 290: the 0810 slot holds the second save, and the record on the 8th and the
        // other user's record are left out.
        assertEquals(290, steps);
        assertEquals(1, dao.queryByDateAndUid("2024050708", "other").size());
        assertEquals(0, dao.queryByDateAndUid("20240509", "uid").size());
    }
}
