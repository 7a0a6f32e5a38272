package com.evvivo.ebandservic.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.KeyEvent;

import com.evvivo.ebandservic.TestHost;
import com.evvivo.ebandservic.database.UserDataDao;
import com.evvivo.ebandservic.stubs.BraceletStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The bracelet's 07 frames as the main screen handles them: find phone, music keys, camera shutter. */
@RunWith(RobolectricTestRunner.class)
public class BraceletKeysTest {

    /**
     * Shared by every test for system services, shadows and resources.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private BraceletStandIn bracelet;

    @Before
    public void setUp() throws Exception {
        bracelet = TestHost.connectedBracelet();
        Robolectric.buildActivity(MainActivity.class).setup();
        TestHost.idle(1000);
        // Each getNextStartedActivity call removes one recorded start and returns null once the
        // queue is empty, so the loop drains every start that came from launching MainActivity.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what the start opened
        }
    }

    @Test
    public void findPhoneRingsOneRingtoneAtATime() throws Exception {
        Uri ringtone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        // Registers a 3000 ms length for the default ringtone, so the shadow player has media to
        // prepare and play, and the ringtone ends after three seconds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, ringtone), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Collects every shadow player as it is created, in order, so the list size counts how
        // many times ringing started.
        final List<ShadowMediaPlayer> players = Collections.synchronizedList(new ArrayList<ShadowMediaPlayer>());
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(shadow);
            }
        });

        bracelet.sendFindPhone();
        TestHost.waitFor(() -> players.size() == 1 && players.get(0).getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(DataSource.toDataSource(app, ringtone), players.get(0).getDataSource());
        bracelet.sendFindPhone();                       // still ringing: no second player
        TestHost.idle(500);
        // Idling advances Robolectric's scheduler; the real sleep also allows time for work that
        // scheduler does not drive before the players are counted.
        Thread.sleep(300);
        assertEquals(1, players.size());

        TestHost.idle(3000);                            // a short ringtone ends before the alarm time
        Thread.sleep(10000);
        // END is the state a player reaches after release, so this waits until the first ring has
        // been fully torn down.
        TestHost.waitFor(() -> players.get(0).getState() == ShadowMediaPlayer.State.END);
        bracelet.sendFindPhone();                       // rings again
        // A second player shows that a new ring starts once the first has ended.
        TestHost.waitFor(() -> players.size() == 2);
    }

    @Test
    public void musicKeysGoToTheMediaPlayerOnlyWithMusicControlOn() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        bracelet.sendMediaKey(1);                       // music control off
        TestHost.idle(200);
        assertEquals(0, shadowOf(audio).getDispatchedMediaKeyEvents().size());

        // Turns music control on in the stored record for "uid"; from here on the same keys must
        // be dispatched.
        UserDataDao.instance.updateField("uid", "control_music", "true");
        int[] keys = {KeyEvent.KEYCODE_MEDIA_PLAY, KeyEvent.KEYCODE_MEDIA_PAUSE, KeyEvent.KEYCODE_MEDIA_PREVIOUS, KeyEvent.KEYCODE_MEDIA_NEXT};
        // The bracelet codes 1, 2, 4 and 5 are expected to map, in order, to the play, pause,
        // previous and next keys above; code 3 is not sent.
        int[] sent = {1, 2, 4, 5};
        for (int k : sent) {
            bracelet.sendMediaKey(k);
        }
        TestHost.idle(200);
        List<KeyEvent> events = shadowOf(audio).getDispatchedMediaKeyEvents();
        // Each key is dispatched as a down event followed by an up event, so four keys give eight
        // events, checked in pairs at 2i and 2i+1.
        assertEquals(8, events.size());
        for (int i = 0; i < keys.length; i++) {
            assertEquals(keys[i], events.get(2 * i).getKeyCode());
            assertEquals(KeyEvent.ACTION_DOWN, events.get(2 * i).getAction());
            assertEquals(keys[i], events.get(2 * i + 1).getKeyCode());
            assertEquals(KeyEvent.ACTION_UP, events.get(2 * i + 1).getAction());
        }
    }

    @Test
    public void cameraShutterOpensTheCamera() {
        bracelet.sendCameraShutter();
        TestHost.idle(200);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), next.getComponent().getClassName());
        // The null shows the shutter frame started exactly one activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
