/*
 * Tests the process-wide CrossPromotion singleton in Robolectric. App lists are served by
 * StubServer from a temp directory, loaded through init and requestData, and then shown, opened or
 * promoted from a game activity. The listener feeds a queue that answer() polls, so each test
 * waits on the network result instead of sleeping. newProcess clears the static instance before
 * each test and when a test wants a fresh start while keeping stored data on disk. Screens are
 * checked by taking the next intent the game started and building that activity from it.
 */
package com.qualalor.crosspromotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.qualalor.crosspromotion.util.Utils;
import com.qualalor.crosspromotion.view.CrossPromotionActivity;
import com.qualalor.crosspromotion.view.WebViewActivity;
import com.sun.net.httpserver.HttpServer;
import stubserver.StubServer;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class CrossPromotionTest {
    private static final String ALPHA_LINK = "https://play.google.com/store/apps/details?id=com.example.alpha";
    /**
     * Alpha is an android app with a store link, a German name and hideWhenInstalled set. Beta is
     * a web app with no names map.
     */
    private static final String APPS = "{\"result\":{\"appList\":["
            + "{\"packageName\":\"com.example.alpha\",\"name\":\"Alpha\",\"names\":{\"de\":\"Alfa\"},\"link\":\"" + ALPHA_LINK
            + "\",\"platform\":\"android\",\"hideWhenInstalled\":true},"
            + "{\"packageName\":\"com.example.beta\",\"name\":\"Beta\",\"link\":\"https://beta.example/play\",\"platform\":\"web\"}]}}";

    /**
     * Room for four answers is enough for the at most two requests a test makes.
     */
    private final BlockingQueue<String> answers = new ArrayBlockingQueue<>(4);
    private final CrossPromotionListener listener = new CrossPromotionListener() {
        public void onRequestSuccess() { answers.add("success"); }
        public void onRequestFailed(int statusCode) { answers.add("failed " + statusCode); }
    };
    private HttpServer server;
    private Activity game;

    @Before
    public void setUp() throws Exception {
        // The language is cleared before each test, so a language set by one test does not carry
        // into the next.
        Utils.setLanguage(null);
        newProcess();
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty("service.base");
        if (server != null) server.stop(0);
    }

    /** CrossPromotion is a process singleton: drop it as a new start of the game would. */
    private static void newProcess() throws Exception {
        Field instance = CrossPromotion.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private void serve(String body) throws Exception {
        Path data = Files.createTempDirectory("promotion");
        // A null body writes no promotionInfo.json, so the stub answers 404.
        if (body != null) Files.write(data.resolve("promotionInfo.json"), body.getBytes("UTF-8"));
        server = StubServer.start(0, data);
        System.setProperty("service.base", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    private String answer() throws Exception {
        return answers.poll(10, TimeUnit.SECONDS);
    }

    private ArrayList loaded() throws Exception {
        serve(APPS);
        // requestData's listener answer is awaited before the list is returned.
        CrossPromotion.getInstance().init(game, listener);
        CrossPromotion.getInstance().requestData(game);
        assertEquals("success", answer());
        return CrossPromotion.getInstance().getAppInfoList();
    }

    private void install(String packageName) {
        ShadowPackageManager pm = shadowOf(game.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        pm.installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        // A launcher activity is registered so the package has a main intent to start, which
        // openApp and the "Open" button rely on.
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    /** Opens the screen showPromotion asked for and returns its list of rows. */
    private ViewGroup shownList() {
        // getNextStartedActivity consumes the intent, so each call sees only intents started since
        // the previous call.
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(CrossPromotionActivity.class.getName(), intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(CrossPromotionActivity.class, intent).setup().get();
        // The content view's first child is a scroll view, and that view's first child holds one
        // row per app.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        return (ViewGroup) scroll.getChildAt(0);
    }

    private static View cell(ViewGroup list, int row, int column) {
        return ((ViewGroup) list.getChildAt(row)).getChildAt(column);
    }

    private static String text(ViewGroup list, int row, int column) {
        return ((TextView) cell(list, row, column)).getText().toString();
    }

    @Test
    public void requestDataLoadsTheAppsOrReportsTheServersFailure() throws Exception {
        ArrayList apps = loaded();
        assertEquals(2, apps.size());
        assertEquals("com.example.beta", ((AppInfoData) apps.get(1)).packageName);

        server.stop(0);
        newProcess();
        serve(null);
        CrossPromotion.getInstance().init(game, listener);
        CrossPromotion.getInstance().requestData(game);
        assertEquals("failed 404", answer());
    }

    @Test
    public void anEmptyListStartsARequestAndTheListOutlivesTheProcess() throws Exception {
        serve(APPS);
        CrossPromotion.getInstance().init(game, listener);
        // The list is still empty right after init, yet init already started a request, whose
        // answer arrives below.
        assertTrue(CrossPromotion.getInstance().getAppInfoList().isEmpty());
        assertEquals("success", answer());

        server.stop(0);
        // Nulling the field stops tearDown from stopping the same server twice.
        server = null;
        newProcess();
        CrossPromotion.getInstance().init(game, listener);
        assertEquals(2, CrossPromotion.getInstance().getAppInfoList().size());
        // After the restart the stored list is loaded and no request is sent, so no listener
        // answer arrives within one second.
        assertNull(answers.poll(1, TimeUnit.SECONDS));
    }

    @Test
    public void showPromotionListsBothAppsAndTheExitVariantLeavesTheGame() throws Exception {
        loaded();
        // "true" selects the exit variant, which adds an exit button as a third row.
        CrossPromotion.getInstance().showPromotion(game, "en", "true");
        ViewGroup list = shownList();
        assertEquals(3, list.getChildCount());
        assertEquals("Alpha", text(list, 0, 0));
        assertEquals("Beta", text(list, 1, 0));
        Button get = (Button) cell(list, 0, 1);
        assertEquals("Get", get.getText().toString());
        assertEquals(View.VISIBLE, get.getVisibility());
        get.performClick();
        // Splitting at the first & removes the referrer query that openPromotion appends, leaving
        // the app's own link.
        assertEquals(ALPHA_LINK, shadowOf(game).getNextStartedActivity().getDataString().split("&")[0]);

        Button exit = (Button) list.getChildAt(2);
        assertEquals("Exit game", exit.getText().toString());
        exit.performClick();
        // The button's context is the promotion screen, which the exit button finishes.
        assertTrue(((Activity) exit.getContext()).isFinishing());
    }

    @Test
    public void openAppSavesOpenCountPlusOneAndLaunchesTheApp() throws Exception {
        ArrayList apps = loaded();
        AppInfoData alpha = (AppInfoData) apps.get(0);
        install("com.example.alpha");
        CrossPromotion.getInstance().openApp(alpha);
        assertEquals(new ComponentName("com.example.alpha", "com.example.alpha.Main"), shadowOf(game).getNextStartedActivity().getComponent());
        // A new DataSource reads the stored list, which shows that the incremented count was
        // saved.
        assertEquals(1, ((AppInfoData) new DataSource(game).getAppInfoList().get(0)).openCount);

        // a fresh list from the server keeps the count of a known app
        CrossPromotion.getInstance().requestData(game);
        assertEquals("success", answer());
        assertEquals(1, ((AppInfoData) new DataSource(game).getAppInfoList().get(0)).openCount);

        // an app that is not installed has nothing to launch
        CrossPromotion.getInstance().openApp((AppInfoData) apps.get(1));
        // Beta was never installed, so there is no launch intent and nothing is started.
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void openPromotionGoesToTheStoreWithTheReferrerOrToTheWebPage() throws Exception {
        ArrayList apps = loaded();
        CrossPromotion.getInstance().openPromotion((AppInfoData) apps.get(0));
        Intent store = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The appended referrer is URL-encoded, so its = and & become %3D and %26.
        assertEquals(ALPHA_LINK + "&referrer=utm_source%3DcrossPromotion%26utm_campaign%3Dscreen", store.getDataString());

        CrossPromotion.getInstance().openPromotion((AppInfoData) apps.get(1));
        Intent web = shadowOf(game).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        WebView view = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://beta.example/play", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void rulesButtonHiddenOnlyForAnInstalledFlaggedAppAndNameFallsBackToThePlainOne() throws Exception {
        loaded();
        install("com.example.alpha");
        install("com.example.beta");
        // With "de" the German name is used where present, and "false" drops the exit row.
        CrossPromotion.getInstance().showPromotion(game, "de", "false");
        ViewGroup list = shownList();
        assertEquals(2, list.getChildCount());
        assertEquals("Alfa", text(list, 0, 0));
        // Alpha is installed and flagged hideWhenInstalled, so its button is gone.
        assertEquals(View.GONE, cell(list, 0, 1).getVisibility());
        assertEquals("Beta", text(list, 1, 0));
        assertEquals(View.VISIBLE, cell(list, 1, 1).getVisibility());
        // Beta is installed but not flagged, so its button reads "Open" and launches the app.
        assertEquals("Open", text(list, 1, 1));
        cell(list, 1, 1).performClick();
        assertEquals(new ComponentName("com.example.beta", "com.example.beta.Main"), shadowOf(game).getNextStartedActivity().getComponent());
    }
}
