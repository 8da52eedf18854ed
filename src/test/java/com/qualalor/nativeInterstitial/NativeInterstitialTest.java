package com.qualalor.nativeInterstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbetor.lib.base.FileHelper;
import com.sun.net.httpserver.HttpServer;
import stubserver.StubServer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Arrays;
import java.util.Iterator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeInterstitialTest {
    private HttpServer server;
    private Path data;
    private Activity game;

    @Before
    public void setUp() throws Exception {
        relaunch();
        data = Files.createTempDirectory("stub");
        Files.createDirectories(data.resolve("promotionInfo"));
        Files.createDirectories(data.resolve("img"));
        server = StubServer.start(0, data);
        System.setProperty("service.base", "http://127.0.0.1:" + server.getAddress().getPort());
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty("service.base");
        server.stop(0);
    }

    /** A new process of the game: the statics start over, files and preferences stay. */
    private static void relaunch() throws Exception {
        for (Field f : NativeInterstitial.class.getDeclaredFields()) {
            f.setAccessible(true);
            // Only int and boolean statics are zeroed, and dataSource is replaced below. Other
            // static fields keep their values.
            if (f.getType() == int.class) f.set(null, 0);
            if (f.getType() == boolean.class) f.set(null, false);
        }
        NativeInterstitial.dataSource = new DataSource();
    }

    private static String app(String name, int weight) {
        return "{\"packageName\":\"com.promo." + name + "\",\"imageUrl\":\"https://cdn.example/img/" + name
                + ".png\",\"downloadUrl\":\"market://details?id=com.promo." + name + "\",\"weight\":" + weight + "}";
    }

    private static String config(int beginTimes, String... apps) {
        // closeTimer 2 is the close countdown in seconds. interstitialCD 3 lets a counted show
        // through on every third call after a show.
        return "{\"result\":{\"interstitialData\":[" + String.join(",", apps) + "],\"interstitialConfig\":"
                + "{\"isOpen\":true,\"beginTimes\":" + beginTimes + ",\"closeTimer\":2,\"interstitialCD\":3}}}";
    }

    private File image(String name) {
        // Images are stored under netRes with a name derived from their URL by Utils.getImageName,
        // so the test computes the same path.
        return new File(game.getFilesDir() + "/netRes", Utils.getImageName("https://cdn.example/img/" + name + ".png"));
    }

    /** The game's init and start, the server answering reply and serving the images named; waits for both. */
    private void start(String reply, String... images) throws Exception {
        Files.write(data.resolve("promotionInfo/interstitial.json"), reply.getBytes("UTF-8"));
        // Each image's bytes are its own name, which lets the first test check that the downloaded
        // content is the served file.
        for (String name : images) Files.write(data.resolve("img/" + name + ".png"), name.getBytes("UTF-8"));
        NativeInterstitial.init(game);
        NativeInterstitial.start(game);
        long end = System.currentTimeMillis() + 10000;
        // Loops until the request flag is false and every expected image exists. It fails after
        // the 10-second deadline.
        while (NativeInterstitial.requesting || Arrays.stream(images).anyMatch(name -> !image(name).exists())) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** What show started, or null. */
    private Intent show(boolean countstep) {
        NativeInterstitial.show(game, countstep);
        return shadowOf(game).getNextStartedActivity();
    }

    private void install(String name) {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.promo." + name;
        shadowOf(game.getPackageManager()).installPackage(installed);
    }

    @Test
    public void startLoadsTheConfigDownloadsTheImagesOfAppsNotInstalledAndCountsTheLaunch() throws Exception {
        install("owned");
        // owned.png is served, so a missing file later can only mean the installed app was
        // skipped.
        Files.write(data.resolve("img/owned.png"), new byte[1]);
        String reply = config(1, app("owned", 1), app("one", 1), app("two", 1));
        start(reply, "one", "two");
        for (String name : new String[] {"one", "two"})
            assertEquals(name, new String(Files.readAllBytes(image(name).toPath()), "UTF-8"));
        // The short wait gives a download of owned's image time to write its file before the
        // check.
        Thread.sleep(300);
        assertFalse(image("owned").exists());
        assertEquals(reply, FileHelper.readCfgFile(game.getFilesDir() + "/ni_config"));
        // launcherCount in the "sql" preferences is 1 after the first start.
        assertEquals(1, game.getSharedPreferences("sql", 0).getInt("launcherCount", 0));

        // a reply applied while show goes through the list leaves that walk whole
        Iterator walk = NativeInterstitial.dataSource.interstitialList.iterator();
        NativeInterstitial.dataSource.updateConfig(config(1, app("one", 1)));
        // A fail-fast iterator over a list changed in place would throw
        // ConcurrentModificationException on this next call.
        walk.next();
    }

    @Test
    public void showOpensTheScreenFromBeginTimesOnAndEveryCooldownCountedCalls() throws Exception {
        start(config(2, app("one", 1)), "one");
        // beginTimes 2: on the first launch, launcherCount is 1, so nothing shows.
        assertNull(show(true));
        relaunch();
        start(config(2, app("one", 1)), "one");
        // After the relaunch, launcherCount reaches 2 and show opens the screen.
        Intent shown = show(true);
        assertEquals(NativeInterstitialActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals(image("one").getPath(), shown.getStringExtra("URL"));
        assertEquals("market://details?id=com.promo.one", shown.getStringExtra("downLoadUrl"));
        assertEquals(2, shown.getIntExtra("closeTimer", 0));
        // With interstitialCD 3, the two counted calls after a show start nothing and the third
        // shows again.
        assertNull(show(true));
        assertNull(show(true));
        assertTrue(show(true) != null);
    }

    @Test
    public void aTapOpensTheStoreWithTheReferrerAndCloseWaitsForTheCountdown() throws Exception {
        start(config(1, app("one", 1)), "one");
        // show(false) does not count a step, and beginTimes 1 is already met, so the screen
        // starts.
        Activity screen = Robolectric.buildActivity(NativeInterstitialActivity.class, show(false)).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        ImageView image = (ImageView) root.getChildAt(0);
        // The bitmap was decoded from the cached file, not from the remote URL.
        assertEquals(image("one").getPath(), shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getCreatedFromPath());
        image.performClick();
        assertEquals("market://details?id=com.promo.one&referrer=utm_source%3DcrossInterstitial%26utm_campaign%3D"
                + screen.getPackageName(), shadowOf(screen).getNextStartedActivity().getDataString());

        TextView close = (TextView) root.getChildAt(1);
        // With closeTimer 2, the label reads "1" after one second and a tap is ignored. After the
        // second second, a tap finishes the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("1", close.getText().toString());
        close.performClick();
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        close.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void weightedPickSkipsInstalledAppsAndMissingImages() throws Exception {
        install("installed");
        image("installed").getParentFile().mkdirs();
        Files.write(image("installed").toPath(), new byte[1]); // fetched before the app was installed
        // "missing" is not served: its failed download must leave no file
        start(config(1, app("installed", 5), app("light", 0), app("missing", 5), app("picked", 1)), "light", "picked");
        for (int i = 0; i < 20; i++)
            assertEquals("market://details?id=com.promo.picked", show(false).getStringExtra("downLoadUrl"));
    }

    @Test
    public void badReplyLeavesTheCachedConfigInPlace() throws Exception {
        String cached = config(4, app("one", 1));
        FileHelper.saveCfgFile(game.getFilesDir() + "/ni_config", cached);
        // The reply has no interstitialData, so the cached config stays. Its beginTimes 4 and
        // single app remain loaded.
        start("{\"result\":{}}");
        assertEquals(cached, FileHelper.readCfgFile(game.getFilesDir() + "/ni_config"));
        assertEquals(4, NativeInterstitial.dataSource.beginTimes);
        assertEquals(1, NativeInterstitial.dataSource.interstitialList.size());
    }
}
