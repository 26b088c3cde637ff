/*
 * Sets isHidden when the slide-out animation ends. From then on, icon clicks are ignored and the
 * next touch down slides the icon back.
 */
package app.floatwindow;

import android.view.animation.Animation;

class IconSlidOutListener implements Animation.AnimationListener {

	final FloatWindowManager controller;

	IconSlidOutListener(FloatWindowManager controller) {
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
		controller.isHidden = true;
	}
}
