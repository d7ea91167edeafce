// Stand-in for the support library's fragment base (shrunk names). Its manager, ac, moves it
// through its activity's lifecycle.
package android.support.v4.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.z;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

public class m {
    z activity;
    int state = ac.INITIALIZING;
    int containerId;
    String tag;
    View view;
    boolean hasOptionsMenu;
    boolean retainInstance;
    private Bundle arguments;

    /**
     * Stays set after removal and onDetach here, unlike the support library, whose getActivity
     * returns null once the fragment is detached.
     */
    public final z getActivity() {
        return activity;
    }

    public final Resources getResources() {
        return activity.getResources();
    }

    public void setArguments(Bundle args) {
        arguments = args;
    }

    public final Bundle getArguments() {
        return arguments;
    }

    public void setHasOptionsMenu(boolean hasMenu) {
        if (hasOptionsMenu != hasMenu) {
            hasOptionsMenu = hasMenu;
            if (activity != null) {
                activity.invalidateOptionsMenu();
            }
        }
    }

    public void setRetainInstance(boolean retain) {
        retainInstance = retain;
    }

    public void startActivity(Intent intent) {
        activity.startActivity(intent);
    }

    public void onAttach(Context context) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }
}
