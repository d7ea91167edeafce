package com.dalnodor.statussaver.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Memory cache of decoded bitmaps, kept in a RetainFragment so that the next instance of the same
 * screen finds it again. Bitmaps that leave it are pooled for reuse by later decodes.
 */
public final class ImageCache {

    public static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;
    private static final String TAG = "ImageCache";

    private final ImageCacheParams params;
    private ThumbnailCacheEntry memoryCache;

    /**
     * Filled by ThumbnailCacheEntry as bitmaps are evicted.
     */
    final Set<SoftReference<Bitmap>> reusableBitmaps = Collections.synchronizedSet(new HashSet<SoftReference<Bitmap>>());

    private ImageCache(ImageCacheParams params) {
        this.params = params;
        if (params.memCacheEnabled) {
            memoryCache = new ThumbnailCacheEntry(this, params.memCacheSize);
        }
    }

    public static ImageCache findOrCreateCache(android.support.v4.app.ac fragmentManager, ImageCacheParams params) {
        RetainFragment retainFragment = (RetainFragment) fragmentManager.a(TAG);
        if (retainFragment == null) {
            retainFragment = new RetainFragment();
            fragmentManager.a().a(retainFragment, TAG).d();
        }
        ImageCache cache = (ImageCache) retainFragment.getRetainedObject();
        if (cache == null) {
            cache = new ImageCache(params);
            retainFragment.setRetainedObject(cache);
        }
        return cache;
    }

    public static File getDiskCacheDir(Context context, String uniqueName) {
        return new File(context.getCacheDir(), uniqueName);
    }

    /**
     * Size in bytes.
     */
    public static int getBitmapSize(BitmapDrawable value) {
        Bitmap bitmap = value.getBitmap();
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? bitmap.getAllocationByteCount() : bitmap.getByteCount();
    }

    public void addBitmapToMemoryCache(String data, BitmapDrawable value) {
        if (data == null || value == null || memoryCache == null) {
            return;
        }
        if (value instanceof Recyclable) {
            ((Recyclable) value).setCached(true);
        }
        memoryCache.a(data, value);
    }

    public Bitmap getBitmapFromMemCache(String data) {
        BitmapDrawable drawable = memoryCache == null ? null : (BitmapDrawable) memoryCache.a(data);
        return drawable == null ? null : drawable.getBitmap();
    }

    /**
     * A pooled mutable bitmap that the decode described by options can reuse, taken out of the
     * pool, or null.
     */
    public Bitmap getBitmapFromReusableSet(BitmapFactory.Options options) {
        synchronized (reusableBitmaps) {
            Iterator<SoftReference<Bitmap>> iterator = reusableBitmaps.iterator();
            while (iterator.hasNext()) {
                Bitmap candidate = iterator.next().get();
                if (candidate == null || !candidate.isMutable() || candidate.isRecycled()) {
                    iterator.remove();
                } else if (canReuse(candidate, options)) {
                    iterator.remove();
                    return candidate;
                }
            }
        }
        return null;
    }

    /**
     * From KitKat any bitmap at least as large in bytes fits; before, only the same size unsampled.
     */
    private static boolean canReuse(Bitmap candidate, BitmapFactory.Options options) {
        int width = options.outWidth / options.inSampleSize;
        int height = options.outHeight / options.inSampleSize;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return candidate.getWidth() == width && candidate.getHeight() == height && options.inSampleSize == 1;
        }
        return width * height * bytesPerPixel(candidate.getConfig()) <= candidate.getAllocationByteCount();
    }

    private static int bytesPerPixel(Bitmap.Config config) {
        if (config == Bitmap.Config.ALPHA_8) {
            return 1;
        }
        return config == Bitmap.Config.RGB_565 || config == Bitmap.Config.ARGB_4444 ? 2 : 4;
    }

    /**
     * Makes the cache folder when the disk cache is enabled.
     */
    public void initDiskCache() {
        if (params.diskCacheEnabled && params.diskCacheDir != null) {
            params.diskCacheDir.mkdirs();
        }
    }

    /**
     * Drops the entries whose files are gone, as after a delete.
     */
    public void flushCache() {
        if (memoryCache != null) {
            for (Object key : memoryCache.b().keySet()) {
                if (!new File(String.valueOf(key)).exists()) {
                    memoryCache.d(key);
                }
            }
        }
    }

    /**
     * Empties the memory cache.
     */
    public void clearCache() {
        if (memoryCache != null) {
            memoryCache.a();
        }
    }

    /**
     * Releases every bitmap the cache and its reuse pool hold.
     */
    public void closeCache() {
        clearCache();
        reusableBitmaps.clear();
    }
}
