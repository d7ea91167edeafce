/*
 * Handles a dialog button press by sending a plain-text share intent that carries a fixed jid
 * extra and is prefilled with the app name and version. It targets one messaging package first
 * and, if starting that throws, retries with a second package. If both attempts fail, it shows a
 * "Not installed" toast, and the dialog is dismissed in every case.
 */
package com.dalnodor.statussaver.helpers;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.dalnodor.statussaver.R;

final class WhatsAppFeedbackListener implements DialogInterface.OnClickListener {
    final Context context;

    WhatsAppFeedbackListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intentWhatsApp = new Intent(Intent.ACTION_MAIN);
        intentWhatsApp.putExtra("jid", "15550100000@s.whatsapp.net");
        // The prefilled text reads "<app name> <version>: ", so the user continues typing after
        // the colon.
        intentWhatsApp.putExtra(Intent.EXTRA_TEXT, this.context.getResources().getString(R.string.app_name) + " " + DeviceInfo.getAppVersion(this.context) + ": ");
        intentWhatsApp.setAction(Intent.ACTION_SEND);
        intentWhatsApp.setType("text/plain");
        // setPackage does not check installation; the fallback is triggered by the exception that
        // startActivity throws when no matching activity exists.
        try {
            intentWhatsApp.setPackage("com.whatsapp");
            this.context.startActivity(intentWhatsApp);
        } catch (Exception e) {
            // Fall back to WhatsApp Business
            try {
                intentWhatsApp.setPackage("com.whatsapp.w4b");
                this.context.startActivity(intentWhatsApp);
            } catch (Exception ex) {
                Utils.showToast("Not installed", this.context);
            }
        }
        dialog.dismiss();
    }
}
