/*
 * Click handler that launches an item's Intent through the about page's context.
 */
package com.dalnodor.statussaver.about;

import android.view.View;

final class IntentClickListener implements View.OnClickListener {
  final AboutPageBuilder aboutPage;

  final ActionItem item;

  IntentClickListener(AboutPageBuilder aboutPage, ActionItem item) {
    this.aboutPage = aboutPage;
    this.item = item;
  }

  @Override
  public final void onClick(View view) {
    // Any exception from startActivity, such as no app able to handle the Intent or a null Intent,
    // is caught, so the click silently does nothing.
    try {
      this.aboutPage.context.startActivity(this.item.getIntent());
      return;
    } catch (Exception e) {
      return;
    }
  }
}
