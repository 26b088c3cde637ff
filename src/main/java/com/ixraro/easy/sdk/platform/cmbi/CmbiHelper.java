package com.ixraro.easy.sdk.platform.cmbi;

import android.content.Context;

import com.ixraro.easy.sdk.platform.bean.GameInfo;
import com.ixraro.easy.sdk.platform.core.PluginManager;
import com.ixraro.mgp.sdk.cmbi.utils.storage.MbiNumberSharePreUtils;

/**
 * 监控开关、用户 ID 的存取及登出上报
 *
 */
public class CmbiHelper {
    /**
     * A null context is ignored silently and nothing is stored.
     */
    public static void saveUserId(Context context, String userId) {
        if (context != null) {
            MbiNumberSharePreUtils.getInstance(context).setUserId(userId);
        }
    }

    public static void saveMbiSwitch(Context context, boolean mbiSwitch) {
        if (context != null) {
            MbiNumberSharePreUtils.getInstance(context).setNewMbiSwicth(mbiSwitch);
        }
    }

    /**
     * A null context reads as off, so gated reports are skipped.
     */
    public static boolean isMbiSwitchOn(Context context) {
        if (context == null) {
            return false;
        }
        return MbiNumberSharePreUtils.getInstance(context).getNewMbiSwicth();
    }

    /**
     * Builds ten comma-separated fields followed by three empty ones. For example, token "t1",
     * account "a1", channel 5, uid "u1" and role fields "r", "9", "3", "100", "s1", "S" give
     * "t1,a1,5,u1,r,9,3,100,s1,S,,,". Null fields become the text "null". Before any submitRoleData
     * the role fields are those of an empty RoleData.
     */
    public static void reportLogout(PluginManager pluginManager, GameInfo gameInfo) {
        String logoutRecord = gameInfo.getToken() +
                "," +
                gameInfo.getAccountId() +
                "," +
                gameInfo.getChannelOid() +
                "," +
                gameInfo.getGameUid() +
                "," +
                gameInfo.getRoleData().getRoleName() +
                "," +
                gameInfo.getRoleData().getRoleId() +
                "," +
                gameInfo.getRoleData().getRoleLevel() +
                "," +
                gameInfo.getRoleData().getRoleCreateTime() +
                "," +
                gameInfo.getRoleData().getServerId() +
                "," +
                gameInfo.getRoleData().getServerName() +
                ",,,";
        pluginManager.getCmbiPlugin().sdkInterface("logout", logoutRecord);
    }
}
