/*
 * Base class for asynchronous image loading into ImageViews, with subclasses supplying
 * processBitmap. loadImage answers from the memory cache when it can, otherwise binds a
 * BitmapWorkerTask to the view through an AsyncDrawable placeholder and runs it on
 * BackgroundTask.EXECUTOR. Cache init, flush, close and clear are sent as message codes to a
 * WorkerCommandTask, whose doInBackground calls the matching Internal method. The pause lock,
 * exitTasksEarly and fadeInBitmap are read by running tasks.
 */
package com.dalnodor.statussaver.helpers;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public abstract class ImageWorker {

    private ImageCacheParams imageCacheParams;
    Bitmap loadingBitmap;
    boolean fadeInBitmap = true;
    boolean exitTasksEarly = false;
    protected boolean pauseWork = false;
    /**
     * Running tasks wait on this lock while pauseWork is true; setPauseWork and task cancellation
     * notify it.
     */
    final Object pauseWorkLock = new Object();

    protected Resources resources;

    /**
     * These codes must equal the constants WorkerCommandTask switches on.
     */
    private static final int MESSAGE_CLEAR = 0;
    private static final int MESSAGE_INIT_DISK_CACHE = 1;
    private static final int MESSAGE_FLUSH = 2;
    private static final int MESSAGE_CLOSE = 3;

    protected ImageWorker(Context context) {
        resources = context.getResources();

    }

    public void addImageCache(android.support.v4.app.ac fragmentManager,
            ImageCacheParams cacheParams) {
        imageCacheParams = cacheParams;
        imageCache = ImageCache.findOrCreateCache(fragmentManager, imageCacheParams);
        new WorkerCommandTask(this).execute(new Object[]{MESSAGE_INIT_DISK_CACHE});
    }

  
    public void initCache() {
        new WorkerCommandTask(this).execute(new Object[]{MESSAGE_INIT_DISK_CACHE});
    }

    protected void initCacheInternal() {
      
        if (imageCache != null) {
            imageCache.initDiskCache();
        }
       
    }

    public void flushCache() {
        new WorkerCommandTask(this).execute(new Object[]{MESSAGE_FLUSH});
    }

    protected void flushCacheInternal() {
        if (imageCache != null) {
            imageCache.flushCache();
        }
    }

    public void closeCache() {
        new WorkerCommandTask(this).execute(new Object[]{MESSAGE_CLOSE});
    }

    protected void closeCacheInternal() {
        if (imageCache != null) {
            imageCache.closeCache();
            // Nulled after closing so later loads and cache commands skip the cache until
            // addImageCache sets a new one.
            imageCache = null;
        }
    }

    public void clearCache() {
        new WorkerCommandTask(this).execute(new Object[]{MESSAGE_CLEAR});
    }

    protected void clearCacheInternal() {
        if (imageCache != null) {
            imageCache.clearCache();
        }
    }

    public void loadImage(Object data, ImageView imageView) {
        loadImage(data, imageView, null);
    }

    public void loadImage(Object data, ImageView imageView, OnImageLoadedListener listener) {

        if (data == null) {
            return;
        }

        Bitmap bitmap = null;

        if (imageCache != null) {
            bitmap = imageCache.getBitmapFromMemCache(String.valueOf(data));
        }

        // On a hit the bitmap replaces any AsyncDrawable, so an older task still running for this
        // view no longer finds itself attached and discards its result; the listener fires
        // synchronously here.
        if (bitmap != null) {
           
            imageView.setImageBitmap(bitmap);
            if (listener != null) listener.onImageLoaded();
        } else {
            
           
            boolean cancelPotentialWork = true;

            final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);

            // A task for different data is cancelled and replaced, while one for equal data is
            // left to finish, so repeated calls do not restart the load.
            if (bitmapWorkerTask != null) {
                final Object bitmapData = bitmapWorkerTask.data;
                if (bitmapData == null || !bitmapData.equals(data)) {
                    bitmapWorkerTask.cancel();
                } else {
                    // the same data is already being loaded into this view
                    cancelPotentialWork = false;
                }
            }

            if (cancelPotentialWork) {
                final BitmapWorkerTask task = new BitmapWorkerTask(this, data, imageView, listener);
                final AsyncDrawable asyncDrawable =
                        new AsyncDrawable(resources, loadingBitmap, task);
                // The placeholder must be set before execution so the task's attachment check
                // finds itself bound to the view.
                imageView.setImageDrawable(asyncDrawable);
                task.executeOnExecutor(BackgroundTask.EXECUTOR, new Void[0]);
            }
        }
    }

    public void setLoadingImage(int resId) {
        loadingBitmap = BitmapFactory.decodeResource(resources, resId);
    }

    public void setPauseWork(boolean pauseWork) {
        synchronized (pauseWorkLock) {
            this.pauseWork = pauseWork;
            if (!this.pauseWork) {
                pauseWorkLock.notifyAll();
            }
        }
    }

    public void disableFadeIn() {
        fadeInBitmap = false;
    }

    public void setExitTasksEarly(boolean exitTasksEarly) {
        this.exitTasksEarly = exitTasksEarly;
        // Unpausing wakes tasks waiting on the lock so they can see exitTasksEarly and stop.
        setPauseWork(false);
    }

    protected abstract Bitmap processBitmap(Object data);

    protected ImageCache getImageCache() {
        return imageCache;
    }

    ImageCache imageCache;

    /**
     * Returns null for a null view, for a drawable that is not an AsyncDrawable, or when the task
     * has already been collected from the weak reference.
     */
    static BitmapWorkerTask getBitmapWorkerTask(ImageView imageView) {

        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
                return asyncDrawable.getBitmapWorkerTask();
            }
        }

        return null;
    }

    public static void cancelWork(ImageView imageView) {
        final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);
        if (bitmapWorkerTask != null) {
            bitmapWorkerTask.cancel();
        }
    }

}
