/*
 * Click listener for the game-circle menu button; it only shows a short toast, through the menu's
 * activity, saying the feature is not open yet.
 */
package app.floatwindow;

import android.view.View;
import android.widget.Toast;

/** 游戏圈 */
class GameCircleClick implements View.OnClickListener {

    final FloatMenu owner;

    GameCircleClick(FloatMenu owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(owner.activity, "游戏圈功能暂未开放", Toast.LENGTH_SHORT).show();
    }
}
