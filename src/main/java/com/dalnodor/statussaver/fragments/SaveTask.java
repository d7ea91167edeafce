/*
 * Copies the grid's selected status files into a "Pictures" folder through FileSaver on a
 * background thread, while the fragment's horizontal progress dialog shows how many have been
 * saved. Each selected id is an index into the listing from listStatuses, which is read again for
 * every file. Failures are swallowed and simply not counted. onPostExecute dismisses the dialog
 * and always shows a toast, with either the count or an error.
 */
package com.dalnodor.statussaver.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.dalnodor.statussaver.helpers.FileSaver;
import com.dalnodor.statussaver.helpers.Utils;
import com.dalnodor.statussaver.statuses.StatusListActivity;

public final class SaveTask
        extends AsyncTask
{

    final ImageGridFragment grid;

    public SaveTask(ImageGridFragment gridFragment)
    {
        this.grid = gridFragment;
    }

    private Integer saveFiles()
    {
        int i = 0;
        for (int j = 0; j < this.grid.selectedIds.size(); ++j) {
            try {
                long l = ((Long) this.grid.selectedIds.get(j)).longValue();
                // An id past the end of the listing throws here; the catch skips it just like a
                // failed save.
                String str = StatusListActivity.listStatuses(this.grid.getActivity(), false)[((int) l)];

                FileSaver fileSaver = new FileSaver(this.grid.getActivity(), str);

                boolean flag = fileSaver.saveToFolder("Pictures");

                if (flag) {
                    // For example, with 4 selected and one failing, progress goes 1, 2, 3 and the
                    // toast reads "Saved 3 pictures."
                    i++;
                    Integer[] saved = {i};
                    publishProgress(saved);
                }
            } catch (Exception e) {
            }

        }
        return i;
    }

    protected Object doInBackground(Object[] params)
    {
        return saveFiles();
    }

    protected void onPostExecute(Object result)
    {
        Integer count = (Integer)result;
        if (this.grid.progressDialog.isShowing())
            this.grid.progressDialog.dismiss();
        Activity activity = this.grid.getActivity();
        // With zero saves the error text is shown instead of a count; unlike DeleteTask, no
        // listener refresh is requested.
        StringBuilder message = new StringBuilder().append(count > 0 ?  "Saved " + count + (count > 1 ? " pictures." : " picture.") : "Error savings files");
        Utils.showToast(message.toString(), activity);
    }

    protected void onPreExecute()
    {
        this.grid.progressDialog.setTitle("Saving...");
        // The maximum is the number selected.
        this.grid.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        this.grid.progressDialog.setMax(this.grid.selectedIds.size());
        this.grid.progressDialog.setProgress(0);
        this.grid.progressDialog.setCancelable(false);
        this.grid.progressDialog.show();
    }

    protected void onProgressUpdate(Object[] progress)
    {
        this.grid.progressDialog.setProgress(((Integer[])progress)[0]);
    }
}
