// Stand-in for the design library's TabLayout (shrunk names): a bar of tabs; the selected one is
// highlighted and its selection told to the listeners.
package android.support.design.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class TabLayout extends LinearLayout {
    private final ArrayList<cd> tabs = new ArrayList<>();
    private final ArrayList<by> listeners = new ArrayList<>();
    private cd selected;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** A new tab, not yet added. */
    public cd a() {
        return new cd(this);
    }

    /** Adds the tab and, when asked, selects it. */
    public void a(cd tab, boolean setSelected) {
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        tab.view.setPadding(padding, padding, padding, padding);
        addView(tab.view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        tabs.add(tab);
        if (setSelected) {
            select(tab);
        }
    }

    public void a(by listener) {
        listeners.add(listener);
    }

    /** Removes all tabs. */
    public void d() {
        removeAllViews();
        tabs.clear();
        selected = null;
    }

    int indexOf(cd tab) {
        return tabs.indexOf(tab);
    }

    void select(cd tab) {
        if (tab == selected) {
            return;
        }
        selected = tab;
        for (cd each : tabs) {
            each.view.setBackgroundColor(each == tab ? Color.argb(90, 255, 255, 255) : Color.TRANSPARENT);
        }
        for (by listener : new ArrayList<>(listeners)) {
            listener.a(tab);
        }
    }
}
