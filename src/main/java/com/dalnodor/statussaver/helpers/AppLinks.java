/*
 * Builds and launches store and sharing intents for this app's package. The constructor picks one
 * pair of URL prefixes from three store flags, with later flags overriding earlier ones; as
 * initialised only the Google Play flag is true, so the market prefix and the Google Play web
 * prefix are used. rateApp opens the store app and falls back to the web page, and shareApp sends
 * a text message containing a store web link.
 */
package com.dalnodor.statussaver.helpers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dalnodor.statussaver.R;

public final class AppLinks {

    private final Context context;
    private final String packageName;

    private String webUrlPrefix;
    private String appUrlPrefix;

    private boolean useGooglePlay = true;
    private boolean useAmazon = false;
    private boolean useOpera = false;

    private String marketUrl = "market://details?id=";
    private String googlePlayWebUrl = "https://play.google.com/store/apps/details?id=";

    private String amazonMarketUrl = "amzn://apps/android?p=";
    private String amazonWebUrl = "http://www.amazon.com/gp/mas/dl/android?p=";

    private String operaMarketUrl = "market://details?id=";
    private String playStoreWebUrl = "http://play.google.com/store/apps/details?id=";


    public AppLinks(Context context) {
        this.context = context;
        packageName = context.getPackageName();
        // Each enabled flag overwrites the prefixes set before it, so if several were true the
        // last one checked would win.
        if (useGooglePlay) {
            appUrlPrefix = marketUrl;
            webUrlPrefix = googlePlayWebUrl;
        }
        if (useAmazon) {
            appUrlPrefix = amazonMarketUrl;
            webUrlPrefix = amazonWebUrl;
        }
        if (useOpera) {
            appUrlPrefix = operaMarketUrl;
            webUrlPrefix = "http://android.oms.apps.opera.com/en_no/degrees2utm.html";
        }
    }

    public void rateApp() {
        // This branch ignores both prefixes and the package name and opens a fixed page instead,
        // with no fallback if nothing handles the intent.
        if (useOpera) {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW);
            rateIntent.setData(Uri.parse("http://android.oms.apps.opera.com/en_no/degrees2utm.html"));
            context.startActivity(rateIntent);
        } else {
            try {
                // The URI is the app prefix followed directly by the package name, so each prefix
                // has to end with its query key.
                Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrlPrefix + packageName));
                context.startActivity(rateIntent);
            } catch (ActivityNotFoundException anfe) {
                // no store app installed, fall back to the web page
                Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(webUrlPrefix + packageName));
                context.startActivity(rateIntent);
            }
        }
    }

    /**
     * Opens a fixed developer page without catching ActivityNotFoundException, unlike the store
     * branch of rateApp.
     */
    public void openDeveloperPage() {
        Intent iMore = new Intent(Intent.ACTION_VIEW);
        iMore.setData(Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
        context.startActivity(iMore);
    }

    public void shareApp() {

        Intent iShare = new Intent();
        iShare.setAction(Intent.ACTION_SEND);
        iShare.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
        iShare.setType("text/plain");

        // Only the first true flag in this chain adds the message text and web link; if all three
        // were false the intent would carry just the subject.
        if (useGooglePlay) {

            iShare.putExtra(Intent.EXTRA_TEXT, "Try this cool app \"Status Saver\" for saving and sharing Whatsapp statuses :) "
                    + googlePlayWebUrl
                    + context.getPackageName());

        } else if (useAmazon) {

            iShare.putExtra(Intent.EXTRA_TEXT, "Try this cool app \"Status Saver\" for saving and sharing Whatsapp statuses :) "
                    + amazonWebUrl
                    + context.getPackageName());

        } else if (useOpera) {

            iShare.putExtra(Intent.EXTRA_TEXT, "Try this cool app \"Status Saver\" for saving and sharing Whatsapp statuses :) "
                    + googlePlayWebUrl
                    + context.getPackageName());
        }

        context.startActivity(iShare);

    }

}
