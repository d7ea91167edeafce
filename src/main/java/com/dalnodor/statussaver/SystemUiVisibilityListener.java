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
        // Bit 1 is SYSTEM_UI_FLAG_LOW_PROFILE; the button row goes GONE (8) with it and returns
        // VISIBLE (0) once cleared.
        if ((visibility & 1) != 0) {
            this.activity.actionBar1.f();
            this.layout.setVisibility(8);
        } else {
            this.activity.actionBar1.e();
            this.layout.setVisibility(0);
        }

    }
}
