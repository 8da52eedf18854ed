/*
 * Holds the interstitial settings and the list of candidate apps. The fields keep their defaults
 * until some config parses. loadLocalConfig must run first, because it sets the cache file path
 * and restores the last saved reply. updateConfig parses a server reply and saves its raw text to
 * that file only when parsing reaches the end.
 */
package com.qualalor.nativeInterstitial;

import android.app.Activity;
import android.text.TextUtils;

import com.calbetor.lib.base.FileHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataSource {
    /**
     * Set by loadLocalConfig. updateConfig writes the cache to this path.
     */
    private String cacheFilePath = "";

    public ArrayList interstitialList = new ArrayList();
    public boolean interstitialOpen = false;
    public int beginTimes = 1; //在系统首次打开后的第几次启动进行显示
    public int closeTimer = 10; //强制跳过倒计时参数
    public int interstitialCooldown = 3; //每启动几次显示一次Interstitial

    /**
     * A missing key or a wrong type throws, and the method returns without caching. If the failure
     * comes while reading the four config values, the new list stays, along with the values read
     * before the failure.
     */
    private void parseConfig(String str, boolean cache) {
        try {
            JSONObject jo = new JSONObject(str);
            JSONObject result = jo.getJSONObject("result");
            JSONArray datalist = result.getJSONArray("interstitialData");
            JSONObject config = result.getJSONObject("interstitialConfig");

            int count = datalist.length();
            ArrayList list = new ArrayList();
            for (int i = 0; i < count; i++) {
                JSONObject c = datalist.getJSONObject(i);
                AppInfo ai = new AppInfo(c);
                list.add(ai);
            }
            // Swapped in whole once built: the reply is applied on the HTTP thread while start
            // or show may go through the list.
            interstitialList = list;

            this.interstitialOpen = config.getBoolean("isOpen");
            this.beginTimes = config.getInt("beginTimes");
            this.closeTimer = config.getInt("closeTimer");
            this.interstitialCooldown = config.getInt("interstitialCD");
        } catch (Exception ex) {
            return;
        }

        // Only updateConfig passes true, so loading from the file never rewrites it.
        if (cache) FileHelper.saveCfgFile(cacheFilePath, str);
    }

    public void updateConfig(String config) {
        parseConfig(config, true);
    }

    public void loadLocalConfig(Activity activity) {
        cacheFilePath = activity.getFilesDir().getPath() + "/ni_config";

        String config = FileHelper.readCfgFile(cacheFilePath);
        // A missing or empty file leaves the defaults in place.
        if (!TextUtils.isEmpty(config))
            parseConfig(config, false);
    }
}
