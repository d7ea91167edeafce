/*
 * Wraps a single interstitial ad for one activity: the constructor initialises the ads SDK with
 * the app id from resources, loadAd builds a fresh interstitial with its listener and starts
 * loading it, and showAd displays it later only once loading has finished.
 */
package com.dalnodor.statussaver.helpers;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.dalnodor.statussaver.R;

public final class AdManager {

    private final Activity activity;
    private InterstitialAd interstitial;
    private final AppPreferences prefs;

    public AdManager(Activity activity) {
        this.activity = activity;
        prefs = new AppPreferences(activity);
        MobileAds.initialize(activity, activity.getString(R.string.ad_app_id));
    }

    public void loadAd() {
        interstitial = new InterstitialAd(activity);
        interstitial.setAdUnitId(activity.getString(R.string.interstitial_id));
        interstitial.setAdListener(new InterstitialListener(this));

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
    }

    public void showAd() {

        // Returns silently when loadAd was never called, when the ad is still loading, or when the
        // stored "int" preference read by AppPreferences.isInterstitialShown is already true.
        if(interstitial==null || !interstitial.isLoaded() || prefs.isInterstitialShown()) return;

        interstitial.show();

    }

}
