/*
 * Bundles the settings for an ImageCache: a disk directory from ImageCache.getDiskCacheDir, size
 * limits, compression format and quality, and enable flags.
 */
package com.dalnodor.statussaver.helpers;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public final class ImageCacheParams {

    public File diskCacheDir;
    // in kilobytes
    public int memCacheSize = 1024 * 5;
    public int diskCacheSize = 1024 * 1024 * 10;
    public Bitmap.CompressFormat compressFormat = ImageCache.DEFAULT_COMPRESS_FORMAT;
    public int compressQuality = 70;
    public boolean memCacheEnabled = true;
    public boolean diskCacheEnabled = true;
    public boolean initDiskCacheOnCreate = false;

    public ImageCacheParams(Context context, String diskCacheDirName) {

        diskCacheDir = ImageCache.getDiskCacheDir(context, diskCacheDirName);

    }

    // a quarter of the maximum heap, in kilobytes
    public void calculateMemoryCacheSize() {
        // With a 256 MB maximum heap, 268435456 * 0.25 / 1024 gives 65536 KB, replacing the 5120
        // KB default.
        memCacheSize = Math.round(Runtime.getRuntime().maxMemory() * 0.25f / 1024.0f);
    }

}
