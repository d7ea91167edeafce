package com.dalnodor.statussaver.helpers;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

/**
 * Placeholder that ties an ImageView to its loading task. The reference is weak, so the drawable
 * does not keep the task alive, and getBitmapWorkerTask may return null.
 */
final class AsyncDrawable extends BitmapDrawable {
    /** WeakReference to the loading task */
    private final WeakReference bitmapWorkerTaskReference;

    /**
     * @param bitmap a placeholder bitmap
     */
    public AsyncDrawable(Resources res, Bitmap bitmap, BitmapWorkerTask bitmapWorkerTask) {
        super(res, bitmap);
        bitmapWorkerTaskReference =
                new WeakReference(bitmapWorkerTask);
    }

    /**
     * Get the BitmapWorkerTask associated with this drawable to load its bitmap.
     * 
     * @return the associated BitmapWorkerTask
     */
    public BitmapWorkerTask getBitmapWorkerTask() {
        return (BitmapWorkerTask) bitmapWorkerTaskReference.get();
    }

}
