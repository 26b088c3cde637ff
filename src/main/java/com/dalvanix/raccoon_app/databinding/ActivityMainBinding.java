/*
 * Declares the typed view references and the view-model slot for the main screen's bound layout; a
 * subclass supplies the views and implements setViewModel. The included calendar layout is exposed
 * as its own binding object, so its views are reached through layoutCalendar rather than held
 * here. Each view field is final and set once in the constructor.
 */
package com.dalvanix.raccoon_app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.dalvanix.raccoon_app.ui.main.MainViewModel;

public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAddCalendar;

  @NonNull
  public final Button btnLuckyCard;

  @NonNull
  public final Button btnMyCard;

  @NonNull
  public final Button btnSubscribe;

  /**
   * A child binding, not a view; the subclass observes it and runs its bindings as part of its own
   * pass.
   */
  @NonNull
  public final LayoutCalendarViewBinding layoutCalendar;

  @NonNull
  public final TextView txvLoginState;

  @NonNull
  public final TextView txvObTime;

  @NonNull
  public final TextView txvSubscribeExplain;

  @Bindable
  protected MainViewModel mViewModel;

  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnAddCalendar, Button btnLuckyCard, Button btnMyCard, Button btnSubscribe, LayoutCalendarViewBinding layoutCalendar, TextView txvLoginState, TextView txvObTime, TextView txvSubscribeExplain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddCalendar = btnAddCalendar;
    this.btnLuckyCard = btnLuckyCard;
    this.btnMyCard = btnMyCard;
    this.btnSubscribe = btnSubscribe;
    this.layoutCalendar = layoutCalendar;
    this.txvLoginState = txvLoginState;
    this.txvObTime = txvObTime;
    this.txvSubscribeExplain = txvSubscribeExplain;
  }

  /**
   * Implementations mark the model dirty and request a rebind rather than updating views at once.
   */
  public abstract void setViewModel(@Nullable MainViewModel viewModel);
}
