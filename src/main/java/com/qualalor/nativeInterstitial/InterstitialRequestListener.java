/*
 * Handles the reply to the interstitial config request. Both outcomes clear
 * NativeInterstitial.requesting. A non-empty body is applied to the shared data source, and then
 * images are fetched for the apps in the new list.
 */
package com.qualalor.nativeInterstitial;

import android.app.Activity;
import android.text.TextUtils;

import com.calbetor.lib.base.NetWorkListener;

final class InterstitialRequestListener implements NetWorkListener {
    final Activity activity;

    InterstitialRequestListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        NativeInterstitial.requesting = false;
        if (!TextUtils.isEmpty(result)) {
            // The config is applied first, so downLoadImage walks the list that was just parsed.
            NativeInterstitial.dataSource.updateConfig(result);
            NativeInterstitial.downLoadImage(activity);
        }
    }

    @Override
    public void onFailure(int statusCode, String errMsg) {
        NativeInterstitial.requesting = false;
    }
}
