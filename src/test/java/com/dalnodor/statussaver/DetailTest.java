/*
 * Drives the picture and video detail screens as a user would: it opens an item from the main grid
 * and replays the recorded intent with Robolectric. It then taps the action buttons and checks
 * toasts, saved copies, chooser intents and deleted files. It also checks that the
 * RetainFragment's object survives recreation and that the video screen's buffering dialog goes
 * away when preparation fails. Statuses creates the status files that the screens list.
 */
package com.dalnodor.statussaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.VideoView;

import com.dalnodor.statussaver.helpers.AppPreferences;
import com.dalnodor.statussaver.helpers.RetainFragment;
import com.dalnodor.statussaver.helpers.Utils;
import com.dalnodor.statussaver.statuses.StatusListActivity;
import com.dalnodor.statussaver.statuses.Statuses;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.InputStream;

public class DetailTest extends AppTest {

    private ImageDetailActivity openSecondPicture() throws Exception {
        Statuses.picture(false, "a.png", Color.RED);
        Statuses.picture(false, "b.png", Color.BLUE);
        MainActivity main = startMain();
        GridView grid = grid(main, R.id.photoGridView);
        // The grid's first row is a header of getNumColumns cells, so item n sits at position
        // header + n: with 3 columns, the second picture is at position 4 with id 1.
        int header = grid.getNumColumns();
        grid.performItemClick(grid.getChildAt(header + 1), header + 1, 1);
        Intent open = shadowOf(main).getNextStartedActivity();
        // The detail intent carries the picture's index, not its path.
        assertEquals(1, open.getIntExtra("extra_image", -1));
        ImageDetailActivity detail = Robolectric.buildActivity(ImageDetailActivity.class, open).setup().get();
        // Lets the bitmap load that is posted back to the main looper finish, so the image is set
        // before the test looks.
        idle();
        return detail;
    }

    /** The content URI that the app's provider hands out for the file, readable whole. */
    private void assertOpensAs(File file, Uri uri) throws Exception {
        assertEquals("com.dalnodor.statussaver.provider", uri.getAuthority());
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            // The provider's stream must offer the whole file, so available() is compared with the
            // file's length.
            assertEquals(file.length(), in.available());
        }
    }

    @Test
    public void theImageCacheOutlivesARecreatedDetailScreen() throws Exception {
        Statuses.picture(false, "a.png", Color.RED);
        ActivityController<ImageDetailActivity> detail = Robolectric.buildActivity(ImageDetailActivity.class,
                new Intent(app, ImageDetailActivity.class).putExtra("extra_image", 0)).setup();
        Object cache = ((RetainFragment) detail.get().b().a("ImageCache")).getRetainedObject();
        detail.recreate();
        // Recreate destroys the activity and builds a new one, yet the very same object, by
        // identity, must come back.
        assertSame(cache, ((RetainFragment) detail.get().b().a("ImageCache")).getRetainedObject());
    }

    @Test
    public void tappingAPictureOpensItsDetailAndATapTogglesTheBars() throws Exception {
        ImageDetailActivity detail = openSecondPicture();
        // The shown path is entry 1 of listStatuses with false, which is the index the intent
        // carried.
        assertEquals(StatusListActivity.listStatuses(app, false)[1], detail.currentPath);
        assertEquals(View.GONE, detail.findViewById(R.id.progressbar).getVisibility());
        assertTrue(((ImageView) detail.findViewById(R.id.imageView)).getDrawable() != null);
        // The screen opens with its button bar and its action bar hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.llButtons).getVisibility());
        assertFalse(detail.getActionBar().isShowing());

        detail.findViewById(R.id.imageView).performClick();
        // The tap clears the low-profile flag, but the bars show only once the change is
        // dispatched, which the test does by hand with the pager's current flags.
        assertEquals(0, detail.pager.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LOW_PROFILE);
        detail.pager.dispatchSystemUiVisibilityChanged(detail.pager.getSystemUiVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llButtons).getVisibility());
        assertTrue(detail.getActionBar().isShowing());
    }

    @Test
    public void detailSavesSharesSetsAndDeletesThePicture() throws Exception {
        ImageDetailActivity detail = openSecondPicture();
        File shown = new File(detail.currentPath);

        detail.findViewById(R.id.ivSave).performClick();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        // The copy lands in the Pictures folder under the app folder, with the same length.
        assertEquals(shown.length(), new File(Utils.getAppFolderPath(detail) + "/Pictures", shown.getName()).length());

        detail.findViewById(R.id.ivShare).performClick();
        Intent share = chosen(detail);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertOpensAs(shown, share.getParcelableExtra(Intent.EXTRA_STREAM));

        detail.findViewById(R.id.ivSetAs).performClick();
        Intent setAs = chosen(detail);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertOpensAs(shown, setAs.getData());

        // Delete runs last because the share and set-as checks still read the file through the
        // provider.
        detail.findViewById(R.id.ivDelete).performClick();
        assertFalse(shown.exists());
        assertTrue(new AppPreferences(app).isImageDeleted());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aVideoPlaysOncePreparedAndCanBeSavedSharedAndDeleted() throws Exception {
        File video = Statuses.video(false, "a.mp4");
        MainActivity main = startMain();
        tapTab(main, 1);
        GridView grid = grid(main, R.id.videoGridView);
        int header = grid.getNumColumns();
        // The video tab's grid has the same header row, so the first video is at position header
        // with id 0.
        grid.performItemClick(grid.getChildAt(header), header, 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        // The flag is set before launch and is found false after it, so opening the player resets
        // it.
        new AppPreferences(app).setInterstitialShown(true);
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, open).setup().get();
        assertFalse(new AppPreferences(app).isInterstitialShown());

        ShadowVideoView videoView = shadowOf((VideoView) player.findViewById(R.id.VideoView));
        assertEquals(video.getAbsolutePath(), videoView.getVideoURIString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // onPrepared is called by hand with null for the player; until then, the buffering dialog
        // stays up.
        videoView.getOnPreparedListener().onPrepared(null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(player.videoView.isPlaying());

        assertEquals(View.GONE, player.toolbar.getVisibility());
        // A down and an up at the same point, 50 ms apart, make a tap, which shows the hidden
        // toolbar.
        player.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        player.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(View.VISIBLE, player.toolbar.getVisibility());

        player.findViewById(R.id.ivSave).performClick();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(Utils.getAppFolderPath(player) + "/Videos", video.getName()).exists());

        player.findViewById(R.id.ivShare).performClick();
        Intent share = chosen(player);
        assertEquals("video/*", share.getType());
        assertOpensAs(video, share.getParcelableExtra(Intent.EXTRA_STREAM));

        player.findViewById(R.id.ivDelete).performClick();
        assertFalse(video.exists());
        assertTrue(player.isFinishing());
    }

    @Test
    public void aVideoThatCannotBePreparedLeavesNoBufferingDialog() throws Exception {
        // With no path extra, the screen still must not leave a showing dialog behind.
        Robolectric.buildActivity(VideoPlayActivity.class, new Intent(app, VideoPlayActivity.class)).setup();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        Intent open = new Intent(app, VideoPlayActivity.class).putExtra(Utils.videoPathKey, Statuses.video(false, "a.mp4").getPath());
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, open).setup().get();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Any error, here MEDIA_ERROR_UNKNOWN, must dismiss the dialog that is shown while the
        // video loads.
        shadowOf(player.videoView).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
