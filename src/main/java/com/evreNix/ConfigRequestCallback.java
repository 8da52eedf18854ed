/*
 * Hands each successful reply to the main thread and applies it to EvreNix.dataModel; only a reply
 * that parses fully is saved, used for preloading and passed to the listener.
 */
package com.evreNix;

import android.os.Handler;
import android.os.Looper;

import com.calbetor.lib.base.NetWorkListener;

import org.json.JSONObject;

/**
 * Takes the config server's answer into the shared model. The work is handed to the main thread,
 * where the ads are preloaded. A failed request, or a reply that the record could not be read back
 * from (AdControl, ConfigConstant and nativeAdTemplate all required), leaves the saved record and
 * the listener as they are.
 */
class ConfigRequestCallback implements NetWorkListener {
    @Override
    public void onSuccess(final String result) {
        // Whatever thread the network reply arrives on, the model update, the preloads and the
        // listener call all run on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                apply(result);
            }
        });
    }

    @Override
    public void onFailure(int statusCode, String errMsg) {
    }

    private void apply(String result) {
        // With no data model yet, the reply is dropped without being saved.
        if (EvreNix.dataModel == null) return;
        try {
            JSONObject object = new JSONObject(result);
            // All three keys are read before setNativeAdTemplate and the channel and config
            // updates run, so a reply missing any of them throws before the model is touched.
            JSONObject adControlObject = object.getJSONObject("AdControl");
            JSONObject configObject = object.getJSONObject("ConfigConstant");
            EvreNix.dataModel.setNativeAdTemplate(object.getString("nativeAdTemplate"));
            EvreNix.dataModel.loadAdChannels(adControlObject);
            EvreNix.dataModel.updateConfig(configObject);
        } catch (Exception ee) {
            return;
        }
        EvreNix.dataModel.saveRecord(result);
        EvreNix.preLoadAllAds();
        EvreNix.setConfigConstant();
        if (EvreNix.configConstantListener != null) {
            EvreNix.configConstantListener.onConfigConstant(EvreNix.dataModel.getConfigConstant());
        }
    }
}
