package com.evreNix;

import android.os.Handler;
import android.os.Looper;

import com.calbetor.lib.base.NetWorkListener;

import org.json.JSONObject;

/**
 * Takes the config server's answer into the shared model. The work is handed to the main thread,
 * where the ads are preloaded. A failed request or a reply that is not JSON leaves the saved
 * record as it is.
 */
class ConfigRequestCallback implements NetWorkListener {
    @Override
    public void onSuccess(final String result) {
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
        if (EvreNix.dataModel == null) return;
        try {
            JSONObject object = new JSONObject(result);
            EvreNix.dataModel.loadAdChannels(object.optJSONObject("AdControl"));
            EvreNix.dataModel.updateConfig(object.optJSONObject("ConfigConstant"));
            if (object.has("nativeAdTemplate")) {
                EvreNix.dataModel.setNativeAdTemplate(object.getString("nativeAdTemplate"));
            }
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
