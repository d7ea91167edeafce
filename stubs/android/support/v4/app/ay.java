// Stand-in for the support library's fragment pager adapter (shrunk names): it makes each page's
// fragment and puts it into the pager through the fragment manager.
package android.support.v4.app;

import android.view.ViewGroup;

public abstract class ay {
    private final ac manager;

    public ay(ac manager) {
        this.manager = manager;
    }

    /** The fragment of a page. */
    public abstract m a(int position);

    /** The number of pages. */
    public abstract int c();

    /** Shows the page's fragment in the pager. */
    public void show(ViewGroup pager, int position) {
        manager.a().b(pager.getId(), a(position)).d();
    }
}
