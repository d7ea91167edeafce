package com.dalnodor.statussaver;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class VideoGestureListener extends GestureDetector.SimpleOnGestureListener {
    final VideoPlayActivity activity;

    private VideoGestureListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Flings are consumed and do nothing.
        return true;
    }

    // A tap toggles between the immersive and the normal system UI.
    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        if (this.activity.d() != null && this.activity.d().g()) {
            this.activity.hideSystemUi();
        } else {
            // 1792 = LAYOUT_STABLE 256 + LAYOUT_HIDE_NAVIGATION 512 + LAYOUT_FULLSCREEN 1024: bars
            // return while the layout keeps its full-screen size.
            this.activity.getWindow().getDecorView().setSystemUiVisibility(1792);
            this.activity.toolbar.setVisibility(0);
        }

        return true;
    }

    /**
     * The form VideoPlayActivity calls; the byte argument is ignored.
     */
    VideoGestureListener(VideoPlayActivity videoplayactivity, byte byte0) {
        this(videoplayactivity);
    }
}
