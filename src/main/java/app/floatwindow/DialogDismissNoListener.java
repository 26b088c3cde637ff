/*
 * Handles the dialog's negative button by dismissing the dialog it was built with; no float window
 * state or callback is touched.
 */
package app.floatwindow;

import com.ixraro.mgp.sdk.mbi.account.ui.widget.CustomDialog;

class DialogDismissNoListener implements CustomDialog.onNoOnclickListener {
    final FloatMenu menuView;
    final CustomDialog dialog;

    DialogDismissNoListener(FloatMenu menuView, CustomDialog dialog){
        this.menuView = menuView;
        this.dialog = dialog;
    }

    @Override
    public void onNoClick() {
        dialog.dismiss();
    }

}
