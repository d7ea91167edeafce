/*
 * Stores small UI and app-state values in the private shared preferences file "ss". Each setter
 * writes through one editor created in the constructor and commits synchronously, and each getter
 * reads the same file, returning false or 0 when the key was never written. AdManager reads the
 * interstitial flag through isInterstitialShown.
 */
package com.dalnodor.statussaver.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class AppPreferences {

    /**
     * App preference instance
     */
    SharedPreferences appPrefs;

    /**
     * Preference mode.
     */
    int mode = Context.MODE_PRIVATE;

    /**
     * Application context
     */
    Context context;

    /**
     * Shared by every setter, each of which puts one value and commits before returning.
     */
    SharedPreferences.Editor editor;

    /**
     * @param context current app or activity context
     */
    public AppPreferences(final Context context) {
        this.context = context;
        appPrefs = this.context.getSharedPreferences("ss", mode);
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = appPrefs.edit();
    }

    /**
     * Defaults prefs.
     */
    SharedPreferences defaultPrefs;


    public void setTabPosition(int pos) {
        editor.putInt("tabpos", pos).commit();
    }

    /**
     * Generic flags share the file with the fixed keys, so setFlag("busy", v) changes the value
     * isBusy returns.
     */
    public void setFlag(String key, boolean value) {
        editor.putBoolean(key, value).commit();
    }

    public void setDetailMode(boolean value) {
        editor.putBoolean("isDetail", value).commit();
    }

    public boolean isDetailMode() {
        return appPrefs.getBoolean("isDetail", false);
    }

    public boolean getFlag(String flag) {
        return appPrefs.getBoolean(flag, false);
    }

    public int getTabPosition() {
        return appPrefs.getInt("tabpos", 0);
    }

    /**
     * Stored under the key "int", which AdManager.showAd checks before displaying an ad.
     */
    public void setInterstitialShown(boolean value) {
        editor.putBoolean("int", value).commit();
    }

    public void setImageDeleted(boolean value) {
        editor.putBoolean("imageDeleted", value).commit();
    }

    public boolean isInterstitialShown() {
        return appPrefs.getBoolean("int", false);
    }

    public void setBusy(boolean value) {
        editor.putBoolean("busy", value).commit();
    }

    public boolean isImageDeleted() {
        return appPrefs.getBoolean("imageDeleted", false);
    }

    public boolean isBusy() {
        return appPrefs.getBoolean("busy", false);
    }
}
