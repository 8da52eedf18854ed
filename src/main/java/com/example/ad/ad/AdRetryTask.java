package com.example.ad.ad;

/**
 * Loads the menu's next ad again after a failed load. The menu's next refresh pass shows it.
 */
class AdRetryTask implements Runnable {
    final AdmobLoadListener listener;

    AdRetryTask(AdmobLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.menu.loadNextAd();
        listener.menu.refreshCount = listener.menu.refreshLimit;
    }
}
