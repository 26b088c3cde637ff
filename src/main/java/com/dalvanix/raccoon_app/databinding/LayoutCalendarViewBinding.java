/*
 * Holds direct references to the views of the calendar layout and to the MainViewModel it binds
 * to, so callers reach each view through a field instead of looking it up by id. The constructor
 * hands the binding component, root view and local field count to ViewDataBinding, then stores
 * each view once, so every view field is final and set before any caller sees the object. A
 * concrete subclass decides how setViewModel stores the model.
 */
package com.dalvanix.raccoon_app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.haibin.calendarview.CalendarView;
import com.dalvanix.raccoon_app.ui.main.MainViewModel;

public abstract class LayoutCalendarViewBinding extends ViewDataBinding {
  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final AppCompatImageView imvLeft;

  @NonNull
  public final AppCompatImageView imvRight;

  @NonNull
  public final Layer layer;

  @NonNull
  public final AppCompatTextView txvActiveRules;

  @NonNull
  public final AppCompatTextView txvDate;

  @NonNull
  public final AppCompatTextView txvSign;

  @Bindable
  protected MainViewModel mViewModel;

  protected LayoutCalendarViewBinding(Object _bindingComponent, View _root, int _localFieldCount, CalendarView calendarView, Guideline guidelineBottom, Guideline guidelineEnd, Guideline guidelineLeft, Guideline guidelineTop, AppCompatImageView imvLeft, AppCompatImageView imvRight, Layer layer, AppCompatTextView txvActiveRules, AppCompatTextView txvDate, AppCompatTextView txvSign) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarView = calendarView;
    this.guidelineBottom = guidelineBottom;
    this.guidelineEnd = guidelineEnd;
    this.guidelineLeft = guidelineLeft;
    this.guidelineTop = guidelineTop;
    this.imvLeft = imvLeft;
    this.imvRight = imvRight;
    this.layer = layer;
    this.txvActiveRules = txvActiveRules;
    this.txvDate = txvDate;
    this.txvSign = txvSign;
  }

  /**
   * Abstract, so the concrete binding decides how the model is kept and which expressions it
   * refreshes; the parameter may be null.
   */
  public abstract void setViewModel(@Nullable MainViewModel viewModel);
}
