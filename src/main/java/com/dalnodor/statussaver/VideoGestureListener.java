/*
 * Handles the gestures VideoPlayActivity gets from its detector, which is built with this listener
 * and fed every touch event. A single tap switches between immersive mode and normal bars.
 */
package com.dalnodor.statussaver;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class VideoGestureListener extends GestureDetector.SimpleOnGestureListener {
    final VideoPlayActivity activity;

    VideoGestureListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return true;
    }

    // A tap toggles between the immersive and the normal system UI.
    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        if (this.activity.d() != null && this.activity.d().g()) {
            this.activity.hideSystemUi();
        } else {
            // Bars return while the layout keeps its full-screen size.
            this.activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // The toolbar comes back with the bars; hideSystemUi hides it again on the next tap.
            this.activity.toolbar.setVisibility(View.VISIBLE);
        }

        return true;
    }
}
