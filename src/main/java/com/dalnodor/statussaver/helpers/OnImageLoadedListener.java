/*
 * Callback that ImageWorker.loadImage and BitmapWorkerTask invoke when a load request finishes.
 */
package com.dalnodor.statussaver.helpers;

public interface OnImageLoadedListener {
    void onImageLoaded();
}
