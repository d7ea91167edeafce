// Stand-in for the support library's drawer toggle (shrunk names): the toolbar's navigation
// button opens and closes the drawer.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;

public class d {
    private final DrawerLayout drawer;
    private final Toolbar toolbar;

    public d(Activity activity, DrawerLayout drawer, Toolbar toolbar) {
        this.drawer = drawer;
        this.toolbar = toolbar;
        toolbar.setNavigationOnClickListener(v -> {
            if (drawer.c()) {
                drawer.b();
            } else {
                drawer.openDrawer();
            }
        });
    }

    /** Syncs the navigation button with the drawer's state. */
    public void c() {
        toolbar.setNavigationIcon(drawer.c() ? android.R.drawable.ic_menu_close_clear_cancel
                : android.R.drawable.ic_menu_sort_by_size);
        toolbar.setNavigationContentDescription(drawer.c() ? "Close drawer" : "Open drawer");
    }
}
