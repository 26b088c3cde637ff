/*
 * Click handler that flips the privacy view's checked state, reading its checked field directly
 * and writing the new value through setChecked.
 */
package com.drarano.allnetlogin.sdk.activity;

import android.view.View;

class PrivacyToggleListener implements View.OnClickListener {
    final PrivacyView privacyView;

    PrivacyToggleListener(PrivacyView privacyView) {
        this.privacyView = privacyView;
    }

    @Override
    public void onClick(View v) {
        privacyView.setChecked(!privacyView.checked);
    }
}
