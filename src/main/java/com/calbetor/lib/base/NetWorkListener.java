/*
 * Receives one request's outcome: either the body text, or a status code and a message, where -1
 * means no reply was received.
 */
package com.calbetor.lib.base;

public interface NetWorkListener {
    void onSuccess(String result);

    void onFailure(int statusCode, String errMsg);
}
