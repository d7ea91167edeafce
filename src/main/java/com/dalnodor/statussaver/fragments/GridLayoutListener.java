/*
 * Sizes the grid once its width is known. It works out how many thumbnail-plus-spacing columns
 * fit, gives the adapter that many header cells and the matching cell height, then unregisters
 * itself. While the column count comes out as zero, it stays registered and tries again on later
 * layouts.
 */
package com.dalnodor.statussaver.fragments;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.ViewTreeObserver;

import com.dalnodor.statussaver.helpers.ApiChecker;

final class GridLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{

    final ImageGridFragment grid;

    GridLayoutListener(ImageGridFragment gridFragment){
        super();
        this.grid = gridFragment;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onGlobalLayout(){
        if (this.grid.adapter.getHeaderCount() == 0){
            // Integer division already floors the result. For example, width 1080, thumbnail 200
            // and spacing 10 give 1080/210 = 5 columns and a height of 1080/5 − 10 = 206.
            int i = (int)Math.floor(this.grid.gridView.getWidth() / (ImageGridFragment.thumbnailSize + this.grid.spacing));
            if (i > 0){
                int j = this.grid.gridView.getWidth() / i - this.grid.spacing;
                // One empty header cell per column
                this.grid.adapter.setHeaderCount(i);
                this.grid.adapter.setItemHeight(j);
                if (ApiChecker.hasJellyBean()){
                    this.grid.gridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }else{
                    this.grid.gridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

            }
        }
    }
}
