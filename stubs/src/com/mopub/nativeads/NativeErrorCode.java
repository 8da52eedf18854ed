/*
 * Stand-in for MoPub's NativeErrorCode: the one failure the stand-in gives.
 */
package com.mopub.nativeads;

public enum NativeErrorCode {
    NATIVE_RENDERER_CONFIGURATION_ERROR
}
