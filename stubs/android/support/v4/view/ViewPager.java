// Stand-in for the support library's ViewPager (shrunk names): it shows one page's fragment at a
// time, and a horizontal fling moves one page.
package android.support.v4.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.ay;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {
    private final GestureDetector flings;
    private ay adapter;
    private int current;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        flings = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                int next = current + (velocityX < 0 ? 1 : -1);
                if (adapter == null || Math.abs(velocityX) <= Math.abs(velocityY) || next < 0 || next >= adapter.c()) {
                    return false;
                }
                b(next);
                return true;
            }
        });
    }

    /** Sets the adapter and shows its first page. */
    public void a(ay adapter) {
        this.adapter = adapter;
        current = 0;
        if (adapter.c() > 0) {
            adapter.show(this, 0);
        }
    }

    /** Shows that page. */
    public void b(int item) {
        current = item;
        adapter.show(this, item);
    }

    /** The current page. */
    public int b() {
        return current;
    }

    /** The margin between pages, half of it on each side of a page. */
    public void c(int marginPixels) {
        setPadding(marginPixels / 2, 0, marginPixels / 2, 0);
    }

    /** Fills the page margin in black. */
    public void c() {
        setBackgroundColor(Color.BLACK);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return flings.onTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        flings.onTouchEvent(ev);
        return true;
    }
}
