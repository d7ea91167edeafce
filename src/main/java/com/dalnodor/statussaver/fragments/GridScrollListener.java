/*
 * Scroll listener for the image grid that lifts any loader pause when the user flings.
 */
package com.dalnodor.statussaver.fragments;

import android.widget.AbsListView;

final class GridScrollListener implements AbsListView.OnScrollListener{

    final ImageGridFragment grid;

    GridScrollListener(ImageGridFragment gridFragment){
        super();
        this.grid = gridFragment;
    }

    /**
     * No work is done per scroll event; only state changes matter here.
     */
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount){
    }

    public void onScrollStateChanged(AbsListView view, int scrollState){
        // Only a fling changes the loader's pause state here.
        if (scrollState == SCROLL_STATE_FLING){
            this.grid.imageLoader.setPauseWork(false);
        }
    }
}
