package com.dalnodor.statussaver;

import android.view.View;
import android.widget.LinearLayout;

// Hides the action bar and buttons while the system UI is in low-profile mode.
final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    final LinearLayout layout;
    final ImageDetailActivity activity;

    SystemUiVisibilityListener(ImageDetailActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        // The button row goes with the low-profile flag and returns once it is cleared.
        if ((visibility & View.SYSTEM_UI_FLAG_LOW_PROFILE) != 0) {
            this.activity.actionBar.f();
            this.layout.setVisibility(View.GONE);
        } else {
            this.activity.actionBar.e();
            this.layout.setVisibility(View.VISIBLE);
        }

    }
}
