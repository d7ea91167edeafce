/*
 * Menu listener for the delete-all item: when tapped, it starts a DeleteTask that deletes the grid
 * fragment's currently selected files.
 */
package com.dalnodor.statussaver.fragments;

import android.view.MenuItem;

final class DeleteAllClickListener implements MenuItem.OnMenuItemClickListener{

    final ImageGridFragment grid;

    DeleteAllClickListener(ImageGridFragment gridFragment) {
        super();
        this.grid = gridFragment;
    }


    public boolean onMenuItemClick(MenuItem item){
        new DeleteTask(this.grid).execute(new Void[0]);
        return false;
    }
}
