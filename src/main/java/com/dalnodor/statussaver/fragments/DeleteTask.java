/*
 * Deletes the grid's selected status files on a background thread while the fragment's horizontal
 * progress dialog shows the count. onPreExecute sizes and shows the dialog. deleteFiles resolves
 * each selected id to a path through the status listing and publishes a running total after each
 * successful delete. onPostExecute dismisses the dialog, toasts the total and calls the host's
 * refresh. The task reads selectedIds, progressDialog and listener straight from the fragment, so
 * the dialog must exist before execute is called.
 */
package com.dalnodor.statussaver.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.dalnodor.statussaver.helpers.Utils;
import com.dalnodor.statussaver.statuses.StatusListActivity;

import java.io.File;

public final class DeleteTask extends AsyncTask
{
	final ImageGridFragment grid;

	public DeleteTask(ImageGridFragment gridFragment)
	{
		this.grid = gridFragment;
	}

	private Integer deleteFiles()
	{
		int i = 0;
		// Listed once: the selected ids index the listing as it was before any file went.
		String[] files = StatusListActivity.listStatuses(this.grid.getActivity(), false);
		for (int j = 0; j < this.grid.selectedIds.size(); ++j){
            try {
                long l = ((Long) this.grid.selectedIds.get(j)).longValue();
                // An id past the end of the listing throws here; the catch swallows it, and that
                // entry is skipped without being counted.
                String str = files[((int) l)];
                File f = new File(str);
                if ((f.exists()) && (f.delete())) {
                    i++;
                    // Only successful deletes advance the bar. For example, with 3 selected and
                    // the second delete failing, the updates are 1 then 2, and the bar ends at 2
                    // of 3.
                    Integer[] delete = {i};
                    publishProgress(delete);
                }
            } catch (Exception e) {
            }

        }
		return i;
	}

	protected Object doInBackground(Object[] params)
	{
		return deleteFiles();
	}

	protected void onPostExecute(Object resultCount)
	{

        Integer count = (Integer)resultCount;

        if (this.grid.progressDialog.isShowing())
            this.grid.progressDialog.dismiss();
        // No toast appears when nothing was deleted; a count of one reads "picture", and higher
        // counts read "pictures".
        if (count > 0){
            Utils.showToast("Deleted " + count + (count > 1 ? " pictures." : " picture."), this.grid.getActivity());
        }

        this.grid.listener.refresh();
	}

	protected void onPreExecute()
	{
		this.grid.progressDialog.setTitle("Deleting...");
		// The maximum is the number selected.
		this.grid.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		this.grid.progressDialog.setMax(this.grid.selectedIds.size());
		this.grid.progressDialog.setProgress(0);
		this.grid.progressDialog.setCancelable(false);
		this.grid.progressDialog.show();
	}

	protected void onProgressUpdate(Object[] progress)
	{
		this.grid.progressDialog
				.setProgress(((Integer[]) progress)[0]);
	}
}
