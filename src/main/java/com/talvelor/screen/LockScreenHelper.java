/*
 * Process-wide singleton that holds the lock screen's config in DataCtrl, decides whether the lock
 * screen should appear, and schedules it. On construction it sets up ads from the stored config,
 * then posts the config and name-list requests; their listeners write back into dataCtrl and
 * AdManager. shouldShowLockScreen combines the configured delay, this app's enable flag from its
 * content provider, the suspend flag and the check of other listed apps. The step counter in
 * dataCtrl is advanced by incrementStepCount, reset by scheduleShow and persisted by destroy.
 */
package com.talvelor.screen;

import android.app.WallpaperManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.talvelor.screen.ads.AdManager;
import com.talvelor.screen.data.DataCtrl;
import com.talvelor.screen.data.LockScreenProvider;
import com.talvelor.screen.event.EventManager;
import com.calbetor.lib.base.NetWorkHelper;
import com.calbetor.lib.base.NetWorkListener;
import com.calbetor.lib.base.Tools;

import net.qiujuer.genius.blur.StackBlur;

import org.json.JSONObject;

public class LockScreenHelper {

    /**
     * Created by the first getInstance call and cleared by destroy, so a later getInstance call
     * builds a fresh helper.
     */
    private static LockScreenHelper instance;

    /**
     * Cached blurred wallpaper, built on first use and released by recycleWallpaper.
     */
    private Bitmap wallpaperBlur;
    Context context;
    private Uri providerUri;

    private boolean enabled = false;
    /**
     * Set by LockScreen.onResume and cleared by LockScreen.onPause; while true,
     * shouldShowLockScreen returns false.
     */
    private boolean suspended = false;
    DataCtrl dataCtrl;

    private LockScreenHelper(Context context) {
        this.context = context;
        providerUri = Uri.parse("content://" + context.getPackageName());
        dataCtrl = new DataCtrl(context);

        // Ad views are created from the config DataCtrl already holds, before the network requests
        // return; ConfigListener adds any new sources later.
        AdManager.initAd(dataCtrl.adList);
        setEnabled(false);

        String url = "https://lockscreen-service.example/lockscreen/config";
        postRequest(url, new ConfigListener(this));
        url = "https://lockscreen-service.example/lockscreen/list";
        postRequest(url, new ListListener(this));
    }

    private void postRequest(String url, NetWorkListener listener) {
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("packageName", context.getPackageName());
            jobj.put("platform", "android");
            // A put failure leaves the object partly filled, but the request in the next step is
            // still sent.
            jobj.put("subGroup", getSubGroup());
        } catch (Exception e) {
        }

        NetWorkHelper.makeHttpPostRequest(context, url, jobj, listener);
    }

    public static LockScreenHelper getInstance(Context context) {
        // The context from the first call is kept; contexts passed in later calls are ignored
        // until destroy clears the instance.
        if (instance == null) {
            instance = new LockScreenHelper(context);
        }
        return instance;
    }

    private String getSubGroup() {
        String sub = "old";
        long installTime = Tools.getFirstInstallTime(context);
        // Install times at or after the fixed epoch-millisecond cutoff are tagged "new" and
        // earlier ones "old".
        if (installTime >= 1498467183721L) {
            sub = "new";
        }
        return sub;
    }

    /**
     * Walks nameList in order and stops at this app's own package with true. For example, with [A,
     * self, B], false results only if A is installed and reports its lock enabled; B is never
     * checked. An empty list gives true.
     */
    private boolean hasNoOtherLockApp() {
        boolean result = true;
        for (int i = 0; i < dataCtrl.nameList.size(); i++) {
            String outerApp = (String) dataCtrl.nameList.get(i);
            if (outerApp.equals(context.getPackageName())) {
                return true;
            }

            if (Tools.isAppInstalled(context, outerApp)
                    && isLockEnabled(outerApp)) {
                return false;
            }
        }
        return result;
    }

    public static void log(String msg) {
        System.out.println("======================:" + msg);
    }

    public Bitmap getBlurredWallpaper() {
        if (wallpaperBlur == null) {
            WallpaperManager wallpaperManager = WallpaperManager
                    .getInstance(context);
            Drawable w = wallpaperManager.getDrawable();
            // The wallpaper drawable is cast to BitmapDrawable, then blurred once with radius 20
            // and cached.
            wallpaperBlur = ((BitmapDrawable) w).getBitmap();
            wallpaperBlur = StackBlur.blurNatively(wallpaperBlur, 20, false);
        }
        return wallpaperBlur;
    }

    public void recycleWallpaper() {
        if (wallpaperBlur != null) {
            wallpaperBlur.recycle();
            wallpaperBlur = null;
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isLockEnabled(String pkg) {
        try {
            Uri uri = Uri.parse("content://" + pkg);
            Cursor cursor = context.getContentResolver().query(uri,
                    LockScreenProvider.PROJECTION, null, null, null);
            if (cursor.moveToFirst()) {
                if (cursor.getInt(1) == 1) {
                    cursor.close();
                    return true;
                }
            }
            cursor.close();
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * 获取数据管理器
     */
    public DataCtrl getDataCtrl() {
        return dataCtrl;
    }

    public void destroy() {
        recycleWallpaper();
        setEnabled(false);
        // The step count is saved before dataCtrl is nulled, so it survives the next instance.
        PreferenceHelper.setJudgeSteps(context, dataCtrl.judgeSteps);
        AdManager.destroy();
        EventManager.destroy();
        dataCtrl = null;
        context = null;
        instance = null;
    }

    /**
     * Every condition must hold. For example, delayTime 3600 needs 3,600,000 ms since the first
     * start; with no stored start time the elapsed time is zero. The checks run in order, so the
     * provider and other-app queries are skipped once a check fails.
     */
    public boolean shouldShowLockScreen() {
        if (!dataCtrl.isOpen) {
            return false;
        }
        long firstStartTime = PreferenceHelper.getFirstStartTime(context);
        return System.currentTimeMillis() - firstStartTime >= dataCtrl.delayTime * 1000
                && isLockEnabled(context.getPackageName())
                && !suspended
                && hasNoOtherLockApp();
    }

    /**
     * Returns true once the count reaches expressCD; with expressCD 3 the third call after a reset
     * returns true.
     */
    public boolean incrementStepCount() {
        dataCtrl.judgeSteps++;
        return dataCtrl.judgeSteps >= dataCtrl.expressCD;
    }

    /**
     * Resets the step count, then opens the lock screen on the main thread after showDelayTime
     * seconds.
     */
    public void scheduleShow() {
        setEnabled(true);
        dataCtrl.judgeSteps = 0;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new LaunchActivityTask(this), dataCtrl.showDelayTime * 1000);
    }

    public void suspendShowing() {
        suspended = true;
    }

    public void resumeShowing() {
        suspended = false;
    }

    public String getConfig() {
        return dataCtrl.toJson();
    }
}
