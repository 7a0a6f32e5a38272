package com.evvivo.ebandservic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.evvivo.ebandservic.database.UserDataDao;
import com.evvivo.ebandservic.stubs.AppServer;
import com.evvivo.ebandservic.stubs.BraceletStandIn;
import com.evvivo.ebandservic.ui.activity.SplashActivity;
import com.vise.baseble.BraceletManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the tests share: the app started as a phone starts it, its server and its bracelet. */
public final class TestHost {
    public static final String MAC = "C8:0F:10:AA:BB:01";

    /** The app's server on loopback, with the app's one setting pointed at it. */
    public static AppServer startServer() throws Exception {
        AppServer server = new AppServer();
        System.setProperty("ebandservic.server", server.start());
        return server;
    }

    /** Runs the launcher with its permissions granted: it seeds the user row. */
    public static void startApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        freshProcess(app);
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle(5000);
    }

    /**
     * A phone starts the app in a new process; the tests share one, so the screens an earlier test
     * left registered on EventBus, its Bluetooth link, its history database and the file roots
     * FileProvider keeps (in that test's temporary folders) are dropped here.
     */
    private static void freshProcess(Application app) throws Exception {
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        java.lang.reflect.Field link = com.vise.baseble.ViseBluetooth.class.getDeclaredField("instance");
        link.setAccessible(true);
        link.set(null, null);
        com.vise.baseble.database.BraceletDao.instance = null;
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        BraceletManager.init(app);
    }

    /** The app started and a bracelet stand-in bound (stored as DeviceActivity stores it), not yet connected. */
    public static BraceletStandIn boundBracelet() throws Exception {
        startApp();
        BraceletStandIn bracelet = BraceletStandIn.install("eBand-B1", MAC);
        UserDataDao.instance.updateField("uid", "sp_device_address", MAC);
        return bracelet;
    }

    /** The app started, a bracelet stand-in bound and connected. */
    public static BraceletStandIn connectedBracelet() throws Exception {
        BraceletStandIn bracelet = boundBracelet();
        BraceletManager.getInstance().connect(MAC);
        waitFor(BraceletManager::isConnected);
        idle(2000);
        return bracelet;
    }

    /** Gives the server an account and logs in to it on the login screen; returns its uid. */
    public static String logIn(AppServer server, String name) throws Exception {
        String uid = server.addAccount(name, com.evvivo.ebandservic.util.CommonUtils.md5("secret1"));
        signIn(Robolectric.buildActivity(com.evvivo.ebandservic.ui.activity.LoginActivity.class).setup().get(),
                name, "secret1");
        return uid;
    }

    /** Types the account on this login screen and presses go; waits until the screen closes. */
    public static void signIn(com.evvivo.ebandservic.ui.activity.LoginActivity login, String name, String password)
            throws InterruptedException {
        ((android.widget.TextView) login.findViewById(com.evvivo.ebandservic.R.id.email)).setText(name);
        ((android.widget.TextView) login.findViewById(com.evvivo.ebandservic.R.id.password)).setText(password);
        click(login.findViewById(com.evvivo.ebandservic.R.id.bt_go));
        waitFor(login::isFinishing);
    }

    /** Runs the screen the app started last (it must be of this type) with the intent it was given. */
    public static <T extends Activity> T openStarted(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " started, was " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Clicks as a user does and lets the main looper run: ButterKnife's click handlers ignore every
     * click until a task they post has run, and a test ending before it runs leaves them off for the
     * tests after it.
     */
    public static void click(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the view out at a phone's size, so a list's rows exist as views. */
    public static <T extends android.view.View> T laidOut(T view) {
        view.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main looper until the condition holds (replies from the server come on other threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            idle(20);
            Thread.sleep(20);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
