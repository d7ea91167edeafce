/*
 * Takes the status at the pager.b() index, stores its path in the activity's currentPath, and
 * hands it to FileSaver.saveToFolder("Pictures"). A Saved or Failed toast follows from the boolean
 * it returns. The video screen saves into "Videos" instead.
 */
package com.dalnodor.statussaver;

import android.view.View;

import com.dalnodor.statussaver.helpers.FileSaver;
import com.dalnodor.statussaver.helpers.Utils;
import com.dalnodor.statussaver.statuses.StatusListActivity;

final class SaveClickListener implements View.OnClickListener {
    final ImageDetailActivity activity;

    SaveClickListener(ImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.currentPath = StatusListActivity.listStatuses(this.activity.appContext, false)[this.activity.pager.b()];
        FileSaver saver = new FileSaver(this.activity.appContext, this.activity.currentPath);
        boolean saved = saver.saveToFolder("Pictures");
        if (saved) {
            Utils.showToast("Saved", this.activity.appContext);
        } else {
            Utils.showToast("Failed", this.activity.appContext);
        }

    }
}
