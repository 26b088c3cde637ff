/*
 * Declares the login form's typed views and its LoginViewModel slot. The subclass supplies the
 * views, binds the phone, code and agreement inputs both ways to the model, and routes the
 * get-code and login buttons to model commands. The close icon and protocol text are exposed for
 * direct use only.
 */
package com.dalvanix.raccoon_app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.dalvanix.raccoon_app.ui.login.LoginViewModel;

public abstract class FragmentLoginBinding extends ViewDataBinding {
  @NonNull
  public final Button btnGetCode;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final CheckBox cbAgreement;

  @NonNull
  public final EditText edtCode;

  @NonNull
  public final EditText edtPhone;

  @NonNull
  public final ImageView imvClose;

  @NonNull
  public final TextView txvProtocol;

  /**
   * Read by the subclass both when binding and inside its edit listeners, which check it for null
   * at event time.
   */
  @Bindable
  protected LoginViewModel mViewModel;

  protected FragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnGetCode, Button btnLogin, CheckBox cbAgreement, EditText edtCode, EditText edtPhone, ImageView imvClose, TextView txvProtocol) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGetCode = btnGetCode;
    this.btnLogin = btnLogin;
    this.cbAgreement = cbAgreement;
    this.edtCode = edtCode;
    this.edtPhone = edtPhone;
    this.imvClose = imvClose;
    this.txvProtocol = txvProtocol;
  }

  /**
   * Implementations mark the model dirty and request a rebind rather than updating views
   * immediately.
   */
  public abstract void setViewModel(@Nullable LoginViewModel viewModel);
}
