/*
 * Shows the floating views again through the shared controller, then restarts the auto-hide
 * countdown.
 */
package app.floatwindow;

class RecoverRunnable implements Runnable {
	final FloatWindowManager controller;

	RecoverRunnable(FloatWindowManager controller) {
        this.controller= controller;
    }

	@Override
	public void run() {
		controller.showFloatViews();
		controller.startHideCountdown(controller.context);
	}

}
