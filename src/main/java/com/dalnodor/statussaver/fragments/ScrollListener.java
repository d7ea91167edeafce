package com.dalnodor.statussaver.fragments;

import android.widget.AbsListView;

import com.dalnodor.statussaver.helpers.ApiChecker;

/**
 * Pauses thumbnail loading during a fling, but only where ApiChecker.hasHoneycomb() is false. Any
 * other scroll state resumes loading.
 */
final class ScrollListener implements AbsListView.OnScrollListener {
    final VideoGridFragment videoGridFragment;

    ScrollListener(VideoGridFragment paramImageGridFragment) {
        this.videoGridFragment = paramImageGridFragment;
    }

    @Override
    public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int mPauseOnScroll) {
        // Empty method body
    }

    @Override
    public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt) {
        // pause thumbnail loading while flinging
        if (paramInt == SCROLL_STATE_FLING) {
            if (!ApiChecker.hasHoneycomb()) {
                videoGridFragment.loader.setPauseWork(true);
            }
        } else {
            videoGridFragment.loader.setPauseWork(false);
        }
    }
}
