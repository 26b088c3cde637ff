/*
 * Runnable whose only action is to have the shared FloatWindowManager remove its floating views.
 */
package app.floatwindow;

class SecondRefreshRunnable implements Runnable {

	final FloatWindowManager controller;

	SecondRefreshRunnable(FloatWindowManager controller) {
        this.controller= controller;
    }

	@Override
	public void run() {
		controller.removeFloatViews();
	}

}
