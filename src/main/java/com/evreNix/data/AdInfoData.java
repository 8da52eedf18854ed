/*
 * Keeps one ad channel's values for one ad type. adType is fixed at construction; update can be
 * called again with a fresh item to overwrite the other values in place.
 */
package com.evreNix.data;

import org.json.JSONObject;

/**
 * One configured ad channel of one ad type, built from an AdControl item:
 * {"channel", "adID", "ecpm", "weight", "nativeExtra"}.
 */
public class AdInfoData {
    private String adType;
    private String channel;
    private String adId;
    private int ecpm;
    private int weight;
    private String nativeExtra;
    private boolean preloaded = false;

    public AdInfoData(String adType, JSONObject item) {
        this.adType = adType;
        update(item);
    }

    /**
     * Takes the item's values in place. The preloaded flag is kept. A missing weight counts as 1.
     */
    public void update(JSONObject item) {
        // The opt getters never throw: a missing channel, adID or nativeExtra becomes "" and a
        // missing ecpm becomes 0, so such an item sorts as ecpm 0 under AdEcpmComparator.
        this.channel = item.optString("channel");
        this.adId = item.optString("adID");
        this.ecpm = item.optInt("ecpm");
        this.weight = item.optInt("weight", 1);
        this.nativeExtra = item.optString("nativeExtra");
    }

    public String getAdType() {
        return this.adType;
    }

    public String getChannel() {
        return this.channel;
    }

    public String getAdId() {
        return this.adId;
    }

    public int getEcpm() {
        return this.ecpm;
    }

    public int getWeight() {
        return this.weight;
    }

    public String getNativeExtra() {
        return this.nativeExtra;
    }

    public boolean isPreloaded() {
        return this.preloaded;
    }

    public void setPreloaded(boolean preloaded) {
        this.preloaded = preloaded;
    }
}
