// Stand-in for the design library's navigation item listener (shrunk names).
package android.support.design.widget;

import android.view.MenuItem;

public interface bf {
    boolean a(MenuItem item);
}
