/*
 * Writes fixture files into the two statuses folders: solid-colour PNG pictures, and stub video
 * files whose metadata and one frame are registered with Robolectric's media shadow. Every method
 * goes through dir, which creates the folder before use.
 */
package com.dalnodor.statussaver.statuses;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;

import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Test files in the statuses folders that StatusListActivity reads (it keeps the folders it found
 * when its class loaded).
 */
public final class Statuses {

    /**
     * Picks the business or default folder field and creates it if needed, so callers can write
     * into it at once.
     */
    public static File dir(boolean business) {
        File dir = business ? StatusListActivity.businessStatusesDir : StatusListActivity.statusesDir;
        dir.mkdirs();
        return dir;
    }

    public static void clear() {
        for (boolean business : new boolean[]{false, true}) {
            // Deletes each file in both folders so that tests start from empty lists.
            for (File file : dir(business).listFiles()) {
                file.delete();
            }
        }
    }

    /** A 300x400 PNG of one colour. */
    public static File picture(boolean business, String name, int color) throws IOException {
        // The 300x400 size is what the sampling checks rely on: sampled by 8 it gives 37x50.
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(dir(business), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A video file whose middle frame the media shadow knows. */
    public static File video(boolean business, String name) throws IOException {
        File file = new File(dir(business), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 64 zero bytes. The content is not a real video, because the shadow answers by path.
            out.write(new byte[64]);
        }
        // The shadow matches metadata and frames by this exact path, so the code must open the
        // same absolute path.
        String path = file.getAbsolutePath();
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.RED);
        // The frame is registered at 500000 microseconds, half of the 1000 ms duration, so a
        // request for the middle frame finds the red bitmap.
        ShadowMediaMetadataRetriever.addFrame(path, 500000, frame);
        return file;
    }
}
