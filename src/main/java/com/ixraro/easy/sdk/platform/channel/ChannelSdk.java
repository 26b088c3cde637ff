/*
 * Connects the platform's channel plugin hooks to the account and authentication SDKs. init passes
 * configuration to both SDKs, and login, logout and lifecycle calls are forwarded to them. Login
 * and switch results come back through SdkResultListener, which uses the build methods here to
 * create the bundles sent to the game callback. buildTokenBundle stores the channel oid, account
 * id and token in the shared game info and in this object's fields; tokenVerify reads the game
 * info first and falls back to the fields when a value there is empty. init must run before login
 * because it registers the result listener with the account SDK.
 */
package com.ixraro.easy.sdk.platform.channel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixraro.easy.sdk.platform.base.ChannelPlugin;
import com.ixraro.easy.sdk.platform.bean.RoleData;
import com.ixraro.easy.sdk.platform.config.Param;
import com.ixraro.mgp.sdk.mbi.account.bean.MetState;
import com.ixraro.mgp.sdk.mbi.account.interfaces.CYAccountSDK;
import com.ixraro.mgp.sdk.mbi.authentication.CYAuthSDK;
import com.ixraro.mgp.sdk.platform.api.code.Mode;

public class ChannelSdk extends ChannelPlugin {

    /**
     * Copies of the last values given to buildTokenBundle, kept so tokenVerify still has them when
     * the game info holds empty or null values.
     */
    private String channelOid;
    private String accountId;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onAppCreate() {
        // The account SDK gets its application-level setup from the Application itself, not from
        // an activity.
        CYAccountSDK.getInstance().onAppCreate(getApplication());
    }

    @Override
    public void init() {
        // Both SDKs receive the same app key, secret and channel ids; only the account SDK also
        // gets display flags read from the parameter JSON.
        Param param = getConfig().getParam();
        Bundle bundle = new Bundle();
        bundle.putString("appkey", param.getAppKey());
        bundle.putString("appsecret", param.getAppSecret());
        bundle.putString("cmbiId", param.getCmbiChannelId());
        bundle.putString("channelid", param.getChannelId());
        bundle.putInt("debugmode", getConfig().getMode().getCode());
        bundle.putBoolean("showlog", getConfig().isLog());
        bundle.putBoolean("onlyPhone", false);
        bundle.putBoolean("mphoneAuth", false);
        // optBoolean gives false and optString gives an empty string for an absent key, so missing
        // JSON entries never throw here.
        bundle.putBoolean("isAccTypeShow", param.getJson().optBoolean("account_type_show"));
        bundle.putBoolean("landscape", param.getJson().optBoolean("landscape"));
        bundle.putString("mwAppId", param.getJson().optString("mw_app_id"));
        bundle.putString("mwAppKey", param.getJson().optString("mw_app_key"));
        // The listener handed over here receives init, login, switch and logout results and drives
        // the rest of the login flow.
        CYAccountSDK.getInstance().init(getActivity(), bundle, new SdkResultListener(this));
        CYAuthSDK.getInstance().init(getActivity(), getConfig().getMode().getCode(), param.getAppKey(),
                param.getAppSecret(), param.getCmbiChannelId(), param.getChannelId(), getConfig().getDeviceId());
    }

    @Override
    public void certificationInfo() {

    }

    @Override
    public void login() {
        CYAccountSDK.getInstance().login();
    }

    @Override
    public void logout() {
        CYAccountSDK.getInstance().logout();
        // Logout also calls switchSuccess on the auth SDK, the same call
        // SdkResultListener.onLogout makes.
        CYAuthSDK.getInstance().switchSuccess();
    }

    /**
     * The submitted role goes on to the account SDK, under the keys its service centre reads.
     */
    @Override
    public void submitRoleData(RoleData roleData) {
        Bundle bundle = new Bundle();
        bundle.putString("roleID", roleData.getRoleId());
        // VIP level and server id are sent as strings, while role level stays an int.
        bundle.putString("vipLevel", String.valueOf(roleData.getVipLevel()));
        bundle.putString("serverID", String.valueOf(roleData.getServerId()));
        bundle.putString("roleName", roleData.getRoleName());
        bundle.putInt("roleLevel", roleData.getRoleLevel());
        CYAccountSDK.getInstance().setGameInfo(bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int requestFrom, Intent data) {
        // The parent's handling runs first, and then the auth SDK sees the same result.
        super.onActivityResult(requestCode, requestFrom, data);
        CYAuthSDK.getInstance().onActivityResult(requestCode, requestFrom, data);
    }

    @Override
    public void onDestroy() {
        CYAccountSDK.getInstance().onDestroy();
        CYAuthSDK.getInstance().onDestroy();
    }

    @Override
    public void onPause() {
        // Pause and resume go only to the account SDK, while start and stop go only to the auth
        // SDK.
        CYAccountSDK.getInstance().onPause();
    }

    @Override
    public void onResume() {
        CYAccountSDK.getInstance().onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        CYAuthSDK.getInstance().onStart(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        CYAuthSDK.getInstance().onStop(getActivity());
    }

    @Override
    public void tokenVerify(boolean success) {
        // On failure the account SDK is told its token failed; on success MetState is marked
        // logged in and filled with the session values.
        if (!success) {
            CYAccountSDK.getInstance().onTokenFailure();
        } else {
            MetState.getSingleton().setLogined(true);
            // TextUtils.isEmpty is true for null or "", so if the game info token is "" and the
            // field holds "abc", cysid becomes "abc".
            MetState.getSingleton().setCyid(TextUtils.isEmpty(getGameInfo().getChannelOid()) ?
                    channelOid : getGameInfo().getChannelOid());
            MetState.getSingleton().setCysid(TextUtils.isEmpty(getGameInfo().getToken()) ?
                    token : getGameInfo().getToken());
            MetState.getSingleton().setAccount_id(TextUtils.isEmpty(getGameInfo().getAccountId()) ?
                    accountId : getGameInfo().getAccountId());
            MetState.getSingleton().setUser_id(getGameInfo().getGameUid());
        }
    }

    /**
     * The caller chooses the start type, and SdkResultListener passes 10000. The account id goes
     * under "oid", the uid comes from game info, and sdkType 0 and accType "c" are fixed.
     */
    Bundle buildStartBundle(int type, String accountId, double price, String token) {
        Bundle bundle = new Bundle();
        bundle.putInt("startType", type);
        bundle.putString("oid", accountId);
        bundle.putString("uid", getGameInfo().getGameUid());
        bundle.putDouble("price", price);
        bundle.putString("token", token);
        bundle.putInt("sdkType", 0);
        bundle.putString("accType", "c");
        return bundle;
    }

    /**
     * Price is always 0 and userId always comes from game info, whatever the caller passes.
     */
    final Bundle buildAuthBundle(String accountId, String token, String uid, boolean islogin, String loginType) {
        Bundle bundle = new Bundle();
        bundle.putString("accountId", accountId);
        bundle.putString("uid", uid);
        bundle.putString("token", token);
        bundle.putBoolean("isLoginUser", islogin);
        bundle.putString("userId", getGameInfo().getGameUid());
        bundle.putDouble("price", 0);
        bundle.putString("loginType", loginType);
        return bundle;
    }

    /**
     * Writes its arguments into game info and the fields before building anything, storing the
     * third argument as the account id. isdebug is "true" only in DEBUG mode, so PRE_RELEASE sends
     * "false".
     */
    Bundle buildTokenBundle(String channelOid, String token, String closeType, String loginType) {
        getGameInfo().setAccountId(closeType);
        getGameInfo().setChannelOid(channelOid);
        getGameInfo().setToken(token);
        this.channelOid = channelOid;
        this.accountId = closeType;
        this.token = token;
        Bundle bundle = new Bundle();
        bundle.putString("uid", channelOid);
        bundle.putString("token", token);
        bundle.putString("type", "o");
        bundle.putString("isdebug", getConfig().getMode() == Mode.DEBUG ? "true" : "false");
        bundle.putString("userip", getConfig().getIp());
        bundle.putString("deviceid", getConfig().getDeviceId());
        bundle.putString("channel_id", getConfig().getParam().getChannelId());
        bundle.putString("opcode", "10001");
        bundle.putString("loginType", loginType);
        return bundle;
    }
}
