/*
 * Draws a frame drawable over the image and, once loadDrawables has been called, a video-overlay
 * icon in the bottom-right corner. Drawable bounds are worked out lazily in onDraw and cached in
 * an empty-means-stale Rect. onSizeChanged and loadDrawables clear that Rect so the next draw
 * recomputes it. Both extra drawables are tied to this view through the drawable state and
 * verifyDrawable.
 */
package com.dalnodor.statussaver.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dalnodor.statussaver.R;

public final class PlayOverlayImageView extends ImageView
{
    public PlayOverlayImageView(Context context)
    {
        this(context, null, 0);
    }

    private PlayOverlayImageView(Context ctx, AttributeSet attrs, int defStyle)
    {
        super(ctx, attrs, defStyle);

        // Field initializers run after the superclass constructor returns, so globalFrame is
        // already set here and can report invalidations back to this view.
        globalFrame.setCallback(this);
    }

    /**
     * Clears the cached bounds so the newly loaded overlay gets positioned on the next draw.
     */
    public final void loadDrawables() {
        videoOverlay = getResources().getDrawable(R.drawable.ic_gallery_video_overlay);
        bounds.setEmpty();
    }

    protected final void drawableStateChanged()
    {
        super.drawableStateChanged();

        // A call reached from the superclass constructor would see globalFrame still null, since
        // fields are assigned only afterwards.
        if (globalFrame != null)
        {
            final int[] state = getDrawableState();

            globalFrame.setState(state);
        }
    }

    protected final void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        final Rect bounds_instance = bounds;

        // An empty Rect marks the layout as stale; bounds are recomputed only then, not on every
        // frame.
        if (bounds_instance.isEmpty()) {
            final int
                width  = getWidth(),
                height = getHeight();

            bounds_instance.set(0, 0, width, height);
            globalFrame.setBounds(bounds_instance);

            if (videoOverlay != null)
            {
                // Example: a 200x150 view with a 48x48 overlay gives bounds (152, 102, 200, 150).
                final int overlayWidth  = videoOverlay.getIntrinsicWidth();
                final int overlayHeight = videoOverlay.getIntrinsicHeight();

                // overlay sits in the bottom-right corner
                videoOverlay.setBounds(width - overlayWidth, height - overlayHeight, width, height);
            }
        }

        // Both drawables are painted after super.onDraw, so they sit on top of the image.
        globalFrame.draw(canvas);
        if (videoOverlay != null) videoOverlay.draw(canvas);
    }

    protected final void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);

        bounds.setEmpty();
    }

    protected final boolean verifyDrawable(Drawable who)
    {
        // Lets the frame and overlay schedule redraws of this view when they invalidate
        // themselves.
        return super.verifyDrawable(who) || who == globalFrame || who == videoOverlay;
    }

    private Rect bounds = new Rect();
    private Drawable globalFrame = getResources().getDrawable(R.drawable.frame_gallery_preview);
    private Drawable videoOverlay;

}
