/*
 * onCreate reads the path, routes the buttons to onClick, and shows a buffering dialog. It then
 * enters immersive mode and gives the path to the VideoView as a URI. VideoPreparedListener
 * dismisses the dialog and starts playback, while onError or a setup failure dismisses it instead.
 * Touches reach VideoGestureListener through gestureDetector. Playback pauses in onPause, and the
 * toolbar reappears when playback completes.
 */
package com.dalnodor.statussaver;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.a;
import android.support.v7.app.z;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.dalnodor.statussaver.helpers.AppPreferences;
import com.dalnodor.statussaver.helpers.FileSaver;
import com.dalnodor.statussaver.helpers.Utils;

import java.io.File;

/**
 * Plays the video whose path arrives under Utils.videoPathKey, with delete, share and save
 * actions.
 */
public class VideoPlayActivity extends z implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, View.OnClickListener {
    /**
     * Sets the deleted flag after a delete and clears the interstitial flag on resume.
     */
    private AppPreferences prefs;
    /**
     * Built with VideoGestureListener; onTouchEvent passes every touch to it.
     */
    private android.support.v4.view.i gestureDetector;
    /**
     * Package-private so VideoGestureListener can show it again.
     */
    Toolbar toolbar;
    /**
     * Null when the intent lacks the extra. Uri.parse then throws inside onCreate's try, and
     * delete and share throw on new File(null).
     */
    String videoPath;
    /**
     * The view and the dialog are package-private so VideoPreparedListener can dismiss the dialog
     * and start playback.
     */
    VideoView videoView;
    ProgressDialog bufferingDialog;

    public VideoPlayActivity() {
    }

    /**
     * The three LAYOUT flags size the content as if the bars were gone, so showing them again does
     * not shift the video. IMMERSIVE lets the user bring the bars back with an edge swipe.
     */
    final void hideSystemUi() {
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
        // The toolbar hides with the bars; VideoGestureListener and onCompletion show it again.
        this.toolbar.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivDelete:
                File file = new File(this.videoPath);
                // A missing file, or one that can't be removed, does nothing and the screen stays
                // open.
                if (file.exists() && file.delete()) {
                    try {
                        // Sets the same deleted flag the image screen's delete sets, then closes
                        // the screen.
                        this.prefs.setImageDeleted(true);
                        this.finish();
                    } catch (Exception e) {
                    }
                }
                break;
            case R.id.ivSave:
                FileSaver saver = new FileSaver(this, this.videoPath);
                // The toast follows FileSaver's boolean result.
                boolean saved = saver.saveToFolder("Videos");
                if (saved) {
                    Utils.showToast("Saved", this);
                } else {
                    Utils.showToast("Failed", this);
                }
                break;
            case R.id.ivShare:
                // Shares the video as a content URI under the app's provider authority with read
                // permission granted; when no app can take it, a toast appears.
                Intent share = new Intent();
                share.setAction("android.intent.action.SEND");
                share.setType("video/*");
                share.putExtra("android.intent.extra.STREAM", FileProvider.a(this, "com.dalnodor.statussaver.provider", new File(this.videoPath)));
                share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    this.startActivity(Intent.createChooser(share, this.getText(R.string.share_video)));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, R.string.no_way_to_share_image, Toast.LENGTH_SHORT).show();
                }
        }

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The toolbar comes back when playback ends, so the actions can be reached again.
        this.toolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Nothing will be prepared now; false lets the VideoView show its own error message.
        this.bufferingDialog.dismiss();
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_video_play);
        this.toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        this.a(this.toolbar);
        this.prefs = new AppPreferences(this);
        a actionBar = this.d();
        actionBar.a(true);
        actionBar.a();
        actionBar.b();
        this.videoPath = this.getIntent().getStringExtra(Utils.videoPathKey);
        this.findViewById(R.id.ivDelete).setOnClickListener(this);
        this.findViewById(R.id.ivShare).setOnClickListener(this);
        this.findViewById(R.id.ivSave).setOnClickListener(this);
        this.findViewById(R.id.ivSetAs).setOnClickListener(this);
        this.videoView = (VideoView) this.findViewById(R.id.VideoView);
        this.bufferingDialog = new ProgressDialog(this);
        this.bufferingDialog.setMessage("Buffering...");
        this.bufferingDialog.setIndeterminate(false);
        this.bufferingDialog.setCancelable(false);
        // Not cancelable: it stays up until VideoPreparedListener dismisses it once the player is
        // ready, or until the video turns out not to play (onError, or no path to set).
        this.bufferingDialog.show();
        VideoGestureListener gestureListener = new VideoGestureListener(this);
        this.gestureDetector = new android.support.v4.view.i(this, gestureListener);
        // Runs after toolbar is assigned, since hideSystemUi hides it.
        this.hideSystemUi();

        // Any exception while attaching the controller or URI is printed and the dialog dismissed,
        // and the screen stays open with no video.
        try {
            MediaController mediaController = new MediaController(this);
            // Anchored to the VideoView so the playback controls appear over it.
            mediaController.setAnchorView(this.videoView);
            Uri video = Uri.parse(this.videoPath);
            this.videoView.setMediaController(mediaController);
            this.videoView.setVideoURI(video);
            this.videoView.setOnCompletionListener(this);
            this.videoView.setOnErrorListener(this);
        } catch (Exception e) {
            e.printStackTrace();
            this.bufferingDialog.dismiss();
        }

        this.videoView.requestFocus();
        // Preparation completes later on this same thread, so registering the listener after
        // setVideoURI still catches it.
        this.videoView.setOnPreparedListener(new VideoPreparedListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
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
        // Only pauses; onResume does not restart playback.
        if (this.videoView.isPlaying()) {
            this.videoView.pause();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the interstitial flag, as ImageDetailActivity does, so MainActivity shows its ad
        // when it next resumes.
        this.prefs.setInterstitialShown(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent me) {
        // Each touch goes to the detector first, and the superclass result is still what is
        // returned.
        this.gestureDetector.a(me);
        return super.onTouchEvent(me);
    }
}
