/*
 * Resolves views inflated from seven app layouts to their binding classes for the data binding
 * library. A layout resource id is first mapped to a small local number. The view's tag must then
 * match that layout's expected tag string before the binding is built. Tag-to-layout and
 * property-id-to-name lookups go the other way, and the two mappers from collectDependencies cover
 * layouts this one does not know.
 */
package com.dalvanix.raccoon_app;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import com.dalvanix.raccoon_app.databinding.ActivityMainBindingImpl;
import com.dalvanix.raccoon_app.databinding.DialogActiveRulesBindingImpl;
import com.dalvanix.raccoon_app.databinding.DialogExchangePrizeBindingImpl;
import com.dalvanix.raccoon_app.databinding.DialogSignBindingImpl;
import com.dalvanix.raccoon_app.databinding.DialogSubscribeExplainBindingImpl;
import com.dalvanix.raccoon_app.databinding.FragmentLoginBindingImpl;
import com.dalvanix.raccoon_app.databinding.LayoutCalendarViewBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {

  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for an unknown key, which
   * getDataBinder treats as not handled.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_DIALOGACTIVERULES = 2;

  private static final int LAYOUT_DIALOGEXCHANGEPRIZE = 3;

  private static final int LAYOUT_DIALOGSIGN = 4;

  private static final int LAYOUT_DIALOGSUBSCRIBEEXPLAIN = 5;

  private static final int LAYOUT_FRAGMENTLOGIN = 6;

  private static final int LAYOUT_LAYOUTCALENDARVIEW = 7;

  /**
   * Maps R.layout ids to the local numbers above, sized for the seven entries.
   */
  private static final android.util.SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new android.util.SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvanix.raccoon_app.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvanix.raccoon_app.R.layout.dialog_active_rules, LAYOUT_DIALOGACTIVERULES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvanix.raccoon_app.R.layout.dialog_exchange_prize, LAYOUT_DIALOGEXCHANGEPRIZE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvanix.raccoon_app.R.layout.dialog_sign, LAYOUT_DIALOGSIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvanix.raccoon_app.R.layout.dialog_subscribe_explain, LAYOUT_DIALOGSUBSCRIBEEXPLAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvanix.raccoon_app.R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvanix.raccoon_app.R.layout.layout_calendar_view, LAYOUT_LAYOUTCALENDARVIEW);
  }

  @Override
  public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, 
      View view, int layoutId) {
    // Example: R.layout.dialog_sign gives 4, while a layout this map lacks gives 0 and falls
    // through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      // A known layout's root view must carry its tag; a missing tag is an error, not a null
      // result.
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          // The tag must equal this exact string; any other tag throws below instead of returning
          // null.
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGACTIVERULES: {
          if ("layout/dialog_active_rules_0".equals(tag)) {
            return new DialogActiveRulesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_active_rules is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEXCHANGEPRIZE: {
          if ("layout/dialog_exchange_prize_0".equals(tag)) {
            return new DialogExchangePrizeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_exchange_prize is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSIGN: {
          if ("layout/dialog_sign_0".equals(tag)) {
            return new DialogSignBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_sign is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSUBSCRIBEEXPLAIN: {
          if ("layout/dialog_subscribe_explain_0".equals(tag)) {
            return new DialogSubscribeExplainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_subscribe_explain is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGIN: {
          if ("layout/fragment_login_0".equals(tag)) {
            return new FragmentLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCALENDARVIEW: {
          if ("layout/layout_calendar_view_0".equals(tag)) {
            return new LayoutCalendarViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_calendar_view is invalid. Received: " + tag);
        }
      }
    }
    // Null means this mapper has no binding for the layout id.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, 
      View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Only the first view's tag is checked, and for every layout, known or not, the method ends by
    // returning null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null or unknown tags give 0; for example, "layout/fragment_login_0" gives
    // R.layout.fragment_login but "layout/fragment_login_1" gives 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for ids other than 0 and 1, since SparseArray.get yields null for missing keys;
    // 1 gives "viewModel".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Lists the other mappers, the library's base adapters one and the common_sdk one, that cover
    // layouts and ids this class does not.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dalvanix.common_sdk.DataBinderMapperImpl());
    return result;
  }

  /**
   * Mirrors BR's constants as id-to-name pairs; as a nested holder class it is initialised on
   * first use.
   */
  private static class InnerBrLookup {
    static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  /**
   * Reverses INTERNAL_LAYOUT_ID_LOOKUP's keys, mapping a tag string to its R.layout id. It is used
   * only by getLayoutId and initialised on first access.
   */
  private static class InnerLayoutIdLookup {
    static final java.util.HashMap<String, Integer> sKeys = new java.util.HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/activity_main_0", com.dalvanix.raccoon_app.R.layout.activity_main);
      sKeys.put("layout/dialog_active_rules_0", com.dalvanix.raccoon_app.R.layout.dialog_active_rules);
      sKeys.put("layout/dialog_exchange_prize_0", com.dalvanix.raccoon_app.R.layout.dialog_exchange_prize);
      sKeys.put("layout/dialog_sign_0", com.dalvanix.raccoon_app.R.layout.dialog_sign);
      sKeys.put("layout/dialog_subscribe_explain_0", com.dalvanix.raccoon_app.R.layout.dialog_subscribe_explain);
      sKeys.put("layout/fragment_login_0", com.dalvanix.raccoon_app.R.layout.fragment_login);
      sKeys.put("layout/layout_calendar_view_0", com.dalvanix.raccoon_app.R.layout.layout_calendar_view);
    }
  }
}
