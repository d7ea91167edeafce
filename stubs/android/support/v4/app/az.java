// Stand-in for the support library's fragment transaction (shrunk names): one replace or add,
// run when committed, optionally put on the manager's back stack.
package android.support.v4.app;

import java.util.ArrayList;
import java.util.List;

public class az {
    private final ac manager;
    private m fragment;
    private int containerId;
    private String tag;
    private boolean addToBackStack;
    private boolean fadeIn;
    private List<m> replaced = new ArrayList<>();

    az(ac manager) {
        this.manager = manager;
    }

    /** Replaces what the container holds with the fragment. */
    public az b(int containerId, m fragment) {
        this.containerId = containerId;
        this.fragment = fragment;
        return this;
    }

    /** Adds a fragment by tag, without a view. */
    public az a(m fragment, String tag) {
        this.fragment = fragment;
        this.tag = tag;
        return this;
    }

    /** Puts the transaction on the back stack, so that ac.b() undoes it. */
    public az b() {
        addToBackStack = true;
        return this;
    }

    /** Fades the new fragment's view in. */
    public az a() {
        fadeIn = true;
        return this;
    }

    /** Commits. */
    public void d() {
        replaced = manager.inContainer(containerId);
        for (m old : replaced) {
            manager.remove(old);
        }
        manager.add(fragment, containerId, tag);
        if (fadeIn && fragment.view != null) {
            fragment.view.setAlpha(0f);
            fragment.view.animate().alpha(1f).setDuration(150);
        }
        if (addToBackStack) {
            manager.backStack.add(this);
        }
    }

    void undo() {
        manager.remove(fragment);
        for (m old : replaced) {
            manager.add(old, old.containerId, old.tag);
        }
    }
}
