/*
 * Saves the selected videos into a "Videos" folder through FileSaver on a background thread. It
 * uses the same dialog flow as the delete task: onPreExecute shows the fragment's progress dialog
 * sized to the selection, saveSelected counts and publishes each successful save, and
 * onPostExecute dismisses the dialog and toasts the result. Unlike deleting, it does not ask the
 * host to refresh.
 */
package com.dalnodor.statussaver.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.dalnodor.statussaver.helpers.FileSaver;
import com.dalnodor.statussaver.helpers.Utils;
import com.dalnodor.statussaver.statuses.StatusListActivity;

/**
 * Raw AsyncTask type, so the callbacks receive Object and cast back to Integer and Integer[].
 */
public final class SaveVideosTask extends AsyncTask {
    final VideoGridFragment videoGridFragment;

    public SaveVideosTask(VideoGridFragment videoGridFragment) {
        this.videoGridFragment = videoGridFragment;
    }

    /**
     * Returns the number of saves that succeeded, skipping any failures. Any exception stops the
     * loop and returns -1.
     */
    private Integer saveSelected() {
        int i = 0;
        try {
            for (int j = 0; ; j++) {
                if (j >= videoGridFragment.selectedIds.size()) {
                    return i;
                }
                long l = (Long) videoGridFragment.selectedIds.get(j);
                String path = StatusListActivity.listStatuses(videoGridFragment.getActivity(), true)[((int) l)];
                FileSaver fileSaver = new FileSaver(videoGridFragment.getActivity(), path);
                if (fileSaver.saveToFolder("Videos")) {
                    i++;
                    // An explicit Integer[] becomes the varargs array itself, which the Integer[]
                    // cast in onProgressUpdate depends on.
                    publishProgress(new Integer[]{i});
                }
            }
        } catch (Exception e) {
        }
        return -1;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return saveSelected();
    }

    @Override
    protected void onPostExecute(Object object) {
        Integer count = (Integer) object;
        if (videoGridFragment.progressDialog.isShowing()) {
            videoGridFragment.progressDialog.dismiss();
        }
        // Both 0 and -1 show the error toast. Example: 2 saved shows "Saved 2 videos.", and 1
        // saved shows "Saved 1 video."
        Utils.showToast((count > 0 ? "Saved " + count + (count > 1 ? " videos." : " video.") : "Error savings files"), videoGridFragment.getActivity());
    }

    @Override
    protected void onPreExecute() {
        videoGridFragment.progressDialog.setTitle("Saving...");
        videoGridFragment.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        videoGridFragment.progressDialog.setMax(videoGridFragment.selectedIds.size());
        videoGridFragment.progressDialog.setProgress(0);
        videoGridFragment.progressDialog.setCancelable(false);
        videoGridFragment.progressDialog.show();
    }

    @Override
    protected void onProgressUpdate(Object[] object) {
        Integer[] progress = (Integer[]) object;
        videoGridFragment.progressDialog.setProgress(progress[0]);
    }
}
