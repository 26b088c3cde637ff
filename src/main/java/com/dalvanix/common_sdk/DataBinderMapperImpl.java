package com.dalvanix.common_sdk;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The common_sdk module's mapper: the module has no binding layouts and no BR ids of its own, so
 * every lookup falls through to the app's mapper.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // null means this mapper has no binding for layoutId, so the lookup continues elsewhere.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // 0 means the tag is unknown to this module.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
