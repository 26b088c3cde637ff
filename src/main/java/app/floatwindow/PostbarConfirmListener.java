/*
 * Confirm handler for a postbar dialog: it dismisses the dialog first, then asks the FloatMenu to
 * open the FloatWindow item captured when the listener was built.
 */
package app.floatwindow;

import com.ixraro.mgp.sdk.mbi.account.bean.FloatWindow;
import com.ixraro.mgp.sdk.mbi.account.ui.widget.CustomDialog;

class PostbarConfirmListener implements CustomDialog.onYesOnclickListener {
    final FloatMenu menuView;
    final CustomDialog dialog;
    final FloatWindow floatWindowItem;

    PostbarConfirmListener(FloatMenu menuView, CustomDialog dialog, FloatWindow floatWindowItem){
        this.menuView = menuView;
        this.dialog = dialog;
        this.floatWindowItem = floatWindowItem;
    }

    @Override
    public void onYesClick() {
        dialog.dismiss();
        menuView.openPostbar(floatWindowItem);
    }
}
