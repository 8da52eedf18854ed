/*
 * Keeps one AdChannelControl per AdMob channel name in a synchronized map. The show and load calls
 * create controls on demand, while the ready queries only look up existing ones, so a channel
 * reads "false" until something has asked it to load. init must run first, because without an
 * activity no control is made. The reward video list holds the parsed entries from the last
 * initRewardVideoListControl call, and showRewardVideoAd ranks them by ecpm. Lifecycle calls go to
 * a copy of all controls, and onDestroy also empties the map and the list.
 */
package com.example.ad;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.adListener.BannerAdListener;
import com.adListener.RewardedVideoListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The ad networks behind EvreNix. The only network here is AdMob: each channel whose name starts
 * with "admob" (any case) gets its own AdChannelControl, so several AdMob channels can be ranked.
 * Any other channel has none: its ads read "false" and its calls do nothing.
 */
public class ADManager {
    /**
     * One activity and layout at a time; each control keeps the activity and layout it was made
     * with, so a later init doesn't change existing controls.
     */
    private static Activity activity = null;
    private static RelativeLayout layout = null;
    static BannerAdListener bannerLoadListener = null;
    private static RewardedVideoListener rewardVideoListener = null;
    // Kept as EvreNix pushes them; the AdMob ads here take no settings from them.
    private static String configConst = "";
    private static String nativeAdTemplate = "";
    /**
     * Raw map from channel name to AdChannelControl; loops go through the copy from allControls,
     * since iterating a synchronized map's views needs the map's lock.
     */
    private static final Map controls = Collections.synchronizedMap(new HashMap());
    // the reward video list: {"channel", "adID", "ecpm"} entries
    private static ArrayList rewardVideoList = new ArrayList();

    /**
     * layout is the game's layout that banners and native banners show in.
     */
    public static void init(Activity activity, RelativeLayout layout, BannerAdListener listener) {
        ADManager.activity = activity;
        ADManager.layout = layout;
        bannerLoadListener = listener;
    }

    public static void setBannerLoadListener(BannerAdListener listener) {
        bannerLoadListener = listener;
    }

    public static void setRewardVideoListener(RewardedVideoListener listener) {
        rewardVideoListener = listener;
    }

    public static void setConfigConst(String config) {
        configConst = config;
    }

    public static void setNativeAdTemplate(String template) {
        nativeAdTemplate = template;
    }

    public static AdChannelControl getAdChannelControl(String channel) {
        return (AdChannelControl) controls.get(channel);
    }

    private static AdChannelControl getOrCreateControl(String channel) {
        // The match is on the lower-cased prefix: "AdMob_2" and "admob" each get a control and
        // "facebook" gets null. Keys keep the given case, so "AdMob" and "admob" are two separate
        // controls.
        if (activity == null || channel == null || !channel.toLowerCase().startsWith("admob")) return null;
        AdChannelControl control = getAdChannelControl(channel);
        if (control == null) {
            control = new AdChannelControl(activity, layout, channel);
            controls.put(channel, control);
        }
        return control;
    }

    /**
     * A copy, so lifecycle loops don't hold the map's lock and aren't disturbed if a control is
     * added meanwhile.
     */
    private static ArrayList allControls() {
        return new ArrayList(controls.values());
    }

    public static String isBannerReady(String channel) {
        AdChannelControl control = getAdChannelControl(channel);
        return control != null ? control.getBannerState() : "false";
    }

    public static String isInterstitialReady(String channel) {
        AdChannelControl control = getAdChannelControl(channel);
        return control != null ? control.getInterstitialState() : "false";
    }

    /**
     * Only the native banner has a ready state; the native menu shows through its own refresh.
     */
    public static String isNativeReady(String channel, String adType) {
        AdChannelControl control = getAdChannelControl(channel);
        return control != null && "native".equals(adType) ? control.getNativeState() : "false";
    }

    public static String isRewardVideoReady(String channel) {
        AdChannelControl control = getAdChannelControl(channel);
        return control != null ? control.getRewardVideoState() : "false";
    }

    /**
     * Loads the channel's banner; EvreNix shows it through the channel's control.
     */
    public static void showBottomADBannar(String adId, String param, String channel) {
        AdChannelControl control = getOrCreateControl(channel);
        // param is not used.
        if (control != null) control.loadBanner(adId);
    }

    public static void showNativeADBannar(String adId, String param, String channel, String nativeExtra) {
        AdChannelControl control = getOrCreateControl(channel);
        // Only loads; the control's showNativeBanner is what puts it on screen, and param is not
        // used.
        if (control != null) control.loadNativeBanner(adId, nativeExtra);
    }

    /**
     * Makes and loads the channel's native menu; with a container it shows there at y (pixels).
     */
    public static void showNativeMenuAd(String adId, float y, ViewGroup container, String channel, String nativeExtra) {
        AdChannelControl control = getOrCreateControl(channel);
        if (control != null) control.showNativeMenu(adId, y, container, nativeExtra);
    }

    public static void showInterstitialAD(String adId, String channel) {
        AdChannelControl control = getOrCreateControl(channel);
        if (control != null) control.showInterstitial(adId);
    }

    // Loads each listed channel's rewarded ad and keeps the entries of known channels.
    private static ArrayList loadVideoList(String list) {
        ArrayList entries = new ArrayList();
        // A malformed entry, such as one without "channel" or "adID", jumps to the catch: earlier
        // entries stay loaded and kept, and the rest are skipped.
        try {
            JSONArray array = new JSONArray(list);
            for (int i = 0; i < array.length(); i++) {
                JSONObject entry = array.getJSONObject(i);
                AdChannelControl control = getOrCreateControl(entry.getString("channel"));
                if (control != null) {
                    control.loadRewardVideo(entry.getString("adID"));
                    // Only entries of AdMob channels are kept, so showRewardVideoAd's index counts
                    // positions in this filtered list, not in the JSON array.
                    entries.add(entry);
                }
            }
        } catch (Exception ee) {
        }
        return entries;
    }

    public static void initRewardVideoListControl(String list) {
        // The list is replaced even when parsing fails, keeping only the entries read before the
        // error, or none.
        rewardVideoList = loadVideoList(list);
    }

    public static void initVideoListControl(String list) {
        // Loads rewarded ads without touching rewardVideoList. A channel's rewarded ad loads only
        // once, so whichever of the two list calls names a channel first fixes its adID.
        loadVideoList(list);
    }

    /**
     * index -1 shows the loaded reward video with the highest ecpm; another index shows that
     * entry of the list if it is loaded.
     */
    public static void showRewardVideoAd(int index) {
        AdChannelControl best = null;
        int bestEcpm = 0;
        for (int i = 0; i < rewardVideoList.size(); i++) {
            // Index -1 tries every entry; an index of 0 or more tries only that one, and an index
            // past the end picks nothing.
            if (index >= 0 && index != i) continue;
            JSONObject entry = (JSONObject) rewardVideoList.get(i);
            AdChannelControl control = getAdChannelControl(entry.optString("channel"));
            // Ready means "true" or "overTimer", so an expired ad can still be picked. A tie keeps
            // the earlier entry, and ecpm 0 or below wins only when nothing is picked yet. Example
            // with ecpm 30, 50, 50, all loaded: 30 is picked, then 50 beats it, and the third 50
            // is not greater, so the second entry is shown.
            if (control != null && !control.getRewardVideoState().equals("false") && (best == null || entry.optInt("ecpm") > bestEcpm)) {
                best = control;
                bestEcpm = entry.optInt("ecpm");
            }
        }
        // If nothing is ready, nothing is shown and the listener hears nothing.
        if (best != null) best.showRewardVideo(rewardVideoListener);
    }

    public static void hiddenAllAds() {
        // Views leave the layout but stay loaded, so a later show adds them back without a new
        // load.
        for (Object next : allControls()) {
            ((AdChannelControl) next).hideBanner();
            ((AdChannelControl) next).hideNativeBanner();
        }
    }

    // AdMob needs no call when the game's activity starts or stops.
    public static void onStart() {
    }

    public static void onStop() {
    }

    public static void onPause() {
        for (Object next : allControls()) {
            ((AdChannelControl) next).onPause();
        }
    }

    public static void onResume() {
        for (Object next : allControls()) {
            ((AdChannelControl) next).onResume();
        }
    }

    /**
     * Destroys every channel's ads and forgets the channels.
     */
    public static void onDestroy() {
        for (Object next : allControls()) {
            ((AdChannelControl) next).destroy();
        }
        // destroy may still be queued on the UI thread when the map is cleared; the next show call
        // makes fresh controls.
        controls.clear();
        rewardVideoList = new ArrayList();
    }
}
