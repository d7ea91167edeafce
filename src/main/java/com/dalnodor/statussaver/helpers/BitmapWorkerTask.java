/*
 * Loads one image in the background for one ImageView and applies it on completion. It first waits
 * while its ImageWorker is paused, then tries the memory cache, then the worker's processBitmap,
 * caching any new result; onPostExecute then sets the drawable, with a fade-in if enabled. Both
 * stages check that the view still shows this task's AsyncDrawable, so a view reused for other
 * data never receives a stale image.
 */
package com.dalnodor.statussaver.helpers;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

final class BitmapWorkerTask extends BackgroundTask {

    /**
     * Held weakly, so the view may be collected while the task runs, and getAttachedImageView then
     * returns null.
     */
    private final WeakReference imageViewReference;
    Object data;
    final ImageWorker imageWorker;
    private final OnImageLoadedListener listener;

    public BitmapWorkerTask(ImageWorker imageWorker, Object data, ImageView imageView, OnImageLoadedListener listener) {
        this.imageWorker = imageWorker;
        this.data = data;
        imageViewReference = new WeakReference(imageView);
        this.listener = listener;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadBitmapDrawable();
    }

    /**
     * Background processing.
     */
    private BitmapDrawable loadBitmapDrawable() {
        final String dataString = String.valueOf(data);
        Bitmap bitmap = null;
        BitmapDrawable drawable = null;

        
        synchronized (imageWorker.pauseWorkLock) {
            // isCancelled is re-checked so a cancelled task stops waiting once onCancelled calls
            // notifyAll; an interrupt just loops back to the same check.
            while (imageWorker.pauseWork && !isCancelled()) {
                try {
                    imageWorker.pauseWorkLock.wait();
                } catch (InterruptedException e) {
                }
            }
        }


        if (imageWorker.imageCache != null && !isCancelled() && getAttachedImageView() != null
                && !imageWorker.exitTasksEarly) {
            bitmap = imageWorker.imageCache.getBitmapFromMemCache(dataString);
           }

        
    // The same guards run again before the costly processBitmap call, since the view may have been
    // rebound or exitTasksEarly set while the cache was read.
    if (bitmap == null && !isCancelled() && getAttachedImageView() != null
                && !imageWorker.exitTasksEarly) {
            bitmap = imageWorker.processBitmap(data);
           }

        
        if (bitmap != null) {
           // The drawable type depends on ApiChecker.hasHoneycomb: Recyclable is used only when it
           // returns false.
           if (ApiChecker.hasHoneycomb()) {
                drawable = new BitmapDrawable(imageWorker.resources, bitmap);
            } else {
                drawable = new Recyclable(imageWorker.resources, bitmap);
            }

            
            if (imageWorker.imageCache != null) {
               imageWorker.imageCache.addBitmapToMemoryCache(dataString, drawable);
            }
        }

       
        return drawable;
    }

    @Override
    protected void onPostExecute(Object value) {
        BitmapDrawable drawable = (BitmapDrawable) value;
        if (isCancelled() || imageWorker.exitTasksEarly) {
            drawable = null;
        }

        final ImageView imageView = getAttachedImageView();
        if (drawable != null && imageView != null) {

            if (imageWorker.fadeInBitmap) {

                final TransitionDrawable td = new TransitionDrawable(new Drawable[]{
                        new ColorDrawable(Color.TRANSPARENT), drawable
                });
                imageView.setBackgroundDrawable(new BitmapDrawable(imageWorker.resources, imageWorker.loadingBitmap));
                imageView.setImageDrawable(td);
                td.startTransition(200);
            } else {
                imageView.setImageDrawable(drawable);
            }
        }
        // The listener runs even when nothing was set, for example after cancellation or when the
        // view was rebound, so it signals completion rather than display.
        if (listener != null) listener.onImageLoaded();
    }

    @Override
    protected void onCancelled(Object value) {
        super.onCancelled(value);

        synchronized (imageWorker.pauseWorkLock) {
            imageWorker.pauseWorkLock.notifyAll();
        }
    }

    // returns the view only while it is still bound to this task
    private ImageView getAttachedImageView() {
        final ImageView imageView = (ImageView) imageViewReference.get();

        final BitmapWorkerTask bitmapWorkerTask = ImageWorker.getBitmapWorkerTask(imageView);

        if (this == bitmapWorkerTask) {
            return imageView;
        }

        return null;
    }

}
