/*
 * Countdown that dispatches the menu state on every tick once under 2000 ms remain. When it
 * finishes, it slides the icon to the edge and cancels the controller's hideMenuTimer. Unlike
 * AutoHideTimer, it never collapses the menu.
 */
package app.floatwindow;

import android.content.Context;
import android.os.CountDownTimer;

class TipTimer extends CountDownTimer {
	final Context context;

	final FloatWindowManager controller;

	TipTimer(FloatWindowManager controller, long millisInFuture, long countDownInterval, Context context) {
        super(millisInFuture, countDownInterval);
        this.controller= controller;
        this.context= context;
    }

	@Override
	public void onFinish() {
		controller.slideIconToEdge();
		controller.hideMenuTimer.cancel();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if (millisUntilFinished < 2000) {
			controller.dispatchMenuState(context, true);
		}
	}

}
