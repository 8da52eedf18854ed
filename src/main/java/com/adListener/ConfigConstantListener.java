/*
 * ConfigRequestCallback calls this after each accepted config reply is saved and applied.
 */
package com.adListener;

/**
 * Implemented by the game: receives the ConfigConstant object (as JSON text) of each config the
 * server sends.
 */
public interface ConfigConstantListener {
    void onConfigConstant(String configConstant);
}
