/*
 * Assembles an about screen as a vertical LinearLayout: each add call appends its views below the
 * earlier ones, in call order, and returns the builder for chaining. Every row is a TextView made
 * by one helper; email, link and profile rows all pass through addItem with an ActionItem that
 * holds an intent. setDescription must come before addHeader, which reads the description when it
 * runs, and create() wraps the result in a ScrollView.
 */
package com.dalnodor.statussaver.about;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toolbar;

import com.dalnodor.statussaver.R;

/**
 * Builds the about page in code, one chained call per part; create() gives the finished view.
 */
public final class AboutPageBuilder {

    final Context context;
    private final String title;
    private final LinearLayout page;
    private CharSequence description;

    public AboutPageBuilder(Context context, String title) {
        this.context = context;
        this.title = title;
        this.page = new LinearLayout(context);
        this.page.setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Converts dp to pixels by the screen density and truncates the result: at density 1.5, dp(16)
     * is 24; at 2.625 it is 42.
     */
    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Appends a row with 16 dp side padding and 8 dp vertical padding, and returns it so that
     * callers can restyle it.
     */
    private TextView addText(CharSequence text, int sizeSp, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(color);
        view.setPadding(dp(16), dp(8), dp(16), dp(8));
        page.addView(view);
        return view;
    }

    /**
     * White page, dark text.
     */
    public AboutPageBuilder applyDefaults() {
        page.setBackgroundColor(Color.WHITE);
        // Only bottom padding is set here, because each row brings its own side padding.
        page.setPadding(0, 0, 0, dp(16));
        return this;
    }

    public AboutPageBuilder setDescription(CharSequence description) {
        this.description = description;
        return this;
    }

    /**
     * The title bar with its close control, then the app's name and the description.
     */
    public AboutPageBuilder addHeader() {
        Toolbar bar = new Toolbar(context);
        bar.setTitle(title);
        bar.setTitleTextColor(Color.WHITE);
        // Group headings in addGroup use this same colour.
        bar.setBackgroundColor(Color.rgb(0, 105, 92));
        bar.setNavigationIcon(android.R.drawable.ic_menu_close_clear_cancel);
        bar.setNavigationContentDescription("Close");
        bar.setNavigationOnClickListener(new CloseClickListener(this, context));
        page.addView(bar);
        addText(context.getString(R.string.app_name), 22, Color.BLACK).setTypeface(Typeface.DEFAULT_BOLD);
        // A description set after this call never appears, and a null one adds no row.
        if (description != null) {
            addText(description, 14, Color.DKGRAY);
        }
        return this;
    }

    public AboutPageBuilder addGroup(String name) {
        TextView group = addText(name, 14, Color.rgb(0, 105, 92));
        group.setTypeface(Typeface.DEFAULT_BOLD);
        // Replaces addText's padding with 16 dp above, to part the groups, and 4 dp below, to keep
        // the heading near its items.
        group.setPadding(dp(16), dp(16), dp(16), dp(4));
        return this;
    }

    /**
     * A row with the item's label (and icon); a tap starts its intent, else runs its listener.
     */
    public AboutPageBuilder addItem(ActionItem item) {
        TextView row = addText(item.getLabel(), 16, Color.BLACK);
        if (item.getIconRes() != null) {
            row.setCompoundDrawablesWithIntrinsicBounds(item.getIconRes(), 0, 0, 0);
            row.setCompoundDrawablePadding(dp(16));
        }
        // An intent takes precedence over the item's listener; with neither, the row gets no click
        // listener.
        View.OnClickListener listener = item.getIntent() != null ? new IntentClickListener(this, item) : item.getClickListener();
        if (listener != null) {
            row.setOnClickListener(listener);
        }
        return this;
    }

    public AboutPageBuilder addEmail(String email) {
        // The address goes into the URI unchanged, so x becomes mailto:x, and it is also the row's
        // label.
        return addItem(new ActionItem().setLabel(email)
                .setIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email))));
    }

    public AboutPageBuilder addSocialProfile(String id) {
        return addTitledLink("https://www.facebook.com/" + id, "Like us on Facebook");
    }

    public AboutPageBuilder addLink(String url) {
        return addTitledLink(url, url);
    }

    public AboutPageBuilder addTitledLink(String url, String title) {
        return addItem(new ActionItem().setLabel(title).setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url))));
    }

    /**
     * Call this once: the page becomes the ScrollView's child, and a second call would add a view
     * that already has a parent, which addView rejects.
     */
    public View create() {
        ScrollView scroll = new ScrollView(context);
        scroll.setBackgroundColor(Color.WHITE);
        scroll.addView(page);
        return scroll;
    }
}
