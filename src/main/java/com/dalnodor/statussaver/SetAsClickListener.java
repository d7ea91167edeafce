/*
 * Offers the status image to other apps through an ATTACH_DATA chooser, the intent used to attach
 * data to another place, such as an image to a contact.
 */
package com.dalnodor.statussaver;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Toast;

import com.dalnodor.statussaver.statuses.StatusListActivity;

import java.io.File;

final class SetAsClickListener implements View.OnClickListener {
    final ImageDetailActivity activity;

    SetAsClickListener(ImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // currentPath is refreshed from the list at the pager.b() index before the URI is built,
        // so the image acted on follows that index and not the page first opened.
        this.activity.currentPath = StatusListActivity.listStatuses(this.activity.appContext, false)[this.activity.pager.b()];
        // Wraps the file as a content URI under the app's provider authority instead of exposing
        // its file path.
        Uri uri = FileProvider.a(this.activity.appContext, "com.dalnodor.statussaver.provider", new File(this.activity.currentPath));
        Intent share = new Intent("android.intent.action.ATTACH_DATA");
        share.setDataAndType(uri, "image/*");
        share.putExtra("mimeType", "image/*");
        // Lets the chosen app read the content URI.
        share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.putExtra("jpg", "image/*");

        try {
            // When no app handles ATTACH_DATA, the toast replaces the chooser.
            this.activity.startActivity(Intent.createChooser(share, this.activity.getText(R.string.setImage)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this.activity.appContext, R.string.no_way_to_share_image, Toast.LENGTH_SHORT).show();
        }

    }
}
