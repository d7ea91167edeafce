package com.dalnodor.statussaver.helpers;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A drawable that counts the views showing it and the caches holding it, and recycles its bitmap
 * once neither does.
 */
public class Recyclable extends BitmapDrawable {
    private int displayCount;
    private int cacheCount;

    public Recyclable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    /**
     * A view starts (true) or stops (false) showing this drawable.
     */
    public void setRecycling(boolean isDisplayed) {
        synchronized (this) {
            displayCount += isDisplayed ? 1 : -1;
        }
        recycleIfUnused();
    }

    /**
     * A cache starts (true) or stops (false) holding this drawable.
     */
    void setCached(boolean isCached) {
        synchronized (this) {
            cacheCount += isCached ? 1 : -1;
        }
        recycleIfUnused();
    }

    public void onRemovedFromCache() {
        setCached(false);
    }

    private synchronized void recycleIfUnused() {
        Bitmap bitmap = getBitmap();
        if (displayCount <= 0 && cacheCount <= 0 && bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
