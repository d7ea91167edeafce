/*
 * Before each test, the base class takes the application, makes AsyncTasks run at once on the
 * calling thread and clears the statuses. Every UI helper then idles the main looper, so that
 * posted work and task results land before the test asserts.
 */
package com.dalnodor.statussaver;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toolbar;

import com.dalnodor.statussaver.statuses.Statuses;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

/**
 * Common ground of the app's tests: background tasks run in line, the statuses folders start
 * empty, and the app's screens are started as a user meets them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {
    protected Application app;

    @Before
    public void setUpApp() {
        app = RuntimeEnvironment.getApplication();
        // doInBackground now runs inside execute, but onPostExecute is still posted to the main
        // looper, so idle() is needed before results show.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Statuses.clear();
    }

    /**
     * Advances the main looper's clock by 500 ms and runs every message due by then, delayed ones
     * included.
     */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    protected MainActivity startMain() {
        // Granted before creation, so MainActivity starts with both storage permissions already
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Taps a toolbar menu item, as its action bar shows it. */
    protected static boolean tapMenu(android.app.Activity activity, int id) {
        boolean done = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        idle();
        return done;
    }

    protected static void tapDrawerItem(MainActivity activity, int id) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // Clicks the child at the same index as the entry whose id matches; there is no break, so
        // every match is clicked.
        for (int i = 0; i < nav.a().size(); i++) {
            if (nav.a().getItem(i).getItemId() == id) {
                nav.getChildAt(i).performClick();
            }
        }
        idle();
    }

    protected static void tapTab(android.app.Activity activity, int index) {
        ((ViewGroup) activity.findViewById(R.id.tabLayout)).getChildAt(index).performClick();
        idle();
    }

    protected static GridView grid(android.app.Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** The intent a chooser that the activity started offers. */
    protected static Intent chosen(android.app.Activity activity) {
        // Consumes the recorded start, so each call sees the next one; with nothing recorded, the
        // next line throws.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }
}
