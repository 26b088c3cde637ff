/*
 * Click listener for the post bar button; it keeps the FloatWindow configuration given at menu
 * setup and passes it to the menu's confirmation dialog.
 */
package app.floatwindow;

import android.view.View;

import com.ixraro.mgp.sdk.mbi.account.bean.FloatWindow;

/** 论坛入口（弹确认框） */
class PostbarClick implements View.OnClickListener {

    final FloatMenu owner;
    final FloatWindow window;

    PostbarClick(FloatMenu owner, FloatWindow window) {
        this.owner = owner;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        owner.confirmOpenPostbar(window);
    }
}
