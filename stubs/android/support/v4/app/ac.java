// Stand-in for the support library's fragment manager (shrunk names): it holds an activity's
// fragments, puts their views into their containers and moves them through the activity's states.
package android.support.v4.app;

import android.support.v7.app.z;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Applies every add and remove at once on the calling thread, unlike the support library, whose
 * commit runs transactions later on the main thread.
 */
public class ac {
    public static final int INITIALIZING = 0;
    public static final int CREATED = 1;
    public static final int STARTED = 2;
    public static final int RESUMED = 3;

    private final z activity;
    private final ArrayList<m> added = new ArrayList<>();
    final ArrayList<az> backStack = new ArrayList<>();
    private int state = INITIALIZING;

    public ac(z activity) {
        this.activity = activity;
    }

    /** Begins a transaction. */
    public az a() {
        return new az(this);
    }

    /** Pops the back stack: the last transaction put on it is undone. */
    public boolean b() {
        if (backStack.isEmpty()) {
            return false;
        }
        backStack.remove(backStack.size() - 1).undo();
        return true;
    }

    /** The added fragment with this tag, or null. */
    public m a(String tag) {
        for (m fragment : added) {
            if (tag.equals(fragment.tag)) {
                return fragment;
            }
        }
        return null;
    }

    public List<m> withOptionsMenu() {
        ArrayList<m> list = new ArrayList<>();
        for (m fragment : added) {
            if (fragment.hasOptionsMenu && fragment.view != null) {
                list.add(fragment);
            }
        }
        return list;
    }

    /** The added fragments that keep their instance across a configuration change. */
    public List<m> retained() {
        ArrayList<m> list = new ArrayList<>();
        for (m fragment : added) {
            if (fragment.retainInstance) {
                list.add(fragment);
            }
        }
        return list;
    }

    /** Adds again the fragments that the previous instance of the activity retained. */
    public void restore(Object retained) {
        if (retained != null) {
            for (Object each : (List<?>) retained) {
                m fragment = (m) each;
                add(fragment, fragment.containerId, fragment.tag);
            }
        }
    }

    List<m> inContainer(int containerId) {
        ArrayList<m> list = new ArrayList<>();
        for (m fragment : added) {
            if (containerId != 0 && fragment.containerId == containerId) {
                list.add(fragment);
            }
        }
        return list;
    }

    void add(m fragment, int containerId, String tag) {
        fragment.activity = activity;
        fragment.containerId = containerId;
        fragment.tag = tag;
        added.add(fragment);
        moveTo(fragment, state);
        activity.invalidateOptionsMenu();
    }

    void remove(m fragment) {
        if (added.remove(fragment)) {
            moveTo(fragment, INITIALIZING);
            activity.invalidateOptionsMenu();
        }
    }

    /** Moves every fragment to the activity's new state. */
    public void dispatch(int newState) {
        state = newState;
        for (m fragment : new ArrayList<>(added)) {
            if (added.contains(fragment)) {
                moveTo(fragment, newState);
            }
        }
    }

    private void moveTo(m f, int target) {
        if (f.state < CREATED && target >= CREATED) {
            f.state = CREATED;
            f.onAttach(activity);
            // Saved state is always null here, unlike the support library, which passes the saved
            // Bundle when the activity is recreated.
            f.onCreate(null);
            ViewGroup container = f.containerId == 0 ? null : (ViewGroup) activity.findViewById(f.containerId);
            f.view = f.onCreateView(activity.getLayoutInflater(), container, null);
            if (f.view != null && container != null) {
                container.addView(f.view);
            }
            f.onActivityCreated(null);
        }
        if (f.state < STARTED && target >= STARTED) {
            f.state = STARTED;
            f.onStart();
        }
        if (f.state < RESUMED && target >= RESUMED) {
            f.state = RESUMED;
            f.onResume();
        }
        if (f.state == RESUMED && target < RESUMED) {
            f.state = STARTED;
            f.onPause();
        }
        // No callback here, unlike the support library, which calls onStop; onDestroyView is never
        // called below either.
        if (f.state == STARTED && target < STARTED) {
            f.state = CREATED;
        }
        if (f.state == CREATED && target < CREATED) {
            f.state = INITIALIZING;
            if (f.view != null && f.view.getParent() != null) {
                ((ViewGroup) f.view.getParent()).removeView(f.view);
            }
            f.view = null;
            f.onDestroy();
            f.onDetach();
        }
    }
}
