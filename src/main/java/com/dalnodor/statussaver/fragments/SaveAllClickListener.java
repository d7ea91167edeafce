/*
 * Menu listener for the save-all item: when tapped, it starts a SaveTask that saves the grid
 * fragment's currently selected files.
 */
package com.dalnodor.statussaver.fragments;

import android.view.MenuItem;

final class SaveAllClickListener
        implements MenuItem.OnMenuItemClickListener
{
    final ImageGridFragment grid;

    SaveAllClickListener(ImageGridFragment gridFragment)
    {
        super();
        this.grid = gridFragment;
    }

    public boolean onMenuItemClick(MenuItem item)
    {
        new SaveTask(this.grid).execute(new Void[0]);
        return false;
    }
}
