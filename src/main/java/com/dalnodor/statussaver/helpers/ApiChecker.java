package com.dalnodor.statussaver.helpers;

import android.os.Build;

/**
 * Platform level checks for the features the loaders and screens use.
 */
public final class ApiChecker {

    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean hasJellyBean() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    /**
     * Decoding into a pooled bitmap (inBitmap) came with Honeycomb.
     */
    public static boolean supportsBitmapReuse() {
        return hasHoneycomb();
    }

    /**
     * The detail screen's tap toggles system UI flags, which came with Honeycomb.
     */
    public static boolean supportsImageClick() {
        return hasHoneycomb();
    }
}
