/*
 * Forwards each tick of its Timer to EvreNix.onUpdateTimer and does nothing else.
 */
package com.evreNix;

import java.util.TimerTask;

/**
 * The one-second tick of EvreNix. It runs on the timer's own thread.
 */
class AdUpdateTimerTask extends TimerTask {
    @Override
    public void run() {
        EvreNix.onUpdateTimer();
    }
}
