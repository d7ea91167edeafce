/*
 * Sizes bitmap drawables in kilobytes and handles their eviction: a Recyclable drawable is
 * notified, and any other drawable may have its bitmap offered for reuse through the owning
 * ImageCache's reusableBitmaps collection.
 */
package com.dalnodor.statussaver.helpers;

import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.SoftReference;

final class ThumbnailCacheEntry extends android.support.v4.f.i {

    ThumbnailCacheEntry(ImageCache imageCache, int maxSize) {
        super(maxSize);
        this.cache = imageCache;
    }

    final ImageCache cache;

    // Entry size in kilobytes, at least 1
    @Override
    protected final int c(Object value) {
        int i = ImageCache.getBitmapSize((BitmapDrawable) value) / 1024;
        // Drawables under 1024 bytes would size to 0, so they count as 1; for example, 800 bytes
        // gives 0 and becomes 1.
        if (i == 0) return 1;
        return i;
    }

    // Called when an entry leaves the cache
    @Override
    protected final void b(Object value) {
        BitmapDrawable drawable = (BitmapDrawable) value;
        if (Recyclable.class.isInstance(drawable)) {
            ((Recyclable) drawable).onRemovedFromCache();
            return;
        }
        // The bitmap is queued only when ApiChecker reports reuse support, and the SoftReference
        // lets the garbage collector reclaim it.
        if (ApiChecker.supportsBitmapReuse()) {
            this.cache.reusableBitmaps.add(new SoftReference<>(drawable.getBitmap()));
        }
    }
}
