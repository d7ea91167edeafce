/*
 * Exercises MainActivity under Robolectric. It covers the storage permission request and its
 * answers, the chosen tab kept in AppPreferences, switching to the business app's folder, refresh,
 * the drawer links, the feedback and crash mails, the interstitial ad across the lifecycle, and
 * back handling. Each test seeds status files through Statuses and builds the activity, usually
 * through startMain from AppTest. It then drives the activity with taps and checks views, toasts,
 * started intents and stored preferences. The two helpers here give the shadow package manager an
 * installed package or an intent handler, so the code under test takes its found branch. Some
 * tests start a second activity that reads what the first one stored, so the order of steps inside
 * a test matters.
 */
package com.dalnodor.statussaver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.Toolbar;

import com.dalnodor.statussaver.helpers.AppPreferences;
import com.dalnodor.statussaver.helpers.Utils;
import com.dalnodor.statussaver.statuses.Statuses;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;

public class MainActivityTest extends AppTest {
    /**
     * Order matters: assertArrayEquals compares this element by element with the array the
     * activity requests, write permission first, then read.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Registers a package with the shadow package manager under the given name, so package lookups
     * see it as installed. The business-app test calls it and then starts a new activity, because
     * the activity that was already running went through its check before the install.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Gives the shadow package manager one placeholder activity that answers the given intent.
     * Once checkActivities(true) is on, starting an intent with no such entry does not resolve,
     * and the code under test takes its not-installed or fallback branch instead.
     */
    private void resolves(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "some.app";
        info.activityInfo.name = "Some";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    @Test
    public void withPermissionFoldersAreMadeAndTabsShown() {
        MainActivity activity = startMain();
        assertTrue(new File(Utils.getTempDirectoryPath(activity)).isDirectory());
        assertTrue(activity.findViewById(R.id.tabLayout).isShown());
        assertTrue(activity.findViewById(R.id.toolbar).isShown());
    }

    @Test
    public void withoutPermissionItAsksAndHandlesTheAnswer() {
        // Built directly rather than through startMain, so no permission is granted and the
        // activity must ask with request code 112.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(112, request.requestCode);
        assertArrayEquals(STORAGE, request.requestedPermissions);
        // Until permission arrives the tab layout is not in the view tree.
        assertNull(activity.findViewById(R.id.tabLayout));

        // With both permissions denied, the activity shows a toast and stays open.
        activity.onRequestPermissionsResult(112, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("You will not be able to save pictures", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // With both permissions granted, the activity starts a new MainActivity and finishes
        // itself, so the next instance builds the tabs.
        activity.onRequestPermissionsResult(112, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void afterARefusalADialogExplainsAndItsButtonAsks() {
        // With the rationale flag set for the read permission, the activity shows an explaining
        // dialog instead of asking at once. Nothing is requested until the dialog's positive
        // button is clicked and the looper idles.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(112, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void theChosenTabIsStoredAndPreselectedNextTime() throws Exception {
        // The video gives the videos tab a grid; with no videos that tab shows the empty view
        // instead, as noVideosShowsTheEmptyView checks.
        Statuses.video(false, "a.mp4");
        MainActivity activity = startMain();
        assertNotNull(activity.findViewById(R.id.photoGridView));
        tapTab(activity, 1);
        assertEquals(1, new AppPreferences(activity).getTabPosition());
        // After the switch only the grid of the shown tab can be found.
        assertNull(activity.findViewById(R.id.photoGridView));
        assertTrue(activity.findViewById(R.id.videoGridView).isShown());

        // A fresh activity reads the stored position 1 and opens on the videos tab.
        MainActivity next = startMain();
        assertTrue(next.findViewById(R.id.videoGridView).isShown());
    }

    @Test
    public void choosingTheBusinessAppListsItsFolderWhenInstalled() throws Exception {
        // One picture goes in each app's folder, so the listed picture shows which folder is read.
        Statuses.picture(false, "a.png", Color.RED);
        File business = Statuses.picture(true, "b.png", Color.BLUE);
        MainActivity activity = startMain();
        // The business app is not installed yet, so choosing it only shows a toast and the busy
        // flag stays false.
        tapDrawerItem(activity, R.id.nav_wab);
        assertEquals("Not installed", ShadowToast.getTextOfLatestToast());
        assertFalse(new AppPreferences(activity).isBusy());

        install("com.whatsapp.w4b");
        // A new activity is started so that its check runs after the install.
        activity = startMain();
        tapDrawerItem(activity, R.id.nav_wab);
        assertTrue(new AppPreferences(activity).isBusy());
        GridView grid = grid(activity, R.id.photoGridView);
        // The adapter puts one header row of getNumColumns positions before the pictures. For
        // example, 3 columns and one picture give a count of 4, and the picture sits at position
        // 3.
        assertEquals(grid.getNumColumns() + 1, grid.getAdapter().getCount());
        assertEquals(business.getAbsolutePath(), grid.getAdapter().getItem(grid.getNumColumns()));
    }

    @Test
    public void refreshReloadsTheTabs() throws Exception {
        MainActivity activity = startMain();
        // The folder starts empty, so the empty view shows. The picture written next appears only
        // after refresh reloads the tabs.
        assertTrue(activity.findViewById(R.id.llEmptyView).isShown());
        Statuses.picture(false, "a.png", Color.RED);
        assertTrue(tapMenu(activity, R.id.action_refresh));
        GridView grid = grid(activity, R.id.photoGridView);
        assertTrue(grid.isShown());
        assertEquals(grid.getNumColumns() + 1, grid.getAdapter().getCount());
    }

    @Test
    public void drawerLinksStartTheirIntents() {
        MainActivity activity = startMain();
        tapDrawerItem(activity, R.id.nav_more_apps);
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        // The more-apps link is a VIEW intent whose data contains "developer".
        assertTrue(more.getDataString().contains("developer"));

        tapDrawerItem(activity, R.id.nav_share);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text ends with the store id of this app.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.dalnodor.statussaver"));

        // Without checkActivities the shadow records any intent that is started, so the market URI
        // of the first try is seen as it is.
        tapDrawerItem(activity, R.id.nav_rate);
        assertEquals("market://details?id=com.dalnodor.statussaver", shadowOf(activity).getNextStartedActivity().getDataString());

        // With no store app to answer, the web page opens instead.
        shadowOf(app).checkActivities(true);
        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=com.dalnodor.statussaver");
        resolves(new Intent(Intent.ACTION_VIEW, web));
        tapDrawerItem(activity, R.id.nav_rate);
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void feedbackOffersEmailAndTheChatApps() {
        MainActivity activity = startMain();
        tapDrawerItem(activity, R.id.nav_feedback);
        // The positive button of the feedback dialog leads to the email path. The mail found
        // through chosen carries the app name with version 1.0 in its subject and the address from
        // resources.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent mail = chosen(activity);
        assertEquals("Status Saver 1.0 Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertArrayEquals(new String[]{activity.getString(R.string.email_address)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // From here a start needs a matching handler. None is registered for the chat app yet, so
        // the negative button gives "Not installed".
        shadowOf(app).checkActivities(true);
        tapDrawerItem(activity, R.id.nav_feedback);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("Not installed", ShadowToast.getTextOfLatestToast());

        // Registering a handler for a plain-text send to the business package lets the chat path
        // go through. The sent intent targets that package, and its text is the name and version
        // prefix.
        Intent chat = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.whatsapp.w4b");
        resolves(chat);
        tapDrawerItem(activity, R.id.nav_feedback);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp.w4b", sent.getPackage());
        assertEquals("Status Saver 1.0: ", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void anUncaughtExceptionIsMailedAndHandedOn() {
        ArrayList<Throwable> handedOn = new ArrayList<>();
        // A recording handler is installed before the activity starts. The activity's own default
        // handler is expected to pass the error on to it.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> handedOn.add(error));
        MainActivity activity = startMain();
        RuntimeException crash = new RuntimeException("boom");
        // Calls whichever default handler is in place after start, which is expected to be the
        // activity's.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        // Cleared so that neither handler carries into later tests.
        Thread.setDefaultUncaughtExceptionHandler(null);

        Intent mail = chosen(activity);
        assertEquals("Error report for Status Saver", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith("Version: 1.0\n"));
        assertTrue(text.contains("java.lang.RuntimeException: boom"));
        // No stack.trace file is left in the files folder once the report mail is built.
        assertFalse(new File(activity.getFilesDir(), "stack.trace").exists());
        // The same crash object reaches the earlier handler exactly once.
        assertEquals(1, handedOn.size());
        assertSame(crash, handedOn.get(0));
    }

    @Test
    public void theAdShowsOnResumeWhileTheFlagIsClear() {
        // Stopped before resume, so the first interstitial can be checked as loaded before it is
        // shown.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start();
        // adManager and interstitial are private fields read by reflection, so renaming either
        // breaks this test.
        Object ads = ReflectionHelpers.getField(controller.get(), "adManager");
        InterstitialAd first = ReflectionHelpers.getField(ads, "interstitial");
        assertTrue(first.isLoaded());
        // On resume with the shown flag clear, the loaded ad is shown, so it is no longer loaded,
        // and a new loaded ad takes its place.
        controller.resume();
        InterstitialAd next = ReflectionHelpers.getField(ads, "interstitial");
        assertFalse(first.isLoaded());
        assertNotSame(first, next);
        assertTrue(next.isLoaded());

        // After the full lifecycle the flag is set in AppPreferences.
        controller.pause().stop().destroy();
        assertTrue(new AppPreferences(app).isInterstitialShown());
        // With the flag set, the next activity keeps its ad loaded instead of showing it.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        ads = ReflectionHelpers.getField(controller.get(), "adManager");
        InterstitialAd kept = ReflectionHelpers.getField(ads, "interstitial");
        assertTrue(kept.isLoaded());
    }

    @Test
    public void backClosesTheOpenDrawerElseFinishes() {
        MainActivity activity = startMain();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        ArrayList<View> buttons = new ArrayList<>();
        // Finds the toolbar's navigation button by its content description, which is "Open
        // drawer".
        toolbar.findViewsWithText(buttons, "Open drawer", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        buttons.get(0).performClick();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        assertTrue(activity.findViewById(R.id.nav_view).isShown());

        // The first back press closes the open drawer and the activity stays. The second press
        // finishes the activity.
        activity.onBackPressed();
        assertFalse(drawer.c());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
