// Stand-in for the design library's tab (shrunk names): an icon in its TabLayout.
package android.support.design.widget;

import android.widget.ImageView;

public class cd {
    final TabLayout parent;
    final ImageView view;

    cd(TabLayout parent) {
        this.parent = parent;
        view = new ImageView(parent.getContext());
        view.setOnClickListener(v -> parent.select(this));
    }

    /** Sets the icon. */
    public cd b(int iconRes) {
        view.setImageResource(iconRes);
        return this;
    }

    /** The tab's position, -1 when it is not added. */
    public int c() {
        return parent.indexOf(this);
    }
}
