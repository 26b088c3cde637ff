/*
 * Click listener for the gift menu button; it only shows a short toast, through the menu's
 * activity, saying the feature is not open yet.
 */
package app.floatwindow;

import android.view.View;
import android.widget.Toast;

/** 礼包 */
class GiftClick implements View.OnClickListener {

    final FloatMenu owner;

    GiftClick(FloatMenu owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(owner.activity, "礼包功能暂未开放", Toast.LENGTH_SHORT).show();
    }
}
