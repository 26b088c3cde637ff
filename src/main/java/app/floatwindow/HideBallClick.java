/*
 * Click listener for the hide button; it only asks the menu to show its hide-confirmation dialog.
 */
package app.floatwindow;

import android.view.View;

/** 隐藏悬浮球（弹确认框） */
class HideBallClick implements View.OnClickListener {

    final FloatMenu owner;

    HideBallClick(FloatMenu owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.confirmHideBall();
    }
}
