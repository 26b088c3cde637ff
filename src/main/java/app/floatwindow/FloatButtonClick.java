/*
 * Toggles the float menu on an icon click: an open menu collapses with the arrow rotated in, and a
 * closed one expands with the arrow rotated out. Clicks do nothing while the icon is hidden.
 */
package app.floatwindow;

import android.view.View;

class FloatButtonClick implements View.OnClickListener {

	final FloatWindowCallback owner;

	FloatButtonClick(FloatWindowCallback owner) {
        this.owner= owner;
    }

	@Override
	public void onClick(View v) {
		if (!owner.controller.isHidden) {
			if (owner.controller.menuVisible) {
				owner.controller.rotateArrowIn();
				owner.controller.collapseMenu();
			} else {
				owner.controller.rotateArrowOut();
				owner.controller.expandMenu();
			}
		}

	}

}
