/*
 * Callbacks an authentication screen implements so its model can switch dialogs, show or hide
 * loading, continue into the game, or finish with a failure, removal of the floating view, a
 * service stop or a pending payment price.
 */
package com.ixraro.mgp.sdk.mbi.authentication.ui.view;

import android.os.Bundle;

/**
 * AuthActivityModel 驱动的认证界面，由 AuthActivity 实现
 */
public interface AuthActivityView {

    boolean floatingStartType(int startType);

    void handleSwitchDialog(int authType, Bundle bundle);

    void finishContinue();

    void adultContinue();

    void finishFail(int resultType, int startType);

    void showLoadingView(String loadingTag);

    void dismissLoadingView();

    void finishRemoveFloat();

    void finishStopService();

    void finishStopServiceContinuePay(double price);
}
