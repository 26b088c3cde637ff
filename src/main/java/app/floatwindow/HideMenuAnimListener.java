/*
 * Animation listener for collapsing the menu. When the animation ends, it sets both the menu root
 * and its inner layout to GONE and clears the arrow icon's animation. menuVisible is left
 * unchanged here. The start and repeat callbacks do nothing.
 */
package app.floatwindow;

import android.view.View;
import android.view.animation.Animation;

class HideMenuAnimListener implements Animation.AnimationListener {
	final FloatWindowManager controller;

	HideMenuAnimListener(FloatWindowManager controller) {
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
		controller.menuView.getFloatWindowMenu().setVisibility(View.GONE);
		controller.menuView.getMenuLayout().setVisibility(View.GONE);
		controller.arrowImage.clearAnimation();
	}
}
