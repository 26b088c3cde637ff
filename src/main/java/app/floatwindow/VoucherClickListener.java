/*
 * Passes each click on its view to the action listener's onFloatOpenMyVoucher; neither the clicked
 * view nor the stored FloatMenu affects what it does.
 */
package app.floatwindow;

import android.view.View;
import app.floatwindow.listener.FloatWindowListener;

//打开我的优惠券
class VoucherClickListener implements View.OnClickListener {
    final FloatMenu menuView;
    final FloatWindowListener actionListener;

    VoucherClickListener(FloatMenu menuView, FloatWindowListener listener){
        this.menuView = menuView;
        actionListener = listener;
    }

    @Override
    public void onClick(View view) {
        actionListener.onFloatOpenMyVoucher();
    }
}
