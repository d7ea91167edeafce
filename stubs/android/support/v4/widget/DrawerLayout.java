// Stand-in for the support library's DrawerLayout (shrunk names): the content plus a navigation
// panel at the start edge, hidden until opened.
package android.support.v4.widget;

import android.content.Context;
import android.support.v7.app.d;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class DrawerLayout extends FrameLayout {
    private final ArrayList<d> listeners = new ArrayList<>();
    private View drawer;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
            if (gravity != LayoutParams.UNSPECIFIED_GRAVITY && (gravity & Gravity.START) == Gravity.START) {
                drawer = child;
                drawer.setVisibility(GONE);
            }
        }
    }

    /** Adds a listener told of each opening and closing. */
    public void a(d listener) {
        listeners.add(listener);
    }

    /** Whether the panel is open. */
    public boolean c() {
        return drawer != null && drawer.getVisibility() == VISIBLE;
    }

    public void openDrawer() {
        show(true);
    }

    /** Closes the panel. */
    public void b() {
        show(false);
    }

    /** Closes the panel; the argument (animate) has no effect here. */
    public void a(boolean animate) {
        show(false);
    }

    private void show(boolean open) {
        if (drawer != null) {
            drawer.setVisibility(open ? VISIBLE : GONE);
            drawer.bringToFront();
        }
        for (d listener : listeners) {
            listener.c();
        }
    }
}
