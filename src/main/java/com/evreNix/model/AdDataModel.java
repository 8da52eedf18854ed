/*
 * Holds the ad configuration used by EvreNix: one map per ad type from channel name to AdInfoData,
 * the native template, the raw config string and the cooldown values. The constructor restores all
 * of these from the record file that saveRecord writes, and loadAdChannels and updateConfig merge
 * in fresh JSON. shouldShowInterstitial keeps the interstitial count and time between calls.
 */
package com.evreNix.model;

import android.app.Activity;
import android.text.TextUtils;

import com.evreNix.data.AdInfoData;
import com.evreNix.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdDataModel {
    private Activity activity;
    /**
     * Each map is keyed by channel name, so a type holds one entry per channel.
     */
    private Map bannerAds = new HashMap();
    private Map interstitialAds = new HashMap();
    private Map nativeAds = new HashMap();
    private Map nativeMenuAds = new HashMap();
    private Map rewardVideoAds = new HashMap();
    private Map videoAds = new HashMap();
    private String nativeAdTemplate = "";
    private String configConstant = "";
    /**
     * Defaults used when no config sets them: an interstitial on every call with no time gap, and
     * banner rotation after 30 timer calls.
     */
    private int interstitialCD = 1;
    private int interstitialTimeCD = 0;
    private int bannerTimeCD = 30;
    private int interstitialCounter = 0;
    private long lastInterstitialTime = 0;

    /**
     * All three keys are read before anything is applied, so a missing file, bad JSON or any
     * missing key leaves the template, maps and defaults untouched.
     */
    public AdDataModel(Activity activity) {
        this.activity = activity;
        String record = Utils.readDataFromFile(activity, Utils.getRecordFileName());
        try {
            JSONObject recordObject = new JSONObject(record);
            JSONObject adControlObject = recordObject.getJSONObject("AdControl");
            JSONObject configObject = recordObject.getJSONObject("ConfigConstant");
            setNativeAdTemplate(recordObject.getString("nativeAdTemplate"));
            loadAdChannels(adControlObject);
            updateConfig(configObject);
        } catch (Exception ee) {
        }
    }

    /**
     * A channel already in the map is updated in place, so the same AdInfoData object stays in the
     * map; a malformed element is skipped and the rest still load.
     */
    private void loadAds(JSONArray array, String adType) {
        if (array != null) {
            Map adMap = getAdMap(adType);
            for (int i = 0; i < array.length(); i++) {
                try {
                    JSONObject object = array.getJSONObject(i);
                    String channel = object.getString("channel");
                    AdInfoData adInfoData = (AdInfoData) adMap.get(channel);
                    if (adInfoData == null) {
                        adMap.put(channel, new AdInfoData(adType, object));
                    } else {
                        adInfoData.update(object);
                    }
                } catch (Exception ee) {
                }
            }
        }
    }

    public int getBannerTimeCD() {
        return this.bannerTimeCD;
    }

    /**
     * Null or empty data is ignored, so the previous record stays on file.
     */
    public void saveRecord(String data) {
        if (!TextUtils.isEmpty(data)) {
            Utils.writeDataToFile(this.activity, Utils.getRecordFileName(), data);
        }
    }

    /**
     * All three ints are read before any is assigned, so one missing key leaves all three
     * unchanged; the whole object is still stored as the config string either way.
     */
    public void updateConfig(JSONObject object) {
        if (object != null) {
            try {
                int newInterstitialCD = object.getInt("interstitialCD");
                int newInterstitialTimeCD = object.getInt("interstitialTimeCD");
                int newBannerTimeCD = object.getInt("bannerTimeCD");
                this.interstitialCD = newInterstitialCD;
                this.interstitialTimeCD = newInterstitialTimeCD;
                this.bannerTimeCD = newBannerTimeCD;
            } catch (Exception ee) {
            }
            setConfigConstant(object.toString());
        }
    }

    // counts interstitial requests; allows one once both the count and the time cooldown are reached
    public boolean shouldShowInterstitial(int count) {
        // With interstitialCD 3 and interstitialTimeCD 60, the first two calls return false and
        // the third returns true if at least 60000 ms passed since the last allowed one;
        // lastInterstitialTime starts at 0, so the first check passes the time test.
        boolean ret = false;
        this.interstitialCounter += count;
        if (this.interstitialCounter >= this.interstitialCD) {
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - this.lastInterstitialTime >= this.interstitialTimeCD * 1000) {
                this.lastInterstitialTime = currentTimeMillis;
                ret = true;
            }
        }
        return ret;
    }

    public String getConfigConstant() {
        return this.configConstant;
    }

    public void setConfigConstant(String configConstant) {
        this.configConstant = configConstant;
    }

    /**
     * Each type is loaded on its own, so a missing array for one type does not stop the others.
     */
    public void loadAdChannels(JSONObject object) {
        if (object != null) {
            String[] adTypes = {"banner", "interstitial", "native", "native_menu", "rewardvideo", "video"};
            for (String adType : adTypes) {
                try {
                    loadAds(object.getJSONArray(adType), adType);
                } catch (Exception ee) {
                }
            }
        }
    }

    public String getNativeAdTemplate() {
        return this.nativeAdTemplate;
    }

    public void setNativeAdTemplate(String nativeAdTemplate) {
        this.nativeAdTemplate = nativeAdTemplate;
    }

    /**
     * Returns the model's own map, not a copy, so entries fetched from it are the model's objects;
     * an unknown type gives null.
     */
    public Map getAdMap(String adType) {
        Map map;
        switch (adType) {
            case "banner":
                map = this.bannerAds;
                break;
            case "interstitial":
                map = this.interstitialAds;
                break;
            case "native":
                map = this.nativeAds;
                break;
            case "native_menu":
                map = this.nativeMenuAds;
                break;
            case "rewardvideo":
                map = this.rewardVideoAds;
                break;
            case "video":
                map = this.videoAds;
                break;
            default:
                map = null;
                break;
        }
        return map;
    }
}
