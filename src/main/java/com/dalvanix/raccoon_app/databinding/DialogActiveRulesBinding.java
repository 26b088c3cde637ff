/*
 * Typed holder for the active-rules dialog's close button and web view; there is no model
 * variable, so the binding is used for view lookup only.
 */
package com.dalvanix.raccoon_app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogActiveRulesBinding extends ViewDataBinding {
  @NonNull
  public final Button btnClose;

  @NonNull
  public final WebView webView;

  protected DialogActiveRulesBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnClose, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.webView = webView;
  }
}
