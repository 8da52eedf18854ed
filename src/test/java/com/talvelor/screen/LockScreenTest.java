/*
 * Exercises the lock-screen library end to end under Robolectric by writing its cached config
 * files, starting its service as a game would, then sending system broadcasts and swipes to see
 * whether LockScreenActivity opens and what it shows. Each test gets a fresh temp data folder
 * served by StubServer on a free local port. The service.base system property carries that
 * server's URL to the code under test. Broadcast results are read through opensLockScreen, which
 * advances the main looper before taking the next started activity, so the checks in a test follow
 * the order its broadcasts were sent. tearDown destroys the LockScreenHelper singleton, clears the
 * property and stops the server.
 */
package com.talvelor.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbetor.lib.base.FileHelper;
import com.sun.net.httpserver.HttpServer;
import com.talvelor.screen.ads.AdManager;
import com.talvelor.screen.data.DataCtrl;
import com.talvelor.screen.data.LockScreenProvider;
import com.talvelor.screen.service.LockScreenService;
import com.talvelor.screen.view.LockScreenActivity;
import com.talvelor.screen.view.SlideTextView;
import stubserver.StubServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    /**
     * The Robolectric application; its files folder holds lock_config and lock_config_name_list,
     * which cache writes before the test starts the service.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Folder the stub server serves: a file at <path>.json answers a POST to <path> and a file at
     * <path> answers a GET of it, so lockscreen/list.json answers a POST to /lockscreen/list.
     */
    private Path data;
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        data = Files.createTempDirectory("stub");
        // Port 0 lets the system pick a free port, which is read back from server.getAddress().
        server = StubServer.start(0, data);
        System.setProperty("service.base", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        LockScreenHelper.getInstance(app).destroy();
        System.clearProperty("service.base");
        server.stop(0);
    }

    /**
     * Builds one AdControl entry: ad("facebook", 3, 1) gives
     * {"name":"facebook","adId":"id-facebook","priority":3,"weight":1}. Nothing is escaped, so a
     * name must hold no quotes or backslashes.
     */
    private static String ad(String name, int priority, int weight) {
        return "{\"name\":\"" + name + "\",\"adId\":\"id-" + name + "\",\"priority\":" + priority + ",\"weight\":" + weight + "}";
    }

    /** Writes the cached config and, if given, the cached list of lock apps. */
    private void cache(boolean open, int expressCD, String ads, String... lockApps) {
        // openTime, refreshTime and delayTime are fixed at 5, 30 and 0; the ads text goes between
        // the lockscreen array's brackets, so passing "" gives an empty ad list.
        FileHelper.saveCfgFile(app.getFilesDir() + "/lock_config", "{\"AdControl\":{\"lockscreen\":[" + ads
                + "]},\"lockScreenConfig\":{\"isOpen\":" + open + ",\"openTime\":5,\"expressCD\":" + expressCD
                + ",\"refreshTime\":30,\"delayTime\":0}}");
        if (lockApps.length > 0)
            FileHelper.saveCfgFile(app.getFilesDir() + "/lock_config_name_list", list(lockApps));
    }

    /**
     * list("a", "b") gives {"lockScreenList":["a","b"]}.
     */
    private static String list(String... apps) {
        return "{\"lockScreenList\":[\"" + String.join("\",\"", apps) + "\"]}";
    }

    /** The game's call, then the system creating the service it asked for. */
    private ServiceController<LockScreenService> startService() {
        // Robolectric only records the start request, so the service is built from that recorded
        // intent and created by hand; the assertion proves the request named LockScreenService.
        LockScreen.startService(app);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LockScreenService.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildService(LockScreenService.class, started).create();
    }

    /**
     * Sticky, so later reads of the current battery state get this intent, whose EXTRA_PLUGGED of
     * AC marks the device as charging.
     */
    private void charging() {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
    }

    /**
     * Advances the main looper by 2 s so that work the receiver posts with a delay up to that long
     * runs, then takes the next started activity; that call consumes what it returns, so each call
     * sees only activities started since the previous one.
     */
    private boolean opensLockScreen(String action) {
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent started = shadowOf(app).getNextStartedActivity();
        return started != null && started.getComponent().getClassName().equals(LockScreenActivity.class.getName());
    }

    @Test
    public void startServiceRegistersTheReceiverWithTheCachedConfigAndTheServersList() throws Exception {
        // The cache names a.cached and the server names a.served; the test expects the served list
        // to replace the cached one while expressCD 4 comes from the cache.
        cache(true, 4, "", "a.cached");
        Files.createDirectories(data.resolve("lockscreen"));
        Files.write(data.resolve("lockscreen/list.json"), list("a.served").getBytes("UTF-8"));

        ServiceController<LockScreenService> service = startService();
        // A single receiver must handle both screen-on and power-connected.
        assertTrue(shadowOf(app).getRegisteredReceivers().stream().anyMatch(r -> r.intentFilter.hasAction(Intent.ACTION_SCREEN_ON)
                && r.intentFilter.hasAction(Intent.ACTION_POWER_CONNECTED)));
        DataCtrl ctrl = LockScreenHelper.getInstance(app).getDataCtrl();
        assertEquals(4, ctrl.expressCD);
        // The served list arrives without the main looper being idled, so the test polls up to 100
        // times 50 ms apart, about 5 s, before comparing.
        for (int i = 0; i < 100 && !ctrl.nameList.contains("a.served"); i++)
            Thread.sleep(50);
        assertEquals(Arrays.asList("a.served"), ctrl.nameList);

        // a screen-on while charging is step 1 of 4: destroying the service saves it
        charging();
        assertFalse(opensLockScreen(Intent.ACTION_SCREEN_ON));
        service.destroy();
        assertEquals(1, PreferenceHelper.getJudgeSteps(app));
    }

    @Test
    public void powerConnectedOpensTheLockScreenUnlessAnEarlierAppHasItsLockOn() {
        // The other lock app comes first in the list; while it is not installed, the test expects
        // this app to open its own lock screen.
        cache(true, 0, "", "com.other.lock", app.getPackageName());
        startService();
        assertTrue(opensLockScreen(Intent.ACTION_POWER_CONNECTED));

        // Installing com.other.lock and registering a LockScreenProvider under that package name
        // as authority makes the earlier app present with its lock on, so this app must yield.
        PackageInfo other = new PackageInfo();
        other.packageName = "com.other.lock";
        shadowOf(app.getPackageManager()).installPackage(other);
        Robolectric.setupContentProvider(LockScreenProvider.class, "com.other.lock");
        assertFalse(opensLockScreen(Intent.ACTION_POWER_CONNECTED));
    }

    /** The system's wallpaper: Robolectric 4.18.1's own WallpaperManager shadow can't load on SDK 35. */
    @Implements(WallpaperManager.class)
    public static class Wallpaper {
        @Implementation
        protected Drawable getDrawable() {
            // A blank 40 by 60 bitmap; the test later expects the content background to hold the
            // helper's blurred wallpaper bitmap.
            return new BitmapDrawable(Resources.getSystem(), Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888));
        }
    }

    @Test
    @Config(shadows = Wallpaper.class)
    public void lockScreenShowsTheTopPriorityReadyAdAndASwipeToTheEdgeFinishesIt() throws Exception {
        // isOpen is false, so the screen-on below opens no lock screen; facebook at priority 3
        // outranks applovin at priority 1, and "Facebook ad" is the title the Facebook NativeAd
        // stub loads.
        cache(false, 0, ad("applovin", 1, 1) + "," + ad("facebook", 3, 1));
        startService();
        ActivityController<LockScreenActivity> controller = Robolectric.buildActivity(LockScreenActivity.class).setup();
        LockScreenActivity activity = controller.get();
        // Finds the animation thread started by the activity's setup by its class's simple name;
        // get() throws if no such live thread exists.
        Thread slide = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getClass().getSimpleName().equals("SlideAnimationThread") && t.isAlive()).findFirst().get();
        // Runs the stub ad loads that were posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // the screen turning on refreshes the ad
        assertFalse(opensLockScreen(Intent.ACTION_SCREEN_ON));
        assertEquals("Facebook ad", ((TextView) activity.findViewById(R.id.native_ad_title)).getText().toString());
        ViewGroup content = activity.findViewById(R.id.lock_screen_content);
        assertSame(LockScreenHelper.getInstance(app).getBlurredWallpaper(), ((BitmapDrawable) content.getBackground()).getBitmap());
        // Child 1 of the content must be the swipe text, and it must be visible.
        assertTrue(content.getChildAt(1) instanceof SlideTextView && content.getChildAt(1).isShown());

        // A swipe from x 10 to x 200 at y 100 over 100 ms of event time.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 200, 100, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 200, 100, 0));
        // The finish is not immediate: the activity is finishing only after the looper advances 1
        // s.
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        // the slide text's animation ends with the screen
        slide.join(1000);
        assertFalse(slide.isAlive());
    }

    @Test
    public void showingIsSuspendedWhileTheGameIsResumed() {
        // With isOpen true, only the game's onResume and onPause change the outcome of the two
        // power-connected broadcasts here.
        cache(true, 0, "");
        startService();
        LockScreen.onResume(app);
        assertFalse(opensLockScreen(Intent.ACTION_POWER_CONNECTED));
        LockScreen.onPause(app);
        assertTrue(opensLockScreen(Intent.ACTION_POWER_CONNECTED));
    }

    @Test
    public void lockScreenCfgTellsIsOpenAndOpenTime() {
        cache(true, 0, "");
        // Only isOpen and openTime come back, in that order, from the cached config, whose
        // openTime cache fixes at 5.
        assertEquals("{\"isOpen\":true,\"openTime\":5}", LockScreen.getLockScreenCfg(app));
    }

    @Test
    public void showLockScreenSettingIsKeptInTheProvider() {
        // Showing is allowed before anything has been set.
        assertTrue(PreferenceHelper.canShowLockScreen(app));
        PreferenceHelper.setShowLockScreen(app, false);
        assertFalse(PreferenceHelper.canShowLockScreen(app));
        PreferenceHelper.setShowLockScreen(app, true);
        assertTrue(PreferenceHelper.canShowLockScreen(app));
    }

    @Test
    public void readyAdIsPickedAmongTheTopPriorityByWeight() {
        // Priorities 3, 3 and 1 leave facebook and applovin on top; facebook's weight 0 gives it
        // no share, so applovin must come back every time, and 20 draws guard against a lucky
        // pass.
        cache(false, 0, ad("facebook", 3, 0) + "," + ad("applovin", 3, 1) + "," + ad("advancedadmob", 1, 5));
        LockScreenHelper.getInstance(app);
        AdManager.loadAd(app);
        // Delivers the stub ads' loads, which the stubs post to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 20; i++)
            assertEquals("applovin", AdManager.getReadyAdView().getAdInfo().getName());
    }

    @Test
    public void screenOnWhileChargingOpensTheLockScreenEveryExpressCDthTime() {
        // With expressCD 3, the first screen-on, not charging, opens nothing; once charging,
        // screen-ons 1 and 2 open nothing, the 3rd opens the lock screen and the 4th starts the
        // count again.
        cache(true, 3, "");
        startService();
        assertFalse(opensLockScreen(Intent.ACTION_SCREEN_ON));
        charging();
        assertFalse(opensLockScreen(Intent.ACTION_SCREEN_ON));
        assertFalse(opensLockScreen(Intent.ACTION_SCREEN_ON));
        assertTrue(opensLockScreen(Intent.ACTION_SCREEN_ON));
        assertFalse(opensLockScreen(Intent.ACTION_SCREEN_ON));
    }

    @Test
    public void badOrPartialConfigKeepsTheOldValuesAndFile() {
        // Each bad input, text that is not JSON, a list under the wrong key and a config without
        // AdControl, must leave the one cached ad, expressCD 4 and a.cached in place.
        cache(true, 4, ad("facebook", 1, 1), "a.cached");
        DataCtrl ctrl = new DataCtrl(app);
        ctrl.parseConfig("not json", true);
        ctrl.parseNameList("{\"other\":[]}", true);
        ctrl.parseConfig("{\"lockScreenConfig\":{\"isOpen\":false}}", true);
        assertEquals(1, ctrl.adList.size());
        assertEquals(4, ctrl.expressCD);
        assertEquals(Arrays.asList("a.cached"), ctrl.nameList);
        // A second DataCtrl reads the file afresh, so isOpen still being true shows the partial
        // config did not overwrite the cached one.
        assertTrue(new DataCtrl(app).isOpen);
    }
}
