/*
 * Counts down toward hiding the float icon and calls back into the shared FloatWindowManager on
 * each tick. Once under 5000 ms remain, any tick that finds the menu open rotates the arrow in and
 * collapses the menu. Once under 2000 ms remain, every tick dispatches the menu state. When the
 * timer finishes, the icon slides to the edge and the controller's showMenuTimer is cancelled.
 */
package app.floatwindow;

import android.content.Context;
import android.os.CountDownTimer;

class AutoHideTimer extends CountDownTimer {
	final Context context;
	final FloatWindowManager controller;

	AutoHideTimer(FloatWindowManager controller, long millisInFuture, long countDownInterval, Context context) {
        super(millisInFuture, countDownInterval);
        this.controller= controller;
        this.context= context;
    }

	@Override
	public void onFinish() {
		controller.slideIconToEdge();
		controller.showMenuTimer.cancel();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if (millisUntilFinished < 5000 && controller.menuVisible) {
			controller.rotateArrowIn();
			controller.collapseMenu();
		}

		if (millisUntilFinished < 2000) {
			controller.dispatchMenuState(context, true);
		}
	}

}
