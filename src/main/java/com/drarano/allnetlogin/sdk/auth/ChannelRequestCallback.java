/*
 * Listener that runs when the shared channel request finishes. On success it reads the stored
 * entries for the operator captured at registration, builds the channel with
 * CommonUtil.dispatchAuth and stores it in the manager. A non-null callback is reached only
 * through the manager's main-thread handler, via SuccessNotifier or FailureNotifier.
 */
package com.drarano.allnetlogin.sdk.auth;

import com.drarano.allnetlogin.sdk.db.AuthInfoDao;
import com.drarano.allnetlogin.sdk.util.CommonUtil;
import com.drarano.allnetlogin.sdk.util.LogUtil;

import java.util.List;

class ChannelRequestCallback implements StatusCallback {

    final AuthProxyManager manager;
    final AuthChannelCallback callback;
    final int operatorType;

    ChannelRequestCallback(AuthProxyManager manager, int operatorType, AuthChannelCallback callback) {
        this.manager = manager;
        this.operatorType = operatorType;
        this.callback = callback;
    }

    @Override
    public void onStatus(int status) {
        if (status == CommonUtil.CODE_SUCCESS) {
            List<ChannelAuthInfo> authInfos = AuthInfoDao.getInstance(manager.appContext).queryByOperator(operatorType);
            // When success leaves nothing stored, the caller is told that no channel is available.
            if (authInfos.size() <= 0) {
                if (callback != null) {
                    manager.handler.post(new FailureNotifier(this));
                }
                return;
            }

            ChannelAuthInfo newAuth = authInfos.get(0);
            LogUtil.i("AuthProxyManager", "request channel success, get local auth info:" + authInfos);
            // The channel is cached in the manager even when no callback was given, so later
            // getChannelAsync calls return it directly.
            manager.channel = CommonUtil.dispatchAuth(manager.appContext, newAuth);
            if (callback == null) {
                return;
            }
            manager.handler.post(new SuccessNotifier(this));
        } else {
            if (callback == null) {
                return;
            }
            manager.handler.post(new FailureNotifier(this));
        }
    }
}
