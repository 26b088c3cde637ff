/*
 * Click listener for the screenshot menu button; it only shows a short toast, through the menu's
 * activity, saying the feature is not open yet.
 */
package app.floatwindow;

import android.view.View;
import android.widget.Toast;

/** 截屏 */
class ScreenshotClick implements View.OnClickListener {

    final FloatMenu owner;

    ScreenshotClick(FloatMenu owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(owner.activity, "截屏功能暂未开放", Toast.LENGTH_SHORT).show();
    }
}
