/*
 * Tests the image helpers. It covers the ImageCache memory cache and its pool of evicted bitmaps
 * that ImageResizer reuses when decoding, and ThumbnailLoader with reused views and early exit. It
 * also covers the crop decode of an empty file and FileSaver on a missing file. pausedLoader swaps
 * the AsyncTask executor for a paused one, so loads stay queued until runTasks runs them all and
 * idles the main looper. The tests can therefore change the loader between queuing and running.
 */
package com.dalnodor.statussaver.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.dalnodor.statussaver.AppTest;
import com.dalnodor.statussaver.MainActivity;
import com.dalnodor.statussaver.statuses.Statuses;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.atomic.AtomicInteger;

public class ImageLoadingTest extends AppTest {
    private final PausedExecutorService executor = new PausedExecutorService();

    /**
     * Decodes through the file descriptor and passes the cache, so the decode can take a bitmap
     * from the reusable pool.
     */
    private static Bitmap decode(File file, int size, ImageCache cache) throws Exception {
        try (FileInputStream in = new FileInputStream(file)) {
            return ImageResizer.decodeSampledBitmapFromDescriptor(in.getFD(), size, size, cache);
        }
    }

    /**
     * Adds a 200x200 bitmap under the key. The cache has room for only one, so the entry before it
     * moves to the reusable pool.
     */
    private void evict(ImageCache cache, String key) {
        cache.addBitmapToMemoryCache(key, new BitmapDrawable(app.getResources(), Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void decodesAreSampledAndReuseEvictedBitmapsThatFit() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImageCacheParams params = new ImageCacheParams(app, "test");
        // Room for one 200x200 bitmap (156 KB): each new one evicts the one before into the pool.
        params.memCacheSize = 200;
        ImageCache cache = ImageCache.findOrCreateCache(activity.b(), params);
        // The cache already made for activity.b() is returned, and the new params are ignored.
        assertSame(cache, ImageCache.findOrCreateCache(activity.b(), new ImageCacheParams(app, "other")));
        evict(cache, "a");
        Bitmap pooled = cache.getBitmapFromMemCache("a");
        evict(cache, "b");
        // Adding b pushed a out of the memory cache.
        assertNull(cache.getBitmapFromMemCache("a"));

        File picture = Statuses.picture(false, "p.png", Color.RED);
        // 300x400 for 100x100: halved to 2, then doubled while over twice the area, to 8.
        Bitmap small = decode(picture, 100, cache);
        // The decode reused the evicted bitmap of a. 37x50 is 300/8 and 400/8, rounded down.
        assertSame(pooled, small);
        assertEquals(37, small.getWidth());
        assertEquals(50, small.getHeight());

        Bitmap pooledAgain = cache.getBitmapFromMemCache("b");
        // Adding c moves b into the pool.
        evict(cache, "c");
        // A picture smaller than the request is not sampled, and too large for the pooled bitmap.
        Bitmap whole = decode(picture, 500, cache);
        assertEquals(300, whole.getWidth());
        assertNotSame(pooledAgain, whole);
        BitmapFactory.Options fits = new BitmapFactory.Options();
        fits.outWidth = 100;
        fits.outHeight = 100;
        fits.inSampleSize = 1;
        // A 100x100 request at sample size 1 fits the pooled 200x200 bitmap. Taking it removes it
        // from the pool, so the next request gets null.
        assertSame(pooledAgain, cache.getBitmapFromReusableSet(fits));
        assertNull(cache.getBitmapFromReusableSet(fits));
    }

    /** A loader whose tasks wait until runTasks. */
    private ThumbnailLoader pausedLoader() {
        ShadowPausedAsyncTask.overrideExecutor(executor);
        return new ThumbnailLoader(app, 100);
    }

    private void runTasks() {
        executor.runAll();
        idle();
    }

    @Test
    public void aReusedViewShowsOnlyItsLatestPicture() throws Exception {
        ThumbnailLoader loader = pausedLoader();
        ImageView view = new ImageView(app);
        loader.loadImage(Statuses.picture(false, "a.png", Color.RED).getPath(), view);
        // The second load targets the same view while the first is still queued. After both run,
        // only the blue picture shows.
        loader.loadImage(Statuses.picture(false, "b.png", Color.BLUE).getPath(), view);
        runTasks();
        BitmapDrawable shown = (BitmapDrawable) ((TransitionDrawable) view.getDrawable()).getDrawable(1);
        assertEquals(Color.BLUE, shown.getBitmap().getPixel(0, 0));
    }

    @Test
    public void tasksLeftAfterExitEarlyDropTheirResult() throws Exception {
        ThumbnailLoader loader = pausedLoader();
        ImageView view = new ImageView(app);
        AtomicInteger loaded = new AtomicInteger();
        loader.loadImage(Statuses.picture(false, "a.png", Color.RED).getPath(), view, loaded::incrementAndGet);
        // Set after queuing and before running. The task then leaves the AsyncDrawable placeholder
        // in the view, but still calls its callback once.
        loader.setExitTasksEarly(true);
        runTasks();
        assertTrue(view.getDrawable() instanceof AsyncDrawable);
        assertEquals(1, loaded.get());
    }

    @Test
    public void anUndecodableFileCropsToNothing() throws Exception {
        File empty = new File(Statuses.dir(false), "empty.png");
        // A zero-length file cannot be decoded, so the crop returns null.
        assertTrue(empty.createNewFile());
        assertNull(Utils.decodeCroppedBitmap(empty.getPath(), 100, 100));
    }

    @Test
    public void savingAMissingFileFails() {
        // The source file does not exist, so saving reports false.
        assertFalse(new FileSaver(app, new File(app.getCacheDir(), "gone.png").getPath()).saveToFolder("Pictures"));
    }
}
