/*
 * Click listener base that drops clicks arriving too soon after the last accepted one; subclasses
 * put their action in onNoDoubleClick.
 */
package com.ixraro.mgp.sdk.mbi.account.interfaces;

import android.view.View;

import java.util.Calendar;

public abstract class NoDoubleClickListener implements View.OnClickListener {

  // 两次点击按钮之间的点击间隔不能少于1000毫秒
  public static final int MIN_CLICK_DELAY_TIME = 1000;
  private long lastClickTime = 0;

  @Override
  public void onClick(View v) {
    long currentTime = Calendar.getInstance().getTimeInMillis();
    // Strictly greater than 1000 ms: after a click accepted at t, a click at t+1000 is dropped and
    // one at t+1001 passes.
    if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
      lastClickTime = currentTime;
      onNoDoubleClick(v);
    }
  }

  protected abstract void onNoDoubleClick(View v);
}
