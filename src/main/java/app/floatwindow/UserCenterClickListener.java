/*
 * Passes each click on its view to the action listener's onFloatOpenUserCenter; neither the
 * clicked view nor the stored FloatMenu affects what it does.
 */
package app.floatwindow;

import android.view.View;
import app.floatwindow.listener.FloatWindowListener;

//打开个人中心
class UserCenterClickListener implements View.OnClickListener{
    final FloatMenu menuView;
    final FloatWindowListener actionListener;

    UserCenterClickListener(FloatMenu menuView, FloatWindowListener listener){
        this.menuView = menuView;
        actionListener = listener;
    }

    @Override
    public void onClick(View view) {
        actionListener.onFloatOpenUserCenter();
    }
}
