// Stand-in for the design library's NavigationView (shrunk names): the drawer's panel, a row for
// each item of the menu that the layout's app:menu names; tapping a row calls the listener.
package android.support.design.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

public class NavigationView extends LinearLayout {
    private final Menu menu;
    private bf listener;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        menu = new PopupMenu(context, this).getMenu();
        new MenuInflater(context).inflate(
                attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "menu", 0), menu);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            TextView row = new TextView(context);
            row.setText(item.getTitle());
            row.setTextColor(Color.BLACK);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(v -> {
                if (listener != null) {
                    listener.a(item);
                }
                showChecks();
            });
            addView(row);
        }
    }

    /** Sets the item listener. */
    public void a(bf listener) {
        this.listener = listener;
    }

    /** The menu of the panel's items. */
    public Menu a() {
        return menu;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        showChecks();
    }

    private void showChecks() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundColor(menu.getItem(i).isChecked() ? Color.argb(60, 0, 105, 92) : Color.TRANSPARENT);
        }
    }
}
