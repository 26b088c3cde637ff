/*
 * Forwards each click on its view to the action listener's onFloatOpenBBS, whichever view was
 * clicked; the FloatMenu it holds takes no part in the click.
 */
package app.floatwindow;

import android.view.View;
import app.floatwindow.listener.FloatWindowListener;

//打开论坛
class BbsClickListener implements View.OnClickListener {
    final FloatMenu menuView;
    final FloatWindowListener actionListener;

    BbsClickListener(FloatMenu menuView, FloatWindowListener listener){
        this.menuView = menuView;
        actionListener = listener;
    }

    @Override
    public void onClick(View view) {
        actionListener.onFloatOpenBBS();
    }
}
