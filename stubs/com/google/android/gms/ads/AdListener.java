// Plain stand-in for the mobile-ads SDK's ad listener; subclasses override what they need.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
