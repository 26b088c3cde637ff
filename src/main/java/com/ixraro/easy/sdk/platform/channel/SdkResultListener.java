/*
 * Account SDK callback that turns init, login, switch and logout results into calls on
 * ChannelSdk's game callback. A successful login or switch is not reported straight to the game.
 * Instead it builds a start bundle and starts auth SDK verification with a LoginAuthListener or
 * SwitchAuthListener, and those report the final outcome. Failures are reported at once with an
 * auth bundle.
 */
package com.ixraro.easy.sdk.platform.channel;

import android.app.Activity;
import android.os.Bundle;

import com.ixraro.mgp.sdk.mbi.account.bean.MetState;
import com.ixraro.mgp.sdk.mbi.account.interfaces.OnSdkResultListener;
import com.ixraro.mgp.sdk.mbi.authentication.CYAuthSDK;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;

class SdkResultListener implements OnSdkResultListener {
    final ChannelSdk owner;

    SdkResultListener(ChannelSdk owner) {
        this.owner = owner;
    }

    @Override
    public void onInitResult(boolean flag, String msg) {
        if (!flag) {
            PlatformLog.dd("4001---Init>>" + msg);
            owner.getCallback().onInitFailed();
        } else {
            owner.getCallback().onInitSuccess();
        }
    }

    @Override
    public void onLoginResult(boolean flag, String msg, String accountId, String token, String uid, String loginType) {
        PlatformLog.dd("4001---Login success>>" + flag);
        if (!flag) {
            PlatformLog.dd("4001---Login>>" + msg);
            owner.getCallback().onLoginFailed(owner.buildAuthBundle(uid, token, accountId, true, loginType));
        } else {
            // Start type 10000 and price 0 are used for both login and switch verification.
            Bundle bundle = owner.buildStartBundle(10000, accountId, 0, token);
            CYAuthSDK.getInstance().startAuth(owner.getActivity(), bundle, new LoginAuthListener(this, accountId, token, uid, loginType));
        }
    }

    @Override
    public void onLogout() {
        owner.getCallback().onLogout();
        // The game hears about the logout first, then the logged-in flag that tokenVerify sets is
        // cleared.
        MetState.getSingleton().setLogined(false);
        CYAuthSDK.getInstance().switchSuccess();
    }

    @Override
    public void onSwitchUser(boolean flag, String msg, String accountId, String token, String uid, String loginType) {
        if (flag) {
            Bundle bundle = owner.buildStartBundle(10000, accountId, 0, token);
            CYAuthSDK.getInstance().startAuth(owner.getActivity(), bundle, new SwitchAuthListener(this, accountId, token, uid, loginType));
        } else {
            PlatformLog.dd("4001---Switch>>" + msg);
            owner.getCallback().onSwitchFailed(owner.buildAuthBundle(uid, token, accountId, true, loginType));
        }
    }

    /**
     * Service centre and pay history requests are accepted but nothing is done with them.
     */
    @Override
    public void onCallBackServiceCenter(Activity activity) {

    }

    @Override
    public void onCallPayHistory(Activity activity) {

    }
}
