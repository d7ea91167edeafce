/*
 * Refreshes the activity's currentPath from the status list at the pager.b() index, then calls
 * shareImage. The order matters because shareImage shares whatever currentPath holds.
 */
package com.dalnodor.statussaver;

import android.view.View;

import com.dalnodor.statussaver.statuses.StatusListActivity;

final class ShareClickListener implements View.OnClickListener {
    final ImageDetailActivity activity;

    ShareClickListener(ImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.currentPath = StatusListActivity.listStatuses(this.activity.appContext, false)[this.activity.pager.b()];
        this.activity.shareImage();
    }
}
