// Stand-in for the support library's action bar (shrunk names), wrapping android.app.ActionBar.
package android.support.v7.app;

import android.app.ActionBar;

public class a {
    private final ActionBar bar;

    a(ActionBar bar) {
        this.bar = bar;
    }

    /** Shows the up button. */
    public void a(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    /** Lets the home button be tapped. */
    public void a() {
        bar.setHomeButtonEnabled(true);
    }

    /** Leaves the title out. */
    public void b() {
        bar.setDisplayShowTitleEnabled(false);
    }

    /** Shows the home area. */
    public void c() {
        bar.setDisplayShowHomeEnabled(true);
    }

    public void e() {
        bar.show();
    }

    public void f() {
        bar.hide();
    }

    public boolean g() {
        return bar.isShowing();
    }
}
