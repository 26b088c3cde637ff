/*
 * Typed holder for the sign-in dialog's confirm button, tips text and title text; with no layout
 * variables, callers fill these views themselves through the final fields.
 */
package com.dalvanix.raccoon_app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogSignBinding extends ViewDataBinding {
  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final TextView txvTips;

  @NonNull
  public final TextView txvTitle;

  protected DialogSignBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnConfirm, TextView txvTips, TextView txvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.txvTips = txvTips;
    this.txvTitle = txvTitle;
  }
}
