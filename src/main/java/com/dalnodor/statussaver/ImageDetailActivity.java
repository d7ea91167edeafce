/*
 * Shows the saved statuses one per page in a ViewPager and lets the user set, share, save or
 * delete a status. onCreate sets up the toolbar, a ThumbnailLoader sized from the screen, and an
 * ImagePagerAdapter whose page count is the length of StatusListActivity.listStatuses at that
 * moment. The extra_image index picks the starting path and is passed to pager.b. Each button
 * listener first re-reads the list at the index from pager.b() into currentPath and then acts on
 * it. The loader's work is paused and its cache flushed in onPause, and the cache is closed in
 * onDestroy.
 */
package com.dalnodor.statussaver;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.a;
import android.support.v7.app.z;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dalnodor.statussaver.fragments.ImageDetailListener;
import com.dalnodor.statussaver.helpers.ApiChecker;
import com.dalnodor.statussaver.helpers.AppPreferences;
import com.dalnodor.statussaver.helpers.ImageCacheParams;
import com.dalnodor.statussaver.helpers.ThumbnailLoader;
import com.dalnodor.statussaver.helpers.Utils;
import com.dalnodor.statussaver.statuses.StatusListActivity;

import java.io.File;

public class ImageDetailActivity extends z implements View.OnClickListener, ImageDetailListener {
    private Toolbar toolbar;
    /**
     * Shared with the button listeners; DeleteClickListener sets the deleted flag through it.
     */
    AppPreferences prefs;
    /**
     * Index taken from the extra_image extra, or -1 when the extra is absent.
     */
    private int currentPosition;
    /**
     * Returned by getImageLoader and also stored in Utils.thumbnailLoader; DeleteClickListener
     * flushes its cache before closing the screen.
     */
    ThumbnailLoader imageLoader;
    /**
     * Package-private so each button listener can read pager.b() as the index into the status
     * list.
     */
    ViewPager pager;
    a actionBar;
    private ImagePagerAdapter imagePagerAdapter;
    /**
     * Path of the status the last action targeted. Every button listener overwrites it before
     * acting, while onCreate sets it only when an index was passed.
     */
    String currentPath;
    /**
     * Set to this activity in onCreate and null before then.
     */
    Context appContext;

    public ImageDetailActivity() {
    }

    public final ThumbnailLoader getImageLoader() {
        return this.imageLoader;
    }

    /**
     * Shares currentPath as a content URI under the app's provider authority, so the receiver gets
     * no raw file path. currentPath must be set before the call, since new File(null) throws
     * NullPointerException. When no app can take the chooser, a toast is shown instead.
     */
    public final void shareImage() {
        Intent share = new Intent();
        share.setAction("android.intent.action.SEND");
        share.setType("image/*");
        share.putExtra("android.intent.extra.STREAM", FileProvider.a(this.appContext, "com.dalnodor.statussaver.provider", new File(this.currentPath)));
        // Lets the chosen app read the content URI.
        share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            this.startActivity(Intent.createChooser(share, this.getText(R.string.sendImage)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this.appContext, R.string.no_way_to_share_image, Toast.LENGTH_SHORT).show();
        }

    }

    // Toggles the low-profile system UI flag on the pager.
    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onClick(View v) {
        // A tap flips the low-profile flag, and SystemUiVisibilityListener
        // reacts to the change.
        if ((this.pager.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LOW_PROFILE) != 0) {
            this.pager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        } else {
            this.pager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }

    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_image_detail);
        this.toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        this.a(this.toolbar);
        this.actionBar = this.d();
        this.actionBar.a(true);
        this.actionBar.a();
        this.actionBar.b();
        this.appContext = this;
        this.prefs = new AppPreferences(this);
        // Detail mode is set here and on every resume, and cleared in onPause.
        this.prefs.setDetailMode(true);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        // The loader gets half the longer screen side: on a 1080x1920 screen the longer side is
        // 1920, so ThumbnailLoader receives 960.
        int longest = height > width ? height : width;
        longest /= 2;
        // The "view" cache params compute their memory size before they are handed to the loader.
        ImageCacheParams cacheParams = new ImageCacheParams(this, "view");
        cacheParams.calculateMemoryCacheSize();
        this.imageLoader = new ThumbnailLoader(this, longest);
        this.imageLoader.addImageCache(this.b(), cacheParams);
        this.imageLoader.initCache();
        // Published so other code reaches the same loader this screen uses.
        Utils.thumbnailLoader = this.imageLoader;
        // The page count is fixed here from the list length at creation time.
        this.imagePagerAdapter = new ImagePagerAdapter(this, this.b(), StatusListActivity.listStatuses(this.appContext, false).length);
        this.pager = (ViewPager) this.findViewById(R.id.pager);
        this.pager.a(this.imagePagerAdapter);
        // The int cast drops any fractional part of the margin dimension in pixels.
        int pageMargin = (int) this.getResources().getDimension(R.dimen.horizontal_page_margin);
        this.pager.c(pageMargin);
        this.pager.c();
        // Hides the status bar for the whole window.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        LinearLayout layout = (LinearLayout) this.findViewById(R.id.llButtons);
        this.findViewById(R.id.ivSetAs).setOnClickListener(new SetAsClickListener(this));
        this.findViewById(R.id.ivShare).setOnClickListener(new ShareClickListener(this));
        this.findViewById(R.id.ivSave).setOnClickListener(new SaveClickListener(this));
        this.findViewById(R.id.ivDelete).setOnClickListener(new DeleteClickListener(this));
        // From Honeycomb on, the screen starts low-profile with the button row gone. The
        // visibility listener is attached before the flag is set, so it is in place for the
        // change. On older versions the buttons stay visible.
        if (ApiChecker.hasHoneycomb()) {
            this.actionBar = this.d();
            this.actionBar.c();
            this.actionBar.a(true);
            this.pager.setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this, layout));
            this.pager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
            this.actionBar.f();
            layout.setVisibility(View.GONE);
        }

        // With -1, meaning the extra is missing, currentPath stays null until a button is pressed.
        this.currentPosition = this.getIntent().getIntExtra("extra_image", -1);
        if (this.currentPosition != -1) {
            // The index is applied to the list as read now; an index past its end throws
            // ArrayIndexOutOfBoundsException.
            this.currentPath = StatusListActivity.listStatuses(this.appContext, false)[this.currentPosition];
            this.pager.b(this.currentPosition);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Returns true with no items inflated.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the loader's cache when the screen is destroyed; onPause has already flushed it.
        this.imageLoader.closeCache();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the loader's work and writes its cache out while paused; detail mode stays off
        // until onResume sets it again.
        this.imageLoader.setPauseWork(true);
        this.imageLoader.flushCache();
        this.prefs.setDetailMode(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.imageLoader.setPauseWork(false);
        this.prefs.setDetailMode(true);
        // Clearing this flag on every resume lets MainActivity show its ad on its next resume,
        // since it shows the ad only while the flag is false.
        this.prefs.setInterstitialShown(false);
    }
}
