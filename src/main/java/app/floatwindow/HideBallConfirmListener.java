package app.floatwindow;

import com.ixraro.mgp.sdk.mbi.account.ui.widget.CustomDialog;

/**
 * On yes, closes the dialog and then reports the close through the menu's callback.
 */
class HideBallConfirmListener implements CustomDialog.onYesOnclickListener {
    final FloatMenu menuView;
    final CustomDialog dialog;

    HideBallConfirmListener(FloatMenu menuView, CustomDialog dialog){
        this.menuView = menuView;
        this.dialog = dialog;
    }

    @Override
    public void onYesClick() {
        dialog.dismiss();
        // The dialog closes before onClose runs; menuView.callback must be set, or this throws
        // after the dismiss.
        menuView.callback.onClose();
    }
}
