/*
 * Drives MainActivity's share button and follows the result into the started chooser intent. Its
 * inner SEND intent must carry an image URI that FileProvider maps to a file in the external cache
 * directory. That file must decode to a bitmap the size of the window's decor view, and the
 * success toast must show.
 */
package com.evvivo.ebandservic.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.TestHost;
import com.vise.baseble.util.PrefsUtil;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The main screen's share action: a screenshot of the whole window goes to Android's share chooser. */
@RunWith(RobolectricTestRunner.class)
public class MainShareTest {

    @Test
    public void sharingTheHomeScreenSendsItsImageAndTheListenerHearsTheResult() throws Exception {
        PrefsUtil.preferences = RuntimeEnvironment.getApplication().getSharedPreferences("sp_name_bracelet", 0);
        // With a uid stored, the launcher's next started intent is the one the main screen is
        // built from.
        PrefsUtil.putString("uid", "10001");
        TestHost.startApp();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestHost.idle(500);

        main.findViewById(R.id.share).performClick();

        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file is rebuilt from the URI's last segment inside the external cache directory.
        // Getting the same URI back from FileProvider shows the image sits directly in that
        // directory under the shared authority.
        File file = new File(main.getExternalCacheDir(), image.getLastPathSegment());
        assertEquals(image, FileProvider.getUriForFile(main, image.getAuthority(), file));
        Bitmap shot = BitmapFactory.decodeFile(file.getPath());
        assertNotNull(shot);
        View window = main.getWindow().getDecorView();
        // Equal width and height to the decor view mean the whole window was captured, not just
        // the content area.
        assertEquals(window.getWidth(), shot.getWidth());
        assertEquals(window.getHeight(), shot.getHeight());
        assertEquals(main.getString(R.string.umshare_succes), ShadowToast.getTextOfLatestToast());
    }
}
