/*
 * Handles the response to the config request: on success the body is parsed into the helper's
 * DataCtrl and the ad views are set up. Failures and parse errors are ignored.
 */
package com.talvelor.screen;

import com.talvelor.screen.ads.AdManager;
import com.calbetor.lib.base.NetWorkListener;

class ConfigListener implements NetWorkListener {
    final LockScreenHelper helper;

    ConfigListener(LockScreenHelper lockscreenhelper) {
        super();
        helper = lockscreenhelper;
    }

    @Override
    public void onFailure(int code, String errmsg) {
    }

    @Override
    public void onSuccess(String result) {
        try {
            if (helper.dataCtrl != null) {
                helper.dataCtrl.parseConfig(result, true);
                // initAd runs again after parsing; names already in AdManager are skipped, so only
                // sources new to this config get views.
                AdManager.initAd(helper.dataCtrl.adList);
            }
        } catch (Exception e) {
        }
    }
}
