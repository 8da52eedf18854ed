/*
 * Static facade over ADManager that the game calls to show banners, native banners, interstitials
 * and rewarded videos. init() builds an AdDataModel from the saved record and sets up ADManager.
 * start() then preloads every configured channel, pushes the config constant and native template
 * to ADManager, sends one config POST and starts a one-second Timer running AdUpdateTimerTask. Ad
 * selection goes through getRandomAdInfo, which asks ADManager which channels are ready and
 * prefers high eCPM, then weight. Banner and native state lives in static fields shared by the
 * show and hide calls and by onUpdateTimer, which rotates the shown channel after bannerTimeCD
 * calls.
 */
package com.evreNix;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.evreNix.data.AdInfoData;
import com.evreNix.model.AdDataModel;
import com.evreNix.utils.Utils;
import com.adListener.BannerAdListener;
import com.adListener.ConfigConstantListener;
import com.adListener.RewardedVideoListener;
import com.example.ad.ADManager;
import com.example.ad.AdChannelControl;
import com.example.ad.AdUtil;
import com.calbetor.lib.base.NetWorkHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

public class EvreNix {
    /**
     * Stored by setConfigConstantListener; nothing in this class calls it.
     */
    static ConfigConstantListener configConstantListener;
    /**
     * Null until the first init(); the readiness checks and getRandomAdInfo test it, and
     * getConfigConstant returns an empty string while it is null.
     */
    static AdDataModel dataModel = null;
    private static boolean initialized = false;
    private static boolean started = false;
    private static Activity activity = null;
    /**
     * Set by the first applyHttpRequest and not cleared by onDestroy, so later start() calls send
     * no further request while it stays true.
     */
    static boolean httpRequested = false;
    /**
     * True between showBottomADBannar and hiddenBottomADBannar; onUpdateTimer rotates the banner
     * only while it is set.
     */
    private static boolean bottomBannerShown = false;
    /**
     * Channel entry whose banner is shown or was last chosen; randomAdInfo compares it by
     * identity, not by content.
     */
    private static AdInfoData currentBannerAdInfo = null;
    /**
     * Param from the last showBottomADBannar, reused for every later showBanner, including
     * rotations.
     */
    private static String bannerParam = null;
    /**
     * Counts onUpdateTimer calls while the banner is shown; hiding does not reset it, so counting
     * resumes where it stopped.
     */
    private static int bannerCounter = 0;
    /**
     * Native counterparts of the four banner fields above; native rotation uses the same
     * bannerTimeCD.
     */
    private static boolean nativeBannerShown = false;
    private static AdInfoData currentNativeAdInfo = null;
    private static String nativeParam = null;
    private static int nativeCounter = 0;
    /**
     * Created by start() and cancelled by onDestroy().
     */
    private static Timer timer = null;

    /**
     * The flag is set before the request is made, so a second call while the request runs does not
     * send another.
     */
    private static void applyHttpRequest() {
        if (!httpRequested) {
            httpRequested = true;
            NetWorkHelper.makeHttpPostRequest(activity, Utils.getDataSourceUrl(), null, new ConfigRequestCallback());
        }
    }

    public static String getConfigConstant() {
        return dataModel != null ? dataModel.getConfigConstant() : "";
    }

    /**
     * Returns null when there is no model, the type is unknown, or no channel is usable. Channels
     * reporting "true" take priority, and only if none does are those reporting "overTimer" used;
     * channels in any other state are never picked.
     */
    private static AdInfoData getRandomAdInfo(String adType) {
        if (dataModel == null) return null;
        Map adMap = dataModel.getAdMap(adType);
        if (adMap == null) return null;
        ArrayList readyAds = new ArrayList();
        ArrayList candidates = new ArrayList();
        for (Object next : adMap.values()) {
            AdInfoData adInfoData = (AdInfoData) next;
            String readyState = isAdReady(adInfoData.getAdType(), adInfoData.getChannel());
            if (readyState.equals("true")) {
                readyAds.add(adInfoData);
            } else if (readyState.equals("overTimer")) {
                candidates.add(adInfoData);
            }
        }
        if (readyAds.size() != 0) candidates = readyAds;
        if (candidates.size() == 0) return null;
        if (candidates.size() == 1) return (AdInfoData) candidates.get(0);
        Collections.sort(candidates, new AdEcpmComparator());
        ArrayList topAds = new ArrayList();
        int maxEcpm = 0;
        // Keeps each sorted candidate whose eCPM is at least the highest seen so far in list
        // order. Example: eCPMs 5, 5, 3 in that order keep the two 5s. maxEcpm starts at 0, so the
        // first candidate is kept whenever its eCPM is not negative.
        for (int index = 0; index < candidates.size(); index++) {
            if (((AdInfoData) candidates.get(index)).getEcpm() >= maxEcpm) {
                maxEcpm = ((AdInfoData) candidates.get(index)).getEcpm();
                topAds.add(candidates.get(index));
            }
        }
        // A single top ad is returned without drawing a random number.
        if (topAds.size() == 1) {
            return (AdInfoData) topAds.get(0);
        }

        // pick one of the remaining ads at random, weighted by each ad's weight
        int[] weights = new int[topAds.size()];
        int totalWeight = 0;
        for (int index = 0; index < topAds.size(); index++) {
            weights[index] = ((AdInfoData) topAds.get(index)).getWeight();
            totalWeight += weights[index];
        }
        // With weights 1 and 3, the total is 4 and randomValue is 0..3. Value 0 picks the first
        // ad, and 1 to 3 pick the second. A total of 0 always picks the first.
        int randomValue = (int) (totalWeight * Math.random());
        int accumulated = 0;
        for (int index = 0; index < weights.length; index++) {
            accumulated += weights[index];
            if (randomValue < accumulated) {
                return (AdInfoData) topAds.get(index);
            }
        }
        return (AdInfoData) topAds.get(0);
    }

    /**
     * Delegates to ADManager only; bottomBannerShown and nativeBannerShown keep their values, so
     * onUpdateTimer can show a banner again when it rotates to a different channel.
     */
    public static void hiddenAllAds() {
        ADManager.hiddenAllAds();
    }

    /**
     * The flag is cleared before refreshing, so refreshBanner hides the current channel's banner;
     * with no current channel it picks one and hides that.
     */
    public static void hiddenBottomADBannar() {
        bottomBannerShown = false;
        refreshBanner(bottomBannerShown);
    }

    public static void hiddenNativeADBannar() {
        nativeBannerShown = false;
        refreshNativeBanner(nativeBannerShown);
    }

    /**
     * Same as the four-argument init with no banner listener.
     */
    public static void init(Activity activity, RelativeLayout relativeLayout, boolean smallBannerEnable) {
        init(activity, relativeLayout, smallBannerEnable, null);
    }

    public static void init(Activity activity, RelativeLayout relativeLayout, boolean smallBannerEnable, BannerAdListener listener) {
        // Only the first call, or the first after onDestroy, takes effect. Other calls, even with
        // another activity or listener, are ignored.
        if (!initialized) {
            initialized = true;
            EvreNix.activity = activity;
            // The model reads the saved record here, so channels from the last saved config are
            // available before start() sends its request.
            dataModel = new AdDataModel(activity);
            ADManager.init(activity, relativeLayout, null);
            ADManager.setBannerLoadListener(listener);
            AdUtil.setSmallBannerEnable(smallBannerEnable);
        }
    }

    /**
     * Maps an ad type to the matching ADManager readiness call and returns its state string;
     * native and native_menu share isNativeReady with the type passed through, and a type not
     * listed here returns "false".
     */
    private static String isAdReady(String adType, String channel) {
        String readyState = "false";
        switch (adType) {
            case "banner":
                readyState = ADManager.isBannerReady(channel);
                break;
            case "interstitial":
                readyState = ADManager.isInterstitialReady(channel);
                break;
            case "native":
                readyState = ADManager.isNativeReady(channel, "native");
                break;
            case "native_menu":
                readyState = ADManager.isNativeReady(channel, "native_menu");
                break;
            case "rewardvideo":
                readyState = ADManager.isRewardVideoReady(channel);
                break;
        }
        return readyState;
    }

    /**
     * True if any banner channel reports "true"; "overTimer" does not count here, unlike in
     * getRandomAdInfo. The three checks below work the same way for their own types.
     */
    public static boolean isBannerReady() {
        if (dataModel != null) {
            for (Object next : dataModel.getAdMap("banner").values()) {
                AdInfoData adInfoData = (AdInfoData) next;
                if (isAdReady(adInfoData.getAdType(), adInfoData.getChannel()).equals("true")) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isInterstitialReady() {
        if (dataModel != null) {
            for (Object next : dataModel.getAdMap("interstitial").values()) {
                AdInfoData adInfoData = (AdInfoData) next;
                if (isAdReady(adInfoData.getAdType(), adInfoData.getChannel()).equals("true")) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isNativeBannerReady() {
        if (dataModel != null) {
            for (Object next : dataModel.getAdMap("native").values()) {
                AdInfoData adInfoData = (AdInfoData) next;
                if (isAdReady(adInfoData.getAdType(), adInfoData.getChannel()).equals("true")) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isRewardVideoReady() {
        if (dataModel != null) {
            for (Object next : dataModel.getAdMap("rewardvideo").values()) {
                AdInfoData adInfoData = (AdInfoData) next;
                if (isAdReady(adInfoData.getAdType(), adInfoData.getChannel()).equals("true")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Cancels the timer and clears initialized and started, so the game's next screen can call
     * init() and start() again.
     */
    public static void onDestroy() {
        ADManager.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        initialized = false;
        started = false;
    }

    /**
     * These four lifecycle calls only forward to ADManager and change no state in this class.
     */
    public static void onPause() {
        ADManager.onPause();
    }

    public static void onResume() {
        ADManager.onResume();
    }

    public static void onStart() {
        ADManager.onStart();
    }

    public static void onStop() {
        ADManager.onStop();
    }

    /**
     * While a banner is shown, this first makes sure one is chosen, then counts the call; with
     * bannerTimeCD 30 the 30th call resets the counter to 0 and re-picks, and a re-pick that
     * returns the same channel changes nothing. Native banners follow the same steps with their
     * own counter.
     */
    static void onUpdateTimer() {
        if (dataModel != null) {
            int bannerTimeCD = dataModel.getBannerTimeCD();
            if (bottomBannerShown) {
                if (currentBannerAdInfo == null) {
                    randomAdInfo();
                }
                bannerCounter++;
                // A bannerTimeCD of 0 or less makes every call re-pick.
                if (bannerCounter >= bannerTimeCD) {
                    bannerCounter = 0;
                    randomAdInfo();
                }
            }
            if (nativeBannerShown) {
                if (currentNativeAdInfo == null) {
                    randomNativeAdInfo();
                }
                nativeCounter++;
                if (nativeCounter >= bannerTimeCD) {
                    nativeCounter = 0;
                    randomNativeAdInfo();
                }
            }
        }
    }

    /**
     * Display types call the matching ADManager show method with a null param once per entry and
     * mark it preloaded, so a later call on the same model skips it.
     */
    private static void preLoadAds(String adType) {
        if (dataModel != null) {
            Map adMap = dataModel.getAdMap(adType);
            if (adMap != null) {
                switch (adType) {
                    case "banner":
                        for (Object next : adMap.values()) {
                            AdInfoData adInfoData = (AdInfoData) next;
                            if (!adInfoData.isPreloaded()) {
                                ADManager.showBottomADBannar(adInfoData.getAdId(), null, adInfoData.getChannel());
                                adInfoData.setPreloaded(true);
                            }
                        }
                        return;
                    case "interstitial":
                        for (Object next : adMap.values()) {
                            AdInfoData adInfoData = (AdInfoData) next;
                            if (!adInfoData.isPreloaded()) {
                                ADManager.showInterstitialAD(adInfoData.getAdId(), adInfoData.getChannel());
                                adInfoData.setPreloaded(true);
                            }
                        }
                        return;
                    case "native":
                        for (Object next : adMap.values()) {
                            AdInfoData adInfoData = (AdInfoData) next;
                            if (!adInfoData.isPreloaded()) {
                                ADManager.showNativeADBannar(adInfoData.getAdId(), null, adInfoData.getChannel(), adInfoData.getNativeExtra());
                                adInfoData.setPreloaded(true);
                            }
                        }
                        return;
                    case "native_menu":
                        for (Object next : adMap.values()) {
                            AdInfoData adInfoData = (AdInfoData) next;
                            if (!adInfoData.isPreloaded()) {
                                ADManager.showNativeMenuAd(adInfoData.getAdId(), 0.0F, null, adInfoData.getChannel(), adInfoData.getNativeExtra());
                                adInfoData.setPreloaded(true);
                            }
                        }
                        return;
                    case "rewardvideo":
                    case "video":
                        // Video types are not loaded one by one: every entry, preloaded or not,
                        // becomes a channel, adID and ecpm object in one JSON array handed to
                        // ADManager as a string; an entry whose put throws is left out.
                        JSONArray array = new JSONArray();
                        for (Object next : adMap.values()) {
                            AdInfoData adInfoData = (AdInfoData) next;
                            JSONObject object = new JSONObject();
                            try {
                                object.put("channel", adInfoData.getChannel());
                                object.put("adID", adInfoData.getAdId());
                                object.put("ecpm", adInfoData.getEcpm());
                                array.put(object);
                            } catch (Exception ee) {
                            }
                        }
                        // preLoadAllAds only passes "rewardvideo", which takes the else branch.
                        if (adType == "video") {
                            ADManager.initVideoListControl(array.toString());
                            return;
                        } else {
                            ADManager.initRewardVideoListControl(array.toString());
                            return;
                        }
                }
            }
        }
    }

    /**
     * Order is banner, interstitial, both native kinds, then reward video; the "video" map is not
     * preloaded from here.
     */
    static void preLoadAllAds() {
        preLoadBannerAD();
        preLoadInterstitialAD();
        preLoadAllNativeAD();
        preLoadRewardVideoAD();
    }

    private static void preLoadAllNativeAD() {
        preLoadAds("native");
        preLoadAds("native_menu");
    }

    private static void preLoadInterstitialAD() {
        preLoadAds("interstitial");
    }

    private static void preLoadBannerAD() {
        preLoadAds("banner");
    }

    private static void preLoadRewardVideoAD() {
        preLoadAds("rewardvideo");
    }

    /**
     * Nothing happens if no channel is available or the same entry comes back. Otherwise the old
     * channel's banner is hidden first, then the new one is shown or hidden according to
     * bottomBannerShown.
     */
    private static void randomAdInfo() {
        AdInfoData randomAdInfo = getRandomAdInfo("banner");
        if (randomAdInfo != null && randomAdInfo != currentBannerAdInfo) {
            if (currentBannerAdInfo != null) {
                refreshBanner(false);
            }
            currentBannerAdInfo = randomAdInfo;
            refreshBanner(bottomBannerShown);
        }
    }

    /**
     * Native counterpart of randomAdInfo, picking from the "native" map only, so native_menu
     * entries are never rotated here.
     */
    private static void randomNativeAdInfo() {
        AdInfoData randomAdInfo = getRandomAdInfo("native");
        if (randomAdInfo != null && randomAdInfo != currentNativeAdInfo) {
            if (currentNativeAdInfo != null) {
                refreshNativeBanner(false);
            }
            currentNativeAdInfo = randomAdInfo;
            refreshNativeBanner(nativeBannerShown);
        }
    }

    /**
     * With no current channel this defers to randomAdInfo, which calls back here only after
     * setting one, so the recursion stops after one level; if no channel is available nothing is
     * shown. A channel without an AdChannelControl is skipped without error.
     */
    private static void refreshBanner(boolean bShow) {
        if (currentBannerAdInfo == null) {
            randomAdInfo();
            return;
        }
        AdChannelControl adChannelControl = ADManager.getAdChannelControl(currentBannerAdInfo.getChannel());
        if (adChannelControl != null) {
            if (bShow) {
                adChannelControl.showBanner(currentBannerAdInfo.getAdId(), bannerParam);
            } else {
                adChannelControl.hideBanner();
            }
        }
    }

    /**
     * Same steps as refreshBanner, also passing the entry's native extra when showing.
     */
    private static void refreshNativeBanner(boolean bShow) {
        if (currentNativeAdInfo == null) {
            randomNativeAdInfo();
            return;
        }
        AdChannelControl adChannelControl = ADManager.getAdChannelControl(currentNativeAdInfo.getChannel());
        if (adChannelControl != null) {
            if (bShow) {
                adChannelControl.showNativeBanner(currentNativeAdInfo.getAdId(), nativeParam, currentNativeAdInfo.getNativeExtra());
            } else {
                adChannelControl.hideNativeBanner();
            }
        }
    }

    /**
     * Pushes the model's current config string and native template into ADManager; start() calls
     * it once after preloading.
     */
    static void setConfigConstant() {
        if (dataModel != null) {
            ADManager.setConfigConst(dataModel.getConfigConstant());
            ADManager.setNativeAdTemplate(dataModel.getNativeAdTemplate());
        }
    }

    public static void setConfigConstantListener(ConfigConstantListener listener) {
        configConstantListener = listener;
    }

    public static void setRewardedAdListener(RewardedVideoListener listener) {
        ADManager.setRewardVideoListener(listener);
    }

    /**
     * If no channel is usable yet, nothing shows now, and each onUpdateTimer call tries again
     * while bottomBannerShown stays true.
     */
    public static void showBottomADBannar(String param) {
        bannerParam = param;
        bottomBannerShown = true;
        refreshBanner(bottomBannerShown);
    }

    /**
     * A channel is picked before the cooldown is consulted, and && short-circuits, so
     * shouldShowInterstitial counts only calls that found a usable channel.
     */
    public static void showInterstitialAD() {
        AdInfoData randomAdInfo = getRandomAdInfo("interstitial");
        if (randomAdInfo != null && (dataModel == null || dataModel.shouldShowInterstitial(1))) {
            ADManager.showInterstitialAD(randomAdInfo.getAdId(), randomAdInfo.getChannel());
        }
    }

    public static void showNativeADBannar(String param) {
        nativeParam = param;
        nativeBannerShown = true;
        refreshNativeBanner(nativeBannerShown);
    }

    public static void showRewardVideo() {
        ADManager.showRewardVideoAd(-1);
    }

    /**
     * Does nothing before init() or once started. The first timer run comes 1000 ms after this
     * call, on the Timer's own thread rather than the UI thread.
     */
    public static void start() {
        if (initialized && !started) {
            started = true;
            preLoadAllAds();
            setConfigConstant();
            applyHttpRequest();
            timer = new Timer();
            timer.schedule(new AdUpdateTimerTask(), 1000, 1000);
        }
    }

    public static void useCNServer() {
        Utils.serverType = 1;
    }
}
