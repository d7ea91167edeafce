package com.dalnodor.statussaver.fragments;

import android.widget.AbsListView;

final class GridScrollListener implements AbsListView.OnScrollListener{

    final ImageGridFragment grid;

    GridScrollListener(ImageGridFragment gridFragment){
        super();
        this.grid = gridFragment;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount){
    }

    public void onScrollStateChanged(AbsListView view, int scrollState){
        // 2 is AbsListView.SCROLL_STATE_FLING. Only a fling changes the loader's pause state here.
        if (scrollState == 2){
            this.grid.imageLoader.setPauseWork(false);
        }
    }
}
