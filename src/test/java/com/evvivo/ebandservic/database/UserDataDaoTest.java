/*
 * Checks that the user table starts without the "uid" row and keeps one inserted row. It then
 * applies single- and multi-column updates to that row and checks that refreshCache reloads
 * AppState.cachedUsers from what is stored.
 */
package com.evvivo.ebandservic.database;

import static org.junit.Assert.assertEquals;

import com.evvivo.ebandservic.base.AppState;
import com.evvivo.ebandservic.model.UserData;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserDataDaoTest {

    @Test
    public void keepsTheSeededUserAndItsFieldUpdates() {
        UserDataDao dao = UserDataDao.instance; // opened by the app's Application
        // startApp is not run in this test, so nothing has seeded a user row yet.
        assertEquals(0, dao.userExists("uid"));
        UserData user = new UserData();
        user.setUID("uid");
        user.setUSER_INFO_HEIGHT("170");
        user.setUSER_INFO_WEIGHT("60");
        dao.insertAll(Collections.singletonList(user));
        assertEquals(1, dao.userExists("uid"));

        dao.updateField("uid", "height", "182");
        // Columns and values are parallel arrays: weight gets 75 and name gets Ann.
        dao.updateFields("uid", new String[]{"weight", "name"}, new String[]{"75", "Ann"});

        UserDataDao.refreshCache();
        assertEquals(1, AppState.cachedUsers.size());
        UserData cached = AppState.cachedUsers.get(0);
        assertEquals("182", cached.getUSER_INFO_HEIGHT());
        assertEquals("75", cached.getUSER_INFO_WEIGHT());
        assertEquals("Ann", cached.getUSER_INFO_NAME());
    }
}
