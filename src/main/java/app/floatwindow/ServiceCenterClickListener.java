/*
 * Passes each click on its view to the action listener's onFloatOpenServiceCenter; neither the
 * clicked view nor the stored FloatMenu affects what it does.
 */
package app.floatwindow;

import android.view.View;
import app.floatwindow.listener.FloatWindowListener;

//打开客服中心
class ServiceCenterClickListener implements View.OnClickListener {
    final FloatMenu menuView;
    final FloatWindowListener actionListener;

    ServiceCenterClickListener(FloatMenu menuView, FloatWindowListener listener){
        this.menuView = menuView;
        actionListener = listener;
    }

    @Override
    public void onClick(View view) {
        actionListener.onFloatOpenServiceCenter();
    }
}
