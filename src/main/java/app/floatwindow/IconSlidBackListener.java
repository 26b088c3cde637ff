/*
 * Clears isHidden only when the slide-back animation ends, not when it starts. Until then, icon
 * clicks stay ignored and a touch down starts another slide back.
 */
package app.floatwindow;

import android.view.animation.Animation;

class IconSlidBackListener implements Animation.AnimationListener {

	final FloatWindowManager controller;

	IconSlidBackListener(FloatWindowManager controller) {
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
		controller.isHidden = false;
	}

}
