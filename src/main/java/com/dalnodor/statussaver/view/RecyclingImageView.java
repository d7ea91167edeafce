/*
 * ImageView that tells Recyclable drawables whether they are on screen. Each image swap marks the
 * new drawable as displayed and the previous one as not displayed, descending into the layers of a
 * LayerDrawable. Detaching from the window clears the image so the last drawable is also released.
 */
package com.dalnodor.statussaver.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dalnodor.statussaver.helpers.Recyclable;

public class RecyclingImageView extends ImageView {

  public RecyclingImageView(Context context) {
    super(context);
  }

  public RecyclingImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * A null or plain drawable matches neither branch and is left alone.
   */
  static private void setRecycling(Drawable drawable, boolean isDisplayed) {
    if (drawable instanceof Recyclable) {
      ((Recyclable) drawable).setRecycling(isDisplayed);
    } else if (drawable instanceof LayerDrawable) {
      LayerDrawable lDrawable = (LayerDrawable) drawable;
      int N = lDrawable.getNumberOfLayers();
      for (int i = 0; i < N; i++) {
        // Recurses so nested LayerDrawables are handled at any depth.
        setRecycling(lDrawable.getDrawable(i), isDisplayed);
      }
    }
  }

  @Override protected void onDetachedFromWindow() {
    // Routes through the override below so the current drawable is marked as no longer displayed.
    setImageDrawable(null);
    super.onDetachedFromWindow();
  }

  @Override public void setImageDrawable(Drawable drawable) {
    // Captured before the super call replaces it.
    Drawable old = getDrawable();
    super.setImageDrawable(drawable);
    setRecycling(drawable, true);
    setRecycling(old, false);
  }
}
