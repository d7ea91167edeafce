/*
 * Deletes the selected videos on a background thread and reports a running count in the fragment's
 * shared progress dialog. onPreExecute sizes the dialog to the selection and shows it.
 * deleteSelected maps each selected id to a path in the status listing and publishes progress
 * after each file it removes. onPostExecute dismisses the dialog, shows a count toast and calls
 * the host's refresh. The task reads the fragment's selectedIds, progressDialog and listener
 * fields directly, so those must be set before execute.
 */
package com.dalnodor.statussaver.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.dalnodor.statussaver.helpers.Utils;
import com.dalnodor.statussaver.statuses.StatusListActivity;

import java.io.File;

public final class DeleteVideosTask extends AsyncTask<Void, Integer, Integer> {
    final VideoGridFragment videoGridFragment;

    public DeleteVideosTask(VideoGridFragment videoGridFragment) {
        this.videoGridFragment = videoGridFragment;
    }

    /**
     * Returns how many files were actually removed: a file that no longer exists or fails to
     * delete is skipped and not counted. Any exception, such as an id past the end of the listing,
     * ends the loop and returns -1. Example: with three ids selected and one file already gone, it
     * returns 2 and progress goes 1, 2.
     */
    private Integer deleteSelected() {
        int i = 0;
        try {
            // Listed once: the selected ids index the listing as it was before any file went.
            String[] videoPaths = StatusListActivity.listStatuses(videoGridFragment.getActivity(), true);
            for (int j = 0; ; j++) {
                if (j >= videoGridFragment.selectedIds.size()) {
                    return i;
                }
                long l = ((Long) videoGridFragment.selectedIds.get(j)).longValue();
                String path = videoPaths[((int) l)];
                File videoFile = new File(path);
                if ((videoFile.exists()) && (videoFile.delete())) {
                    i++;
                    publishProgress(i);
                }
            }
        } catch (Exception e) {
        }
        return -1;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        return deleteSelected();
    }

    @Override
    protected void onPostExecute(Integer count) {
        if (videoGridFragment.progressDialog.isShowing()) {
            videoGridFragment.progressDialog.dismiss();
        }
        // Both 0 and the -1 failure value skip the toast, but the host is still refreshed.
        if (count > 0) {
            Utils.showToast("Deleted " + count + (count > 1 ? " videos." : " video."), videoGridFragment.getActivity());
        }
        videoGridFragment.listener.refresh();
    }

    @Override
    protected void onPreExecute() {
        videoGridFragment.progressDialog.setTitle("Deleting...");
        videoGridFragment.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        videoGridFragment.progressDialog.setMax(videoGridFragment.selectedIds.size());
        videoGridFragment.progressDialog.setProgress(0);
        videoGridFragment.progressDialog.setCancelable(false);
        videoGridFragment.progressDialog.show();
    }

    @Override
    protected void onProgressUpdate(Integer[] progress) {
        videoGridFragment.progressDialog.setProgress(progress[0]);
    }
}
