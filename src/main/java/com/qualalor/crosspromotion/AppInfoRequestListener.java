/*
 * Handles the reply to CrossPromotion's app-info request, usually on an OkHttp worker thread. Both
 * outcomes clear the promotion's requesting flag, send an "HTTP_GET_APPINFO_END" event and notify
 * the promotion's listener if one is set. On success the "result" object is handed to the data
 * source.
 */
package com.qualalor.crosspromotion;

import com.calbetor.lib.base.NetWorkListener;
import com.qualalor.crosspromotion.event.EventConst;
import com.qualalor.crosspromotion.event.EventManager;
import com.qualalor.crosspromotion.event.EventParams;

import org.json.JSONObject;

class AppInfoRequestListener implements NetWorkListener {
    final CrossPromotion promotion;

    AppInfoRequestListener(CrossPromotion promotion) {
        this.promotion = promotion;
    }

    @Override
    public void onSuccess(String result) {
        // Cleared before parsing, so the next requestAppInfo can post again even if parsing
        // throws.
        promotion.requesting = false;
        try
        {
            JSONObject json = new JSONObject(result);
            JSONObject resultObject = json.getJSONObject("result");
            promotion.dataSource.loadFromJson(resultObject);
        }
        catch (Exception e)
        {

        }

        EventManager.getInstance().sendEvent("HTTP_GET_APPINFO_END", new EventParams(EventConst.EP_STATUS.HTTP_SUCCESS));
        if(null!=promotion.listener) promotion.listener.onRequestSuccess();
    }

    @Override
    public void onFailure(int statusCode, String errMsg) {
        promotion.requesting = false;
        EventManager.getInstance().sendEvent("HTTP_GET_APPINFO_END", new EventParams(EventConst.EP_STATUS.HTTP_FAILED));
        if(null!=promotion.listener) promotion.listener.onRequestFailed(statusCode);
    }
}
