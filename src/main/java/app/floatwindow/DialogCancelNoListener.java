/*
 * Handles the dialog's negative button by dismissing that same dialog and nothing else, so float
 * window state stays as it was.
 */
package app.floatwindow;

import com.ixraro.mgp.sdk.mbi.account.ui.widget.CustomDialog;

class DialogCancelNoListener implements CustomDialog.onNoOnclickListener {
    final FloatMenu menuView;
    final CustomDialog dialog;

    DialogCancelNoListener(FloatMenu menuView, CustomDialog dialog){
        this.menuView = menuView;
        this.dialog = dialog;
    }

    @Override
    public void onNoClick() {
        dialog.dismiss();
    }
}
