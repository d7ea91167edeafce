package com.dalnodor.statussaver.helpers;

import com.google.android.gms.ads.AdListener;

/**
 * Loads the next interstitial once the shown one closes.
 */
final class InterstitialListener extends AdListener {
    private final AdManager adManager;

    InterstitialListener(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onAdClosed() {
        adManager.loadAd();
    }
}
