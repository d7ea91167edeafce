/*
 * Click handler that closes the screen by finishing the Activity it was given as its context. The
 * cast throws ClassCastException if the context is not an Activity.
 */
package com.dalnodor.statussaver.about;

import android.app.Activity;
import android.content.Context;
import android.view.View;

final class CloseClickListener implements View.OnClickListener {
  final AboutPageBuilder aboutPage;

  final Context context;

  CloseClickListener(AboutPageBuilder aboutPage, Context context) {
    this.aboutPage = aboutPage;
    this.context = context;
  }

  @Override
  public final void onClick(View view) {
    ((Activity) this.context).finish();
  }
}
