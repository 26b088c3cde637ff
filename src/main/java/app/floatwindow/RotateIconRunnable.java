/*
 * Swaps the arrow icon's drawable between two rotate images. When transparent is true, the
 * transparent image is set only while the menu is closed, so an open menu keeps its current image.
 * When transparent is false, the normal image is set whatever the menu state. A null arrowImage
 * makes the run do nothing in both cases.
 */
package app.floatwindow;

import android.content.Context;
import android.content.res.Resources;
import android.widget.ImageView;

import app.account.core.ResourceUtil;

class RotateIconRunnable implements Runnable {

	final Context context;
	final FloatWindowManager controller;
	/**
	 * Chosen at construction and fixed for this runnable; true selects the transparent image.
	 */
	final boolean transparent;

	RotateIconRunnable(FloatWindowManager controller, boolean transparent, Context context) {
        this.controller= controller;
        this.transparent= transparent;
        this.context= context;
    }

	@Override
	public void run() {
		if (transparent) {
			if (!controller.menuVisible && controller.arrowImage != null) {
				controller.arrowImage.setImageDrawable(context.getResources()
						.getDrawable(ResourceUtil.getDrawableId(
								"mgp_sdk_2_0_flow_win_btn_rotate_transparent")));
			} else {
				return;
			}
		} else {
			if (controller.arrowImage != null) {
				controller.arrowImage.setImageDrawable(context.getResources().getDrawable(
						ResourceUtil.getDrawableId("mgp_sdk_2_0_flow_win_btn_rotate")));
			} else {
				return;
			}
		}
	}

}
