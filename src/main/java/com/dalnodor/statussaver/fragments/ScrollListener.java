/*
 * Pauses the thumbnail loader while the grid flings and lets it resume on any other scroll state.
 */
package com.dalnodor.statussaver.fragments;

import android.widget.AbsListView;

import com.dalnodor.statussaver.helpers.ApiChecker;

final class ScrollListener implements AbsListView.OnScrollListener {
    final VideoGridFragment videoGridFragment;

    ScrollListener(VideoGridFragment videoGridFragment) {
        this.videoGridFragment = videoGridFragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Empty method body
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // pause thumbnail loading while flinging
        if (scrollState == SCROLL_STATE_FLING) {
            // Pausing happens only when hasHoneycomb() is false; otherwise a fling leaves loading
            // running. Every non-fling state unpauses regardless.
            if (!ApiChecker.hasHoneycomb()) {
                videoGridFragment.loader.setPauseWork(true);
            }
        } else {
            videoGridFragment.loader.setPauseWork(false);
        }
    }
}
