/*
 * Typed holder for the prize-exchange dialog's confirm button, code text and item-name text; the
 * layout has no variables, so callers set these views directly through the final fields.
 */
package com.dalvanix.raccoon_app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogExchangePrizeBinding extends ViewDataBinding {
  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final TextView txvCode;

  @NonNull
  public final TextView txvItemName;

  protected DialogExchangePrizeBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnConfirm, TextView txvCode, TextView txvItemName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.txvCode = txvCode;
    this.txvItemName = txvItemName;
  }
}
