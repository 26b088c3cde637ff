/*
 * Receives the auth SDK's verdict on an account switch the account SDK reported as successful,
 * keeping that switch's ids, token and login type. On success it builds the token bundle, which
 * stores the new session in ChannelSdk, and reports switch success. On failure it reports switch
 * failure, first telling the account SDK the token failed when isEffective is true. authLogout
 * logs out through ChannelSdk.
 */
package com.ixraro.easy.sdk.platform.channel;

import android.os.Bundle;

import com.ixraro.mgp.sdk.mbi.account.interfaces.CYAccountSDK;
import com.ixraro.mgp.sdk.mbi.authentication.interfaces.OnSdkAuthListener;

class SwitchAuthListener implements OnSdkAuthListener {
    final SdkResultListener owner;
    final String accountId;
    final String token;
    final String uid;
    final String loginType;

    SwitchAuthListener(SdkResultListener owner, String accountId, String token, String uid, String loginType) {
        this.owner = owner;
        this.accountId = accountId;
        this.token = token;
        this.uid = uid;
        this.loginType = loginType;
    }

    @Override
    public void authFail(boolean isEffective) {
        if (isEffective) {
            CYAccountSDK.getInstance().onTokenFailure();
        }
        owner.owner.getCallback().onSwitchFailed(owner.owner.buildAuthBundle(uid, token, accountId, true, loginType));
    }

    @Override
    public void authLogout() {
        owner.owner.logout();
    }

    @Override
    public void authSuccess() {
        Bundle bundle = owner.owner.buildTokenBundle(accountId, token, uid, loginType);
        owner.owner.getCallback().onSwitchSuccess(bundle);
    }
}
