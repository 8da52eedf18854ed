/*
 * Runs GameActivity in one Robolectric test against the stub server. It publishes the server's
 * address as the service.base property, then sets up the activity and the lock screen service. It
 * waits for the ads, two saved images and the lock screen config, then plays a level end, an exit
 * press and a power-connected broadcast, and prints what resulted.
 */
package com.example.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.evreNix.EvreNix;
import com.sun.net.httpserver.HttpServer;
import com.talvelor.screen.LockScreen;
import com.talvelor.screen.service.LockScreenService;
import stubserver.StubServer;

import java.io.File;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs GameActivity under Robolectric, the Android host here, against the stub server on
 * example/data, and prints what each library put on screen or started.
 */
@RunWith(RobolectricTestRunner.class)
public class RunExample {
    @Test
    public void run() throws Exception {
        HttpServer server = StubServer.start(0, Paths.get("example/data"));
        // The URL uses the port the running server reports, not the 0 passed in.
        System.setProperty("service.base", "http://127.0.0.1:" + server.getAddress().getPort());
        Application app = RuntimeEnvironment.getApplication();

        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // The system starts the service the lock screen asked for.
        Robolectric.buildService(LockScreenService.class, shadowOf(app).getNextStartedService()).create();
        File images = new File(app.getFilesDir(), "netRes");
        // The folder's list() is null until the folder exists, so it is checked before its two
        // files are counted.
        waitFor(() -> EvreNix.isBannerReady() && EvreNix.isInterstitialReady() && EvreNix.isRewardVideoReady()
                && images.list() != null && images.list().length == 2 && LockScreen.getLockScreenCfg(app).contains("true"));

        game.onLevelEnd();
        idle();
        for (int i = 0; i < game.layout.getChildCount(); i++)
            System.out.println("in the game's layout: " + game.layout.getChildAt(i).getClass().getName());
        game.onExitPressed();
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        idle();

        // getNextStartedActivity returns null once every recorded start has been read.
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; )
            System.out.println("screen opened: " + started.getComponent().getClassName());
        for (String image : images.list())
            System.out.println("image saved: " + new File(images, image));
        server.stop(0);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Up to 100 checks, each after a 50 ms sleep and a looper idle, so about 5 s of real time; if
     * done never holds, it returns quietly and the run goes on.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
    }
}
