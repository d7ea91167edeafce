/*
 * Hosts the status tabs and the navigation drawer. onCreate sets up crash reporting, the toolbar,
 * an ad and the drawer. Once storage permission is held, it creates the app and temp folders and
 * shows a TabsFragment. Two drawer entries switch between two installed packages by writing the
 * busy flag in AppPreferences and showing a new TabsFragment. onResume records whether each
 * package is installed, which the drawer handler reads. It also shows the ad unless the
 * interstitial-shown flag is set.
 */
package com.dalnodor.statussaver;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.bf;
import android.support.v4.app.az;
import android.support.v4.app.m;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.d;
import android.support.v7.app.y;
import android.support.v7.app.z;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.dalnodor.statussaver.crash.CrashReporter;
import com.dalnodor.statussaver.fragments.FragmentListener;
import com.dalnodor.statussaver.fragments.GridActionListener;
import com.dalnodor.statussaver.fragments.TabsFragment;
import com.dalnodor.statussaver.helpers.AdManager;
import com.dalnodor.statussaver.helpers.AppLinks;
import com.dalnodor.statussaver.helpers.AppPreferences;
import com.dalnodor.statussaver.helpers.PermissionUtil;
import com.dalnodor.statussaver.helpers.Utils;

import java.io.File;

public class MainActivity extends z implements bf, GridActionListener, FragmentListener {
    private static final String TAG = "MainActivity";
    private AppPreferences settings;
    private AdManager adManager;
    private Toolbar toolbar;
    private MenuItem waItem;
    private MenuItem wabItem;
    /**
     * Last drawer item chosen; it is unchecked when the next item is chosen.
     */
    private MenuItem selectedMenuItem;

    public MainActivity() {
    }

    /**
     * A null fragment does nothing; otherwise the fragment goes into R.id.main_container through a
     * transaction from this.b().
     */
    private void showFragment(m fragment) {
        if (fragment != null) {
            this.b().b();
            az trx = this.b().a();
            trx.b(R.id.main_container, fragment);
            trx.b();
            trx.a();
            trx.d();
        }

    }

    /**
     * Creates the app and temp folders when missing, ignoring mkdirs' result, then shows the tabs.
     * It is reached only with permission held or below API 23, and the tabs appear even if a
     * folder could not be made.
     */
    private void createFolders() {
        File newdir = new File(Utils.getAppFolderPath(this));
        File tempfolder = new File(Utils.getTempDirectoryPath(this));
        if (!newdir.exists()) {
            newdir.mkdirs();
        }

        if (!tempfolder.exists()) {
            tempfolder.mkdirs();
        }

        TabsFragment fragment = new TabsFragment();
        this.showFragment(fragment);
    }

    /**
     * Runs for each drawer selection. Both app entries and the previous selection are unchecked
     * and the chosen item checked. More apps, feedback and rate then undo their own check, since
     * they leave the screen as it is. Only the two app entries can produce a fragment.
     */
    @Override
    public final boolean a(MenuItem item) {
        int itemId = item.getItemId();
        this.waItem.setChecked(false);
        this.wabItem.setChecked(false);
        item.setCheckable(true);
        item.setChecked(true);
        if (this.selectedMenuItem != null) {
            this.selectedMenuItem.setChecked(false);
        }

        this.selectedMenuItem = item;
        m fragment = null;
        if (itemId == R.id.nav_about) {
            this.startActivity(new Intent(this, AboutActivity.class));
        }

        if (itemId == R.id.nav_more_apps) {
            item.setCheckable(false);
            item.setChecked(false);
            (new AppLinks(this)).openDeveloperPage();
        }

        if (itemId == R.id.nav_feedback) {
            item.setCheckable(false);
            item.setChecked(false);
            Utils.showFeedbackDialog(this);
        }

        if (itemId == R.id.nav_share) {
            (new AppLinks(this)).shareApp();
        }

        if (itemId == R.id.nav_rate) {
            item.setCheckable(false);
            item.setChecked(false);
            (new AppLinks(this)).rateApp();
        }

        // An app entry shows tabs only when its package was found installed at the last onResume;
        // otherwise it stays unchecked and a toast is shown.
        if (itemId == R.id.nav_wa) {
            if (this.settings.getFlag(Utils.whatsappKey)) {
                // The busy flag records which entry is chosen: onCreate reads it back to check
                // waItem when false and wabItem when true.
                this.settings.setBusy(false);
                fragment = new TabsFragment();
            } else {
                item.setCheckable(false);
                item.setChecked(false);
                Utils.showToast("Not installed", this);
                fragment = null;
            }
        }

        if (itemId == R.id.nav_wab) {
            if (this.settings.getFlag(Utils.whatsappBusKey)) {
                this.settings.setBusy(true);
                fragment = new TabsFragment();
            } else {
                item.setCheckable(false);
                item.setChecked(false);
                Utils.showToast("Not installed", this);
            }
        }

        // Entries that only start another screen or action leave fragment null, so the tabs are
        // not rebuilt for them.
        if (fragment != null) {
            this.showFragment(fragment);
        }

        DrawerLayout drawer = (DrawerLayout) this.findViewById(R.id.drawer_layout);
        drawer.a(false);
        return true;
    }

    @Override
    public final void refresh() {
        TabsFragment fragment = new TabsFragment();
        this.showFragment(fragment);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) this.findViewById(R.id.drawer_layout);
        if (drawer.c()) {
            drawer.b();
        } else {
            this.finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);
        // Replaces the process-wide default uncaught-exception handler with a CrashReporter bound
        // to this activity.
        Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(this));

        this.settings = new AppPreferences(this);
        this.toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        this.a(this.toolbar);
        // The ad is loaded here so that onResume, which runs after onCreate, can show it.
        this.adManager = new AdManager(this);
        this.adManager.loadAd();
        DrawerLayout drawer = (DrawerLayout) this.findViewById(R.id.drawer_layout);
        d toggle = new d(this, drawer, this.toolbar);
        drawer.a(toggle);
        toggle.c();
        NavigationView navigationView = (NavigationView) this.findViewById(R.id.nav_view);
        navigationView.a(this);
        Menu drawerMenu = navigationView.a();
        this.waItem = drawerMenu.findItem(R.id.nav_wa);
        this.waItem.setCheckable(true);
        this.wabItem = drawerMenu.findItem(R.id.nav_wab);
        this.wabItem.setCheckable(true);
        this.waItem.setChecked(!this.settings.isBusy());
        this.wabItem.setChecked(this.settings.isBusy());
        // From API 23 storage access is a runtime permission. With both held, the folders are made
        // now. When neither rationale is due, which is the case on a first request or after the
        // user declined to be asked again, the permission names and code 112 go straight to
        // android.support.v4.app.a.a. Otherwise a dialog explains first, and its
        // PermissionRequestListener makes the same call.
        if (Build.VERSION.SDK_INT >= 23) {
            if (PermissionUtil.hasPermission(this, "android.permission.READ_EXTERNAL_STORAGE") && PermissionUtil.hasPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                this.createFolders();
            } else if (!this.shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE") && !this.shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
                android.support.v4.app.a.a(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 112);
            } else {
                y builder = new y(this);
                builder.b("To fetch pictures and video files,, " + this.getString(R.string.app_name) + " requires permission to write to the devices external storage. Please grant permission.");
                builder.a(new PermissionRequestListener(this));
                builder.c().show();
            }
        } else {
            // Below API 23 the permissions are granted at install, so the folders are made at
            // once.
            this.createFolders();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets the interstitial-shown flag on destroy. A new MainActivity then skips the ad on
        // resume unless a detail or video screen has resumed since and cleared the flag.
        this.settings.setInterstitialShown(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Same effect as refresh(): a new TabsFragment replaces the tabs.
        if (id == R.id.action_refresh) {
            TabsFragment fragment = new TabsFragment();
            this.showFragment(fragment);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 112:
                // An empty result array means the request was cancelled. Only the first entry, the
                // write permission, is checked.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // On grant, the activity restarts itself, so onCreate runs again with
                    // permission held and creates the folders.
                    this.startActivity(new Intent(this, MainActivity.class));
                    this.finish();
                } else {
                    Utils.showToast("You will not be able to save pictures", this);
                }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        this.toolbar.a(null);
        this.toolbar.b(null);
        // The installed state of each package is refreshed on every resume, so a package installed
        // or removed while this screen was paused is picked up on return.
        this.settings.setFlag(Utils.whatsappKey, Utils.isPackageInstalled(this, "com.whatsapp"));
        this.settings.setFlag(Utils.whatsappBusKey, Utils.isPackageInstalled(this, "com.whatsapp.w4b"));
        // The ad shows only while the flag is false; the detail and video screens clear it on
        // resume, and onDestroy sets it.
        if (!this.settings.isInterstitialShown()) {
            this.adManager.showAd();
        }

    }
}
