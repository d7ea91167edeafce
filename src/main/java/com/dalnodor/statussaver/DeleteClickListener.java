package com.dalnodor.statussaver;

import android.view.View;

import com.dalnodor.statussaver.statuses.StatusListActivity;

import java.io.File;

final class DeleteClickListener implements View.OnClickListener {
    final ImageDetailActivity activity;

    DeleteClickListener(ImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.currentPath = StatusListActivity.listStatuses(this.activity.appContext, false)[this.activity.pager.b()];
        File fileToDelete = new File(this.activity.currentPath);
        // A missing file, or one that can't be removed, does nothing. Otherwise the cache is
        // flushed and the deleted flag set before the screen closes.
        if (fileToDelete.exists() && fileToDelete.delete()) {
            try {
                this.activity.imageLoader.flushCache();
                this.activity.prefs.setImageDeleted(true);
                this.activity.finish();
            } catch (Exception e) {
            }
        }

    }
}
