/*
 * Runnable whose only action is to have the shared FloatWindowManager remove its floating views.
 */
package app.floatwindow;

class FirstRefreshRunnable implements Runnable {

	final FloatWindowManager controller;

	FirstRefreshRunnable(FloatWindowManager controller) {
        this.controller= controller;
    }

	@Override
	public void run() {
		controller.removeFloatViews();
	}

}
