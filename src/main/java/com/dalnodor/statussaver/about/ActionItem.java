/*
 * Holds the data for one about-page entry: a label, icon and message resource IDs, and an Intent
 * to launch. Each setter returns the same instance, so calls can be chained into one expression.
 */
package com.dalnodor.statussaver.about;

import android.content.Intent;
import android.view.View;

final public class ActionItem {

  private String label;
  private Integer iconRes;
  private Integer order;
  private String description;
  /**
   * IntentClickListener passes this to startActivity on click. If it was never set it stays null,
   * and the resulting exception is swallowed there.
   */
  private Intent intent;
  private Integer messageRes;
  private View.OnClickListener clickListener;
  private Boolean enabled = true;

  public View.OnClickListener getClickListener() {
    return this.clickListener;
  }

  public ActionItem setIntent(Intent intent) {
    this.intent = intent;
    return this;
  }

  public ActionItem setMessageRes(Integer resource) {
    this.messageRes = resource;
    return this;
  }

  public ActionItem setLabel(String label) {
    this.label = label;
    return this;
  }

  public ActionItem setIconRes(Integer resource) {
    this.iconRes = resource;
    return this;
  }

  public ActionItem setDescription(String description) {
    this.description = description;
    return this;
  }

  public Integer getMessageRes() {
    return this.messageRes;
  }

  public ActionItem setOrder(Integer order) {
    this.order = order;
    return this;
  }

  public String getLabel() {
    return this.label;
  }

  public Integer getIconRes() {
    return this.iconRes;
  }

  public Intent getIntent() {
    return this.intent;
  }
}
