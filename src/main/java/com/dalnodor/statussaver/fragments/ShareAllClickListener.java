/*
 * Shares every selected status file in one SEND_MULTIPLE intent. Each selected id is looked up in
 * the listing, turned into a content URI by FileProvider under the app's provider authority, and
 * collected. A chooser is then started with read permission granted.
 */
package com.dalnodor.statussaver.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.MenuItem;
import android.widget.Toast;

import com.dalnodor.statussaver.R;
import com.dalnodor.statussaver.statuses.StatusListActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

final class ShareAllClickListener
        implements MenuItem.OnMenuItemClickListener
{
    final ImageGridFragment grid;

    ShareAllClickListener(ImageGridFragment gridFragment)
    {
        super();
        this.grid = gridFragment;
    }

    public boolean onMenuItemClick(MenuItem item)
    {

        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND_MULTIPLE");
        intent.setType("image/*");
        ArrayList uris = new ArrayList();
        Iterator iterator = this.grid.selectedIds.iterator();
        // This endless loop exits only through the return in the else branch, once the iterator is
        // exhausted.
        for (;;)
            if (iterator.hasNext()){
                int i = (int)((Long)iterator.next()).longValue();
                // A bad index, or a path FileProvider cannot map, is skipped, so the share may
                // carry fewer images than were selected, or none at all.
                try {
                    String str = StatusListActivity.listStatuses(this.grid.getActivity(), false)[i];
                    File f = new File(str);
                    Uri fileUri = FileProvider.getUriForFile(this.grid.getActivity(),"com.dalnodor.statussaver.provider",f);
                    uris.add(fileUri);
                } catch (Exception e) {}
            }
        else{
            // The read grant lets the receiving app open the content URIs.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
            try
            {
                this.grid.startActivity(Intent.createChooser(intent, "Share pictures.."));
            }
            catch (ActivityNotFoundException e)
            {
                // Shown when no app can take the chooser intent.
                Toast.makeText(this.grid.getActivity(), R.string.no_way_to_share_image, Toast.LENGTH_SHORT).show();
            }
            return false;
        }
    }
}
