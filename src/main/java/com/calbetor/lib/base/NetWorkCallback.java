package com.calbetor.lib.base;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Adapts the OkHttp callback to NetWorkListener. Both methods run on OkHttp's background thread.
 */
final class NetWorkCallback implements Callback {
    final NetWorkListener listener;

    NetWorkCallback(NetWorkListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Transport errors have no HTTP status, so -1 is reported.
        listener.onFailure(-1, e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Only 2xx responses reach onSuccess, with the whole body read into one string. Any other
        // reply is closed first, so its connection goes back to the pool.
        if (response.isSuccessful())
            listener.onSuccess(response.body().string());
        else {
            response.close();
            listener.onFailure(response.code(), response.message());
        }
    }
}
