// Stand-in for the support library's activity base (shrunk names), on android.app.Activity: it
// keeps a fragment manager whose fragments follow this activity's lifecycle, adds their options
// menus to its own and hands item selections on to them. Fragments that retain their instance
// pass on to the activity that a configuration change makes.
package android.support.v7.app;

import android.app.Activity;
import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.ac;
import android.support.v4.app.m;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

public class z extends Activity {
    private final ac fragments = new ac(this);

    public ac b() {
        return fragments;
    }

    /** Makes the toolbar the action bar. */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** The action bar, or null when there is none. */
    public a d() {
        ActionBar bar = getActionBar();
        return bar == null ? null : new a(bar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragments.restore(getLastNonConfigurationInstance());
        fragments.dispatch(ac.CREATED);
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        return fragments.retained();
    }

    @Override
    protected void onStart() {
        super.onStart();
        fragments.dispatch(ac.STARTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        fragments.dispatch(ac.RESUMED);
    }

    @Override
    protected void onPause() {
        fragments.dispatch(ac.STARTED);
        super.onPause();
    }

    @Override
    protected void onStop() {
        fragments.dispatch(ac.CREATED);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        fragments.dispatch(ac.INITIALIZING);
        super.onDestroy();
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        boolean show = super.onCreatePanelMenu(featureId, menu);
        if (featureId == Window.FEATURE_OPTIONS_PANEL) {
            for (m fragment : fragments.withOptionsMenu()) {
                fragment.onCreateOptionsMenu(menu, getMenuInflater());
                show = true;
            }
        }
        return show;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (super.onOptionsItemSelected(item)) {
            return true;
        }
        for (m fragment : fragments.withOptionsMenu()) {
            if (fragment.onOptionsItemSelected(item)) {
                return true;
            }
        }
        return false;
    }
}
