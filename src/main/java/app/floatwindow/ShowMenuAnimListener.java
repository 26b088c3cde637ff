/*
 * Listener for the menu-open animation. Only when that animation ends are the menu views made
 * visible, menuVisible set and the arrow animation cleared.
 */
package app.floatwindow;

import android.view.View;
import android.view.animation.Animation;

class ShowMenuAnimListener implements Animation.AnimationListener {
	final FloatWindowManager controller;

	ShowMenuAnimListener(FloatWindowManager controller) {
        this.controller= controller;
    }

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		controller.menuView.getFloatWindowMenu().setVisibility(View.VISIBLE);
		controller.menuView.getMenuLayout().setVisibility(View.VISIBLE);
		controller.menuVisible = true;
		controller.arrowImage.clearAnimation();
		// The hide countdown is cancelled before the show countdown starts, so the menu-open
		// countdown takes its place.
		controller.cancelHideCountdown(controller.context);
		controller.startShowCountdown(controller.context);
	}

}
