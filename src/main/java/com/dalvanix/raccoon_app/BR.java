/*
 * Bindable property ids; DataBinderMapperImpl maps 0 and 1 back to names.
 */
package com.dalvanix.raccoon_app;

//  @formatter:off
public class BR {
  public static final int _all = 0;

  public static final int viewModel = 1;
}
