/*
 * Checks the picture and video grids that MainActivity shows: the header row and cell sizes,
 * thumbnail loading and caching, the empty view text, and multi-selection with save, share and
 * delete. Files are seeded with Statuses before startMain, so the grids list them on first load.
 * Every grid puts a header row of getNumColumns positions before its content, so the first file is
 * at position getNumColumns. selectTwo relies on this: a long click on that first file starts
 * selection, and a plain click on the next file adds it.
 */
package com.dalnodor.statussaver.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnodor.statussaver.AppTest;
import com.dalnodor.statussaver.MainActivity;
import com.dalnodor.statussaver.R;
import com.dalnodor.statussaver.helpers.Utils;
import com.dalnodor.statussaver.statuses.Statuses;
import com.dalnodor.statussaver.view.PlayOverlayImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

public class GridsTest extends AppTest {

    /**
     * Positions are adapter positions. With 3 columns the two files are at positions 3 and 4, and
     * 0 and 1 are passed as their ids.
     */
    private static void selectTwo(GridView grid) {
        int header = grid.getNumColumns();
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(header), header, 0);
        grid.performItemClick(grid.getChildAt(header + 1), header + 1, 1);
    }

    @Test
    public void imagesTabShowsEachPictureAfterTheHeaderRow() throws Exception {
        Statuses.picture(false, "a.png", Color.RED);
        Statuses.picture(false, "b.jpg", Color.BLUE);
        Statuses.video(false, "c.mp4");
        MainActivity activity = startMain();
        GridView grid = grid(activity, R.id.photoGridView);
        GridAdapter adapter = (GridAdapter) grid.getAdapter();
        // The header fills exactly one row, so its count equals the column count.
        int header = adapter.getHeaderCount();
        // 320 px wide, 100 px thumbnails and 2 px spacing: 3 columns of 104 px cells.
        assertEquals(3, header);
        // Only the two pictures are listed; the video belongs to the other tab.
        assertEquals(header + 2, adapter.getCount());
        // Ids count from the first file, so position header + 1 has id 1, while the last header
        // position reports 0.
        assertEquals(1L, adapter.getItemId(header + 1));
        assertEquals(0L, adapter.getItemId(header - 1));
        ImageView cell = (ImageView) grid.getChildAt(header);
        assertEquals(104, cell.getLayoutParams().height);
        // The cell's drawable is a TransitionDrawable, and its second layer holds the loaded
        // thumbnail.
        BitmapDrawable loaded = (BitmapDrawable) ((TransitionDrawable) cell.getDrawable()).getDrawable(1);
        // 300x400 sampled down by 8 for a 104 px cell, then kept in the memory cache.
        assertEquals(37, loaded.getBitmap().getWidth());
        // Loading the same path into a fresh view must return the very bitmap already cached.
        // adapter.grid.imageLoader is reached by field name.
        ImageView again = new ImageView(activity);
        adapter.grid.imageLoader.loadImage(adapter.getItem(header), again);
        assertEquals(loaded.getBitmap(), ((BitmapDrawable) again.getDrawable()).getBitmap());
    }

    @Test
    public void emptyFolderShowsTheNoDataTextOfTheChosenApp() {
        MainActivity activity = startMain();
        // With no files the grid is gone and the empty view shows the WhatsApp picture message,
        // because the default app is chosen.
        assertEquals(View.GONE, activity.findViewById(R.id.photoGridView).getVisibility());
        assertTrue(activity.findViewById(R.id.llEmptyView).isShown());
        assertEquals(activity.getString(R.string.no_data_whatsapp_picture),
                ((TextView) activity.findViewById(R.id.tvNodata)).getText().toString());
    }

    @Test
    public void videosTabShowsEachVideoWithItsFrameAndOverlay() throws Exception {
        Statuses.video(false, "a.mp4");
        Statuses.video(false, "b.mp4");
        Statuses.picture(false, "c.png", Color.RED);
        MainActivity activity = startMain();
        tapTab(activity, 1);
        GridView grid = grid(activity, R.id.videoGridView);
        int header = grid.getNumColumns();
        assertEquals(header + 2, grid.getAdapter().getCount());
        // Video cells are PlayOverlayImageView.
        PlayOverlayImageView cell = (PlayOverlayImageView) grid.getChildAt(header);
        BitmapDrawable frame = (BitmapDrawable) ((TransitionDrawable) cell.getDrawable()).getDrawable(1);
        // The frame is the red one that Statuses.video registers with the media shadow.
        assertEquals(Color.RED, frame.getBitmap().getPixel(0, 0));
        Bitmap drawn = Bitmap.createBitmap(cell.getWidth(), cell.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing the whole cell renders the decoration over the frame.
        cell.draw(new Canvas(drawn));
        // The gallery frame's grey edge.
        assertEquals(0xff9e9e9e, drawn.getPixel(0, cell.getHeight() / 2));
    }

    @Test
    public void noVideosShowsTheEmptyView() {
        MainActivity activity = startMain();
        // The videos tab has its own empty view text.
        tapTab(activity, 1);
        assertTrue(activity.findViewById(R.id.llEmptyView).isShown());
        assertEquals(activity.getString(R.string.no_data_whatsapp_video),
                ((TextView) activity.findViewById(R.id.tvNodata)).getText().toString());
    }

    @Test
    public void imageSelectionSavesSharesAndDeletesAll() throws Exception {
        File a = Statuses.picture(false, "a.png", Color.RED);
        File b = Statuses.picture(false, "b.png", Color.BLUE);
        MainActivity activity = startMain();
        GridView grid = grid(activity, R.id.photoGridView);
        selectTwo(grid);
        // While items are selected the tab layout is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.tabLayout).getVisibility());

        tapMenu(activity, R.id.action_saveall);
        assertEquals("Saved 2 pictures.", ShadowToast.getTextOfLatestToast());
        // Saved copies go into a Pictures folder under the app folder, one per selected file.
        assertEquals(2, new File(Utils.getAppFolderPath(activity), "Pictures").list().length);

        tapMenu(activity, R.id.action_shareall);
        // Sharing starts a chooser whose EXTRA_INTENT is a SEND_MULTIPLE with content URIs from
        // the app's provider authority.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> uris = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        assertEquals("com.dalnodor.statussaver.provider", uris.get(0).getAuthority());

        tapMenu(activity, R.id.action_deleteall);
        assertEquals("Deleted 2 pictures.", ShadowToast.getTextOfLatestToast());
        // Deleting removes the source files, and the emptied grid falls back to the empty view.
        assertFalse(a.exists() || b.exists());
        assertTrue(activity.findViewById(R.id.llEmptyView).isShown());
    }

    @Test
    public void deselectingTheLastPictureLeavesSelection() throws Exception {
        Statuses.picture(false, "a.png", Color.RED);
        Statuses.picture(false, "b.png", Color.BLUE);
        MainActivity activity = startMain();
        GridView grid = grid(activity, R.id.photoGridView);
        selectTwo(grid);
        int header = grid.getNumColumns();
        // A click on a selected item deselects it. One item is still selected, so selection mode
        // stays.
        grid.performItemClick(grid.getChildAt(header), header, 0);
        assertEquals(View.GONE, activity.findViewById(R.id.tabLayout).getVisibility());
        // Deselecting the last item ends selection: the tabs come back and the cell returns to
        // full opacity.
        grid.performItemClick(grid.getChildAt(header + 1), header + 1, 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tabLayout).getVisibility());
        assertEquals(1f, grid.getChildAt(header + 1).getAlpha(), 0f);
    }

    @Test
    public void videoSelectionSavesSharesAndDeletesAll() throws Exception {
        File a = Statuses.video(false, "a.mp4");
        File b = Statuses.video(false, "b.mp4");
        MainActivity activity = startMain();
        tapTab(activity, 1);
        GridView grid = grid(activity, R.id.videoGridView);
        selectTwo(grid);

        tapMenu(activity, R.id.action_saveall);
        assertEquals("Saved 2 videos.", ShadowToast.getTextOfLatestToast());
        // Videos are saved into their own Videos folder.
        assertEquals(2, new File(Utils.getAppFolderPath(activity), "Videos").list().length);

        tapMenu(activity, R.id.action_shareall);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", share.getType());
        assertEquals(2, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        tapMenu(activity, R.id.action_deleteall);
        assertEquals("Deleted 2 videos.", ShadowToast.getTextOfLatestToast());
        assertFalse(a.exists() || b.exists());
        assertTrue(activity.findViewById(R.id.llEmptyView).isShown());
    }
}
