// The README's start: runs the app in Robolectric (its host here) with the server replacement and
// the bracelet stand-in up, prints the screen it reached and saves a screenshot of it.
package com.evvivo.ebandservic.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.evvivo.ebandservic.ui.activity.SplashActivity;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppServer server = new AppServer();
        System.setProperty("ebandservic.server", server.start());
        BraceletStandIn.install("eBand-B1", "C8:0F:10:AA:BB:01");
        Application app = RuntimeEnvironment.getApplication();
        // the user grants what the app asks for, as on a phone
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);

        // the launcher runs first, as on a phone: it seeds the user row the screens read
        Activity current = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle();
        String name = System.getProperty("activity", "");
        if (!name.isEmpty()) {
            shadowOf(current).clearNextStartedActivities(); // the named screen instead of the launcher's next
            Class<? extends Activity> cls = Class.forName("com.evvivo.ebandservic." + name).asSubclass(Activity.class);
            current = Robolectric.buildActivity(cls).setup().get();
            settle();
        }
        // follow the screens the app starts by itself
        for (int i = 0; i < 5; i++) {
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                break;
            }
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            current = Robolectric.buildActivity(cls, next).setup().get();
            settle();
        }
        System.out.println("Reached: " + current.getClass().getSimpleName());

        View root = current.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        String file = System.getProperty("screenshot", "start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
        server.stop();
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }
}
