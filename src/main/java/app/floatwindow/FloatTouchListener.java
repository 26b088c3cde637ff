/*
 * Never consumes touches: returning false lets every event go on to the view's own handling and
 * its click listeners.
 */
package app.floatwindow;

import android.view.MotionEvent;
import android.view.View;

//触碰
class FloatTouchListener implements View.OnTouchListener {
    final FloatMenu menuView;

    FloatTouchListener(FloatMenu menuView){
        this.menuView = menuView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }
}
