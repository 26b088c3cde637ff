/*
 * Runs after the audio permission request from CYSDKHandleImpl succeeds and starts the service
 * center, with user details when it can. The user id is the first recent account's uid, and role
 * details come from the handle's game-info bundle.
 */
package com.ixraro.mgp.sdk.mbi.account.impl;

import app.account.store.Account;
import app.account.store.AccountManager;
import app.account.core.AccountLogger;

import android.app.Activity;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.platform.api.PermissionsInterface;
import com.zenlanor.rampage_android_sdk.RampageSDK;
import com.zenlanor.rampage_android_sdk.config.RampageUserInfo;

import java.util.HashMap;
import java.util.List;

class ServiceCenterPermissionCallback implements PermissionsInterface {

    final CYSDKHandleImpl cysdkHandle;
    final Activity activity;

    ServiceCenterPermissionCallback(CYSDKHandleImpl cysdkHandle, Activity activity) {
        this.cysdkHandle = cysdkHandle;

        this.activity = activity;
    }

    @Override
    public void onSuccessResult() {
        String msg;
        // There are three outcomes, each logged. With no activity, nothing starts. A uid plus a
        // game-info bundle starts it with user info. Otherwise it starts anonymously, for example
        // before setGameInfo has been called.
        if (activity != null) {
            final List<Account> accounts = AccountManager.getInstance().getRecentAccounts();
            String userID = "";
            if (accounts != null && !accounts.isEmpty()) {
                final Account account = accounts.get(0);
                userID = account.getUid();
            }
            if (cysdkHandle.bundle != null && !TextUtils.isEmpty(userID)) {
                String roleId = cysdkHandle.bundle.getString("roleID");
                String vipLevel = cysdkHandle.bundle.getString("vipLevel");
                String serverId = cysdkHandle.bundle.getString("serverID");
                String roleName = cysdkHandle.bundle.getString("roleName");

                // Missing bundle keys put null values in the map, because getString returns null
                // for absent keys.
                HashMap<String, String> map = new HashMap<>();
                map.put("roleID", roleId);
                map.put("vipLevel", vipLevel);
                map.put("serverID", serverId);
                map.put("roleName", roleName);

                RampageUserInfo info = new RampageUserInfo.Builder()
                        .setAccount(userID)
                        .setVipLevel(cysdkHandle.bundle.getInt("roleLevel"))
                        .setExtendInfo(map)
                        .build();
                RampageSDK.start(activity, info);
                msg = "客服用户方式使用";
            } else {
                RampageSDK.start(activity);
                msg = "客服匿名方式使用";
            }
        } else {
            msg = "打开客服失败，activity对象为null";
        }
        AccountLogger.log(msg);
    }
}
