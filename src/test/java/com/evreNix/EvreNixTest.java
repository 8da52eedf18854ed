/*
 * Drives the static EvreNix ad facade in Robolectric against a StubServer that plays the config
 * service. Each test writes a saved record, calls init and start, then checks which channel's view
 * lands in the layout, how cooldowns gate interstitials, or how a config reply rewrites the
 * record. EvreNix and ADManager keep static state, so reset runs both before and after each test.
 * start's own timer is usually cancelled so the test can call onUpdateTimer by hand. Helpers build
 * record JSON from AdControl lists and the three cooldowns, and read private fields by reflection
 * to find each channel's views.
 */
package com.evreNix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evreNix.utils.Utils;
import com.example.ad.ADManager;
import com.sun.net.httpserver.HttpServer;
import stubserver.StubServer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Timer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EvreNixTest {
    /**
     * The three %d are filled in order: interstitialCD, interstitialTimeCD, bannerTimeCD. For
     * example, record("", 2, 0, 5) yields
     * {"AdControl":{},"nativeAdTemplate":"","ConfigConstant":{"interstitialCD":2,"interstitialTimeCD":0,"bannerTimeCD":5}}.
     */
    private static final String CONFIG = "\"nativeAdTemplate\":\"\",\"ConfigConstant\":{\"interstitialCD\":%d,\"interstitialTimeCD\":%d,\"bannerTimeCD\":%d}";
    private HttpServer server;
    private Path data;
    private Activity activity;
    private RelativeLayout layout;

    @Before
    public void setUp() throws Exception {
        // Resetting first means no static state left by an earlier test can change this one.
        reset();
        data = Files.createTempDirectory("stub");
        server = StubServer.start(0, data);
        // Config requests started by EvreNix.start go to this stub. The stub serves adConfig.json
        // only when a test writes it into data.
        System.setProperty("service.base", "http://127.0.0.1:" + server.getAddress().getPort());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new RelativeLayout(activity);
        activity.setContentView(layout);
    }

    @After
    public void tearDown() throws Exception {
        reset();
        System.clearProperty("service.base");
        server.stop(0);
    }

    // EvreNix's statics live on across tests: the timer is stopped and every field set back.
    private static void reset() throws Exception {
        // The reflection loop below only covers EvreNix, so ADManager's statics are dropped
        // through its own onDestroy.
        ADManager.onDestroy();
        for (Field field : EvreNix.class.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) continue;
            field.setAccessible(true);
            // The timer is cancelled before its field is nulled. Otherwise its thread would keep
            // calling into EvreNix during the next test.
            if (field.get(null) instanceof Timer) ((Timer) field.get(null)).cancel();
            Class type = field.getType();
            // Only boolean and int primitives get a typed default. A static of any other primitive
            // type would make set(null) throw IllegalArgumentException.
            field.set(null, type == boolean.class ? false : type == int.class ? (Object) 0 : null);
        }
        // Restores the server choice that useCNServer changes.
        Utils.serverType = 0;
    }

    private static String record(String adControl, int interstitialCD, int interstitialTimeCD, int bannerTimeCD) {
        return "{\"AdControl\":{" + adControl + "}," + String.format(CONFIG, interstitialCD, interstitialTimeCD, bannerTimeCD) + "}";
    }

    private static String ad(String channel, String adId, int ecpm, int weight) {
        return "{\"channel\":\"" + channel + "\",\"adID\":\"" + adId + "\",\"ecpm\":" + ecpm + ",\"weight\":" + weight + "}";
    }

    // The game's part: a saved record, init and start, ads loaded. The timer is stopped so the test ticks it.
    private void startGame(String record) throws Exception {
        startGame(record, true);
    }

    private void startGame(String record, boolean tickByHand) throws Exception {
        // The record is written before init so that start's preload reads ads from it before any
        // server reply arrives.
        Utils.writeDataToFile(activity, Utils.getRecordFileName(), record);
        EvreNix.init(activity, layout, false);
        EvreNix.start();
        Field timer = EvreNix.class.getDeclaredField("timer");
        timer.setAccessible(true);
        // This checks that start created the timer, which the cancel below and the byTimer
        // rotation both rely on.
        assertTrue(timer.get(null) instanceof Timer);
        if (tickByHand) ((Timer) timer.get(null)).cancel();
        // Idling runs the main-looper work that start posted, such as ad loads, so readiness
        // checks see loaded ads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void awaitRecord(String expected) throws Exception {
        // Polls up to 500 times 20 ms, about 10 seconds, until the saved record equals the
        // expected text. It does not fail on timeout; the caller's assertions do.
        for (int i = 0; i < 500 && !expected.equals(Utils.readDataFromFile(activity, Utils.getRecordFileName())); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle delivers main-thread callbacks queued after the write, such as the
        // ConfigConstant listener.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static View view(String channel, String type) throws Exception {
        // Every type other than "banner" maps to the nativeView field.
        return (View) field(ADManager.getAdChannelControl(channel), type.equals("banner") ? "bannerView" : "nativeView");
    }

    @Test
    public void startPreloadsTheRecordThenSavesTheServerConfigAndTellsTheListener() throws Exception {
        String config = record("\"interstitial\":[" + ad("admob2", "unit-i", 1, 1) + "]", 2, 0, 5);
        Files.write(data.resolve("adConfig.json"), config.getBytes("UTF-8"));
        final String[] heard = new String[1];
        EvreNix.setConfigConstantListener(constant -> heard[0] = constant);
        // The saved record offers only a banner and the served config only an interstitial. Banner
        // readiness therefore proves the preload, and interstitial readiness proves the reply was
        // applied.
        startGame(record("\"banner\":[" + ad("admob", "unit-b", 1, 1) + "]", 1, 0, 30));
        assertTrue(EvreNix.isBannerReady());

        awaitRecord(config);
        assertEquals(5, new JSONObject(heard[0]).getInt("bannerTimeCD"));
        assertTrue(EvreNix.isInterstitialReady());

        // a reply that is no config leaves the record and the listener alone
        heard[0] = null;
        // The callback is fed directly with a reply that has no AdControl or ConfigConstant.
        new ConfigRequestCallback().onSuccess("{\"code\":500,\"msg\":\"server busy\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(config, Utils.readDataFromFile(activity, Utils.getRecordFileName()));
        assertNull(heard[0]);
    }

    @Test
    public void useCNServerPicksTheSecondConfigServer() {
        EvreNix.useCNServer();
        // useCNServer switches Utils.serverType, which reset sets back to 0.
        assertEquals("https://service-cn.example/adConfig", Utils.getDataSourceUrl());
    }

    // byTimer: start()'s own one-second timer rotates (bannerTimeCD 1); else the test ticks (bannerTimeCD 3)
    private void showHideRotate(String type, Runnable show, Runnable hide, boolean byTimer) throws Exception {
        // Both ads have weight 1, so ecpm decides: admob_b at 9 beats admob_a at 5. The timer is
        // kept running only when byTimer is true.
        startGame(record("\"" + type + "\":[" + ad("admob_a", "unit-a", 5, 1) + "," + ad("admob_b", "unit-b", 9, 1) + "]", 1, 0, byTimer ? 1 : 3), !byTimer);
        View best = view("admob_b", type);
        show.run();
        assertSame(layout, best.getParent());
        hide.run();
        assertNull(best.getParent());
        show.run();
        assertSame(layout, best.getParent());

        // a config update ranks admob_a first: it takes the place after bannerTimeCD ticks
        EvreNix.dataModel.loadAdChannels(new JSONObject("{\"" + type + "\":[" + ad("admob_a", "unit-a", 20, 1) + "]}"));
        if (byTimer) {
            // Waits up to 150 times 20 ms, about 3 seconds, for the one-second timer to swap
            // views.
            for (int i = 0; i < 150 && view("admob_a", type).getParent() == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } else {
            // With bannerTimeCD 3, the first two ticks keep admob_b in place and the third tick
            // swaps in admob_a.
            EvreNix.onUpdateTimer();
            EvreNix.onUpdateTimer();
            assertSame(layout, best.getParent());
            EvreNix.onUpdateTimer();
        }
        assertNull(best.getParent());
        assertSame(layout, view("admob_a", type).getParent());
    }

    @Test
    public void bannerShowsTheHighestEcpmHidesAndRotates() throws Exception {
        showHideRotate("banner", () -> EvreNix.showBottomADBannar(""), EvreNix::hiddenBottomADBannar, true);
    }

    @Test
    public void nativeBannerShowsTheHighestEcpmHidesAndRotates() throws Exception {
        showHideRotate("native", () -> EvreNix.showNativeADBannar(""), EvreNix::hiddenNativeADBannar, false);
    }

    @Test
    public void hiddenAllAdsClearsTheLayoutAndOnDestroyDropsTheAdsTillTheNextScreenStarts() throws Exception {
        startGame(record("\"banner\":[" + ad("admob", "unit-b", 1, 1) + "],\"native\":[" + ad("admob", "unit-n", 1, 1) + "]", 1, 0, 30));
        EvreNix.showBottomADBannar("");
        EvreNix.showNativeADBannar("");
        // One child is the banner view and the other is the native view.
        assertEquals(2, layout.getChildCount());
        EvreNix.hiddenAllAds();
        assertEquals(0, layout.getChildCount());
        EvreNix.onDestroy();
        // After onDestroy the loaded ads are gone, so nothing is ready until the next init and
        // start.
        assertFalse(EvreNix.isBannerReady());

        // the game's screen made anew, as on a rotation: its init and start take effect
        Activity again = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout newLayout = new RelativeLayout(again);
        EvreNix.init(again, newLayout, false);
        EvreNix.start();
        shadowOf(Looper.getMainLooper()).idle();
        EvreNix.showBottomADBannar("");
        assertEquals(1, newLayout.getChildCount());
    }

    @Test
    public void interstitialShowsOnlyWhenBothCooldownsAllow() throws Exception {
        // interstitialCD 2 means a show only on every second request. interstitialTimeCD 3600
        // means at least 3600 seconds between shows.
        startGame(record("\"interstitial\":[" + ad("admob", "unit-i", 1, 1) + "]", 2, 3600, 30));
        assertTrue(EvreNix.isInterstitialReady());
        EvreNix.showInterstitialAD();
        // The request count is 1, below interstitialCD 2, so the ad stays loaded and unshown.
        assertTrue("first request is below interstitialCD", EvreNix.isInterstitialReady());
        EvreNix.showInterstitialAD();
        assertFalse("second request shows it", EvreNix.isInterstitialReady());
        // Idling lets the shown ad close and the next one load.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("closed, the next one loads", EvreNix.isInterstitialReady());
        EvreNix.showInterstitialAD();
        // The count allows a show again, but the time cooldown started by the last show blocks it.
        assertTrue("interstitialTimeCD has not passed", EvreNix.isInterstitialReady());
    }

    @Test
    public void rewardVideoHandsItsRewardToTheListener() throws Exception {
        final int[] reward = new int[1];
        EvreNix.setRewardedAdListener((type, amount) -> reward[0] += amount);
        // admob_high has ecpm 5 against admob_low's 1, so it is the one shown.
        startGame(record("\"rewardvideo\":[" + ad("admob_low", "unit-l", 1, 1) + "," + ad("admob_high", "unit-h", 5, 1) + "]", 1, 0, 30));
        assertTrue(EvreNix.isRewardVideoReady());
        EvreNix.showRewardVideo();
        // ADManager reports readiness as the strings "true" and "false". Only the shown channel
        // became not ready.
        assertEquals("false", ADManager.isRewardVideoReady("admob_high"));
        assertEquals("true", ADManager.isRewardVideoReady("admob_low"));
        shadowOf(Looper.getMainLooper()).idle();
        // The listener adds the amount, so 1 proves exactly one reward of amount 1.
        assertEquals(1, reward[0]);
    }

    @Test
    public void nativeMenuShowsInTheGamesContainerLogsATapAndRetriesFailedLoads() throws Exception {
        // The admob entry has an empty adID, so its loads fail. admob_ok carries the unit the menu
        // is shown with.
        startGame(record("\"native_menu\":[" + ad("admob", "", 1, 1) + "," + ad("admob_ok", "unit-m", 1, 1) + "]", 1, 0, 30));
        // Five virtual minutes on the main looper let every delayed retry run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        Object menu = field(ADManager.getAdChannelControl("admob"), "nativeMenu");
        assertEquals("the first load and 3 retries", 4, field(menu, "failCount"));

        ADManager.showNativeMenuAd("unit-m", 0, layout, "admob_ok", "");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The ad view is found through the layout's first child, then that child's second child,
        // then its first child.
        View ad = ((ViewGroup) ((ViewGroup) layout.getChildAt(0)).getChildAt(1)).getChildAt(0);
        ad.performClick();
        // A tap on the menu ad is logged under tag AdUtil with a message ending in the unit id.
        assertTrue(ShadowLog.getLogsForTag("AdUtil").stream().anyMatch(log -> log.msg.endsWith(" a4 unit-m")));
    }

    @Test
    public void pickRules() throws Exception {
        // weights decide among equal ecpm (admob_b comes first): weight 0 is never picked, a lower ecpm never
        startGame(record("\"banner\":[" + ad("admob_b", "unit-z", 5, 0) + "," + ad("admob_a", "unit-o", 5, 1)
                + "," + ad("admob_low", "unit-l", 1, 100) + "],\"native\":[" + ad("admob_old", "unit-o", 9, 1) + "]", 1, 0, 1));
        // admob_b has weight 0 and admob_low has the lower ecpm, so admob_a must be the one shown.
        EvreNix.showBottomADBannar("");
        assertSame(layout, view("admob_a", "banner").getParent());

        // "overTimer" is used only while no ad is "true"
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(61));
        // After 61 virtual minutes the native ad no longer reports ready, yet showNativeADBannar
        // still shows admob_old.
        assertFalse(EvreNix.isNativeBannerReady());
        EvreNix.showNativeADBannar("");
        View old = view("admob_old", "native");
        assertSame(layout, old.getParent());
        EvreNix.dataModel.loadAdChannels(new JSONObject("{\"native\":[" + ad("admob_new", "unit-n", 1, 1) + "]}"));
        // The new native config is preloaded and idled in. The tick below, with bannerTimeCD 1,
        // then swaps it in.
        EvreNix.preLoadAllAds();
        shadowOf(Looper.getMainLooper()).idle();
        EvreNix.onUpdateTimer();
        assertNull(old.getParent());
        assertSame(layout, view("admob_new", "native").getParent());
    }

    @Test
    public void configMissingOneCooldownKeepsAllThree() throws Exception {
        // ConfigConstant lacks interstitialTimeCD.
        String config = "{\"AdControl\":{},\"nativeAdTemplate\":\"\",\"ConfigConstant\":{\"interstitialCD\":5,\"bannerTimeCD\":7}}";
        Files.write(data.resolve("adConfig.json"), config.getBytes("UTF-8"));
        startGame(record("\"interstitial\":[" + ad("admob", "unit-i", 1, 1) + "]", 1, 0, 2));
        awaitRecord(config);
        // The saved record's bannerTimeCD 2 is kept instead of the reply's 7.
        assertEquals(2, EvreNix.dataModel.getBannerTimeCD());
        EvreNix.showInterstitialAD();
        // With interstitialCD 1 kept, the first request already shows the ad.
        assertFalse("interstitialCD 1 kept", EvreNix.isInterstitialReady());
    }
}
