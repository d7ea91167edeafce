/*
 * Sizes the grid once its width is known. On a global layout pass it fits as many columns as whole
 * thumbnail-plus-spacing cells allow, gives the adapter the column count and square cell height,
 * then unregisters itself. It acts only while the adapter's column count is still zero.
 */
package com.dalnodor.statussaver.fragments;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.ViewTreeObserver;

import com.dalnodor.statussaver.helpers.ApiChecker;

final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final VideoGridFragment videoGridFragment;

    LayoutListener(VideoGridFragment videoGridFragment) {
        this.videoGridFragment = videoGridFragment;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onGlobalLayout() {
        if (this.videoGridFragment.adapter.getColumnCount() == 0) {
            // Integer division already floors the result. Example: width 1080, size 300, spacing
            // 20 gives 1080 / 320 = 3 columns.
            int i = (int) Math.floor(this.videoGridFragment.gridView.getWidth() / (videoGridFragment.thumbnailSize + videoGridFragment.thumbnailSpacing));
            // A width of zero before measuring gives 0 columns, so the listener stays registered
            // and tries again on the next pass.
            if (i > 0) {
                // Continuing the example: 1080 / 3 - 20 = 340 pixels per cell.
                int j = this.videoGridFragment.gridView.getWidth() / i - videoGridFragment.thumbnailSpacing;
                this.videoGridFragment.adapter.setColumnCount(i);
                this.videoGridFragment.adapter.setItemHeight(j);
                // removeOnGlobalLayoutListener exists only from Jelly Bean; older versions need
                // the deprecated name.
                if (ApiChecker.hasJellyBean()) {
                    this.videoGridFragment.gridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    return;
                }
                this.videoGridFragment.gridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        }
    }
}
