package com.dalnodor.statussaver;

import android.os.Bundle;
import android.support.v7.app.z;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.dalnodor.statussaver.about.AboutPageBuilder;
import com.dalnodor.statussaver.about.ActionItem;
import com.dalnodor.statussaver.crash.CrashReporter;
import com.dalnodor.statussaver.helpers.DeviceInfo;

import java.util.Calendar;

public class AboutActivity extends z {
    public AboutActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs a CrashReporter bound to this activity as the process-wide default handler for
        // uncaught exceptions, replacing any handler set before. It runs before the page is built,
        // so a failure while building is reported too.
        Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(this));

        ActionItem appVersionTile = new ActionItem();
        // The range ends at the device clock's current year.
        String copyright = "\u00a9 2014-" + Calendar.getInstance().get(Calendar.YEAR) + " ExampleSoft All rights reserved";
        appVersionTile.setLabel(DeviceInfo.getVersionText(this) + "\n\n" + copyright).setMessageRes(Integer.valueOf(4));
        ActionItem developerTile = new ActionItem();
        developerTile.setLabel("ExampleSoft");
        ActionItem disclaimerTile = new ActionItem();
        disclaimerTile.setLabel(this.getString(R.string.app_name) + " app is provided \"as is\" without warranty of any kind. Further, ExampleSoft " +
                " does not warrant, guarantee, or make any representations regarding the use, or the results of use, in terms of correctness, accuracy, reliability, currentness, or otherwise.  " +
                "Whilst all effort is made to ensure the accuracy of converted coordinates, ExampleSoft does not accept responsibility for any actions arising from the use of this app.");
        AboutPageBuilder builder = new AboutPageBuilder(this, "About");
        // Both web links end with getPackageName(), so they follow whatever package name the
        // installed app has.
        View aboutPage = builder.applyDefaults()
                .setDescription(this.getString(R.string.about_app)).addHeader()
                .addGroup("Version").addItem(appVersionTile)
                .addGroup("Connect with us").addEmail(this.getString(R.string.email_address)).addSocialProfile("ExampleSoft")
                .addGroup("Latest Updates And Beta Testing").addLink("https://examplesoft.example/apps/android/" + this.getPackageName())
                .addGroup("Developer").addItem(developerTile)
                .addGroup("Disclaimer").addItem(disclaimerTile)
                .addTitledLink("https://examplesoft.example/policy/" + this.getPackageName(), "Privacy policy.")
                .create();
        this.setContentView(aboutPage);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Returns true without inflating a menu, so the options menu is allowed but holds no
        // items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up button closes this screen.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        } else {
            // Any other item is left to the superclass.
            return super.onOptionsItemSelected(item);
        }
    }
}
