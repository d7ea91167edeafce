/*
 * Handles a dialog button press by opening a system chooser for an email to the address in the
 * app's string resources, with a subject built from the app name and the version that DeviceInfo
 * reports, then dismisses the dialog.
 */
package com.dalnodor.statussaver.helpers;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dalnodor.statussaver.R;

final class EmailFeedbackListener implements DialogInterface.OnClickListener {
    final Context context;

    EmailFeedbackListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{this.context.getString(R.string.email_address)});
        // The subject reads "<app name> <version> Feedback", with single spaces between the parts.
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, this.context.getResources().getString(R.string.app_name) + " " + DeviceInfo.getAppVersion(this.context) + " Feedback");
        emailIntent.setType("message/rfc822");
        this.context.startActivity(Intent.createChooser(emailIntent, "Email"));
        dialog.dismiss();
    }
}
