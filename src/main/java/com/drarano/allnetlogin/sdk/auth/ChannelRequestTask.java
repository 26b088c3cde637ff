/*
 * Fetches the fused-authentication channel config for the app id and key saved by init, checks and
 * stores it, and picks the channel to use. requestChannelInfo runs a chain of checks: context,
 * stored credentials, network, HTTP response, the CRC32 checksum of the decrypted payload, expiry
 * and the service list. Each failure sets state to 3, reports its own code to the listeners once
 * and returns that code. Accepted services are written through AuthInfoDao. The first one enabled
 * for the device's operator becomes the AuthProxyManager channel. call() lets the task run as a
 * Callable.
 */
package com.drarano.allnetlogin.sdk.auth;

import android.content.ContentValues;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.drarano.allnetlogin.sdk.AuthManager;
import com.drarano.allnetlogin.sdk.db.AuthInfoDao;
import com.drarano.allnetlogin.sdk.util.CommonUtil;
import com.drarano.allnetlogin.sdk.util.EncryptManager;
import com.drarano.allnetlogin.sdk.util.HttpUtil;
import com.drarano.allnetlogin.sdk.util.LogUtil;
import com.drarano.allnetlogin.sdk.util.ParamUtil;
import com.drarano.allnetlogin.sdk.util.ResultUtil;
import com.drarano.allnetlogin.sdk.util.SpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/*
    根据appkey和appid请求融合认证配置信息callable
 */
public class ChannelRequestTask implements Callable {

    private Context context;
    /**
     * Read through getState so callers can tell whether a request has not run, is in progress or
     * has finished; every exit of requestChannelInfo sets it to 3.
     */
    private int state = 1;//1 未调用，2 任务中，3 执行完
    /**
     * Callbacks waiting for the outcome; the list is emptied after each notification, so each
     * registered callback hears at most one code per run.
     */
    private ArrayList<StatusCallback> listeners = new ArrayList();

    public ChannelRequestTask(Context context) {
        this.context = context;
    }

    /**
     * Delivers code to the pending listeners in the order they were added, then clears the list,
     * so a listener added later gets nothing from this run.
     */
    private void notifyListeners(final int code) {
        if (listeners == null || listeners.size() <= 0) {
            return;
        }
        for (StatusCallback listener : listeners) {
            listener.onStatus(code);
        }
        listeners.clear();
    }

    public int getState() {
        return state;
    }

    /**
     * Null callbacks are dropped. No past result is replayed, so a listener added once state is 3
     * is only called if the request runs again.
     */
    public void addListener(StatusCallback callback) {
        if (callback != null) {
            listeners.add(callback);
        }
    }

    /**
     * Returns the same code given to the listeners; CommonUtil.CODE_SUCCESS is reached only after
     * a channel has been set on AuthProxyManager.
     */
    public Integer requestChannelInfo() {
        state = 2;
        int resultCode;
        if (context == null) {
            LogUtil.e("ChannelRequestCallable", "context is null, can't request channel data");
            state = 3;
            resultCode = 41001;
            notifyListeners(resultCode);
            return resultCode;
        }

        // A missing id reads as -1, so -1 or an empty key means the credentials were never stored,
        // and the run ends with 41002 before any network use.
        int appId = SpUtil.getInstance().getInt(context, "apid", -1);
        String appKey = SpUtil.getInstance().getString(context, "apky");
        if (appId == -1 || TextUtils.isEmpty(appKey)) {
            LogUtil.e("ChannelRequestCallable", "cat't get appId or appKey, must call init() first");
            state = 3;
            resultCode = 41002;
            notifyListeners(resultCode);
            return resultCode;
        }

        LogUtil.i("ChannelRequestCallable", "ChannelRequestCallable start, appId = " + appId);
        //判断网络可用性，不可用抛错返回
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, so both null and an
        // unavailable network end the run with 42001 before any request is built.
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isAvailable()) {
            LogUtil.i("ChannelRequestCallable", "network can't available");
            state = 3;
            resultCode = 42001;
            notifyListeners(resultCode);
            return resultCode;
        }

        List<ChannelAuthInfo> channelList = new ArrayList<>();

        //组装请求body信息
        String text = ParamUtil.buildRequestText(appId, 0);
        // The request content combines the current time in ms with the id, key and the text built
        // above.
        String requestContent = ParamUtil.buildRequestContent(System.currentTimeMillis(), appId, appKey, text);
        LogUtil.i("ChannelRequestCallable", "请求明文： " + text + "\nrequestContent： " + requestContent);
        Response response = HttpUtil.post(HttpUtil.configUrl, requestContent);
        if (response == null) {
            LogUtil.i("ChannelRequestCallable", "初始化失败：请求初始化配置信息无响应");
            state = 3;
            resultCode = 42002;
            notifyListeners(resultCode);
            return resultCode;
        }

        // A non-2xx HTTP status is reported as 42003 without reading the body.
        if (!response.isSuccessful()) {
            LogUtil.i("ChannelRequestCallable", "初始化失败， response.isSuccessful() == false"+" responsecode:"+response.code());
            state = 3;
            resultCode = 42003;
            notifyListeners(resultCode);
            return resultCode;
        }

        if (response.body() == null) {
            LogUtil.i("ChannelRequestCallable", "初始化失败：响应body为null，responsecode:"+response.code());
            state = 3;
            resultCode = 42004;
            notifyListeners(resultCode);
            return resultCode;
        }

        String responseBody = "";
        try {
            // OkHttp's string() consumes the body, so it is read once and the copy is reused in
            // later log and error messages.
            responseBody = response.body().string();
            LogUtil.i("ChannelRequestCallable", "response.body() == " + responseBody);
            JSONObject json = new JSONObject(responseBody);
            String payload = json.optString("payload");
            String checksum = json.optString("checksum");
            String decryptedPayload = EncryptManager.getInstance().decrypt(payload);
            LogUtil.i("ChannelRequestCallable", "decryptedPlayload == " + decryptedPayload);
            // The checksum is computed over the decrypted text, not the payload as sent; a
            // mismatch stops with 42005 before anything is parsed or stored.
            String hexCRC32Value = EncryptManager.crc32Hex(decryptedPayload);
            LogUtil.i("ChannelRequestCallable", "hexCRC32Value = " + hexCRC32Value + ", checksum = " + checksum);
            if (!TextUtils.equals(hexCRC32Value, checksum)) {
                LogUtil.i("ChannelRequestCallable", "初始化失败：服务端返回信息校验不通过，responsebody:"+responseBody);
                state = 3;
                notifyListeners(42005);
                return 42005;
            }
            //开始解析信息
            JSONObject payloadJson = new JSONObject(decryptedPayload);
            String expiredStr = payloadJson.optString("expired_time");
            long expiredTime = ResultUtil.parseTime(expiredStr);
            // parseTime gives ms, compared with the current time; an expiry already past gives
            // 43001, so no service from an expired config is stored.
            if (expiredTime < System.currentTimeMillis()) {
                LogUtil.e("ChannelRequestCallable", "request channel data expired," +
                        "expired time: " + expiredStr + "in ms: " + expiredTime + ", now : " + System.currentTimeMillis());
                state = 3;
                resultCode = 43001;
                notifyListeners(resultCode);
                return resultCode;
            }
            JSONArray services = payloadJson.optJSONArray("services");
            if (services == null || services.length() == 0) {
                LogUtil.e("ChannelRequestCallable", "response have no channel data");
                state = 3;
                resultCode = 43002;
                notifyListeners(resultCode);
                return resultCode;
            }
            int length = services.length();
            // Entries that fromJson cannot build, or whose channel id is not in ChannelType, are
            // skipped. So channelList can end up empty even when services is not; that case is
            // reported after the try as 43004.
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = services.getJSONObject(i);
                ChannelAuthInfo authInfo = ChannelAuthInfo.fromJson(jsonObject);
                if (authInfo == null) {
                    continue;
                }

                ChannelType channelType = ChannelType.fromChannelId(authInfo.getChannelId());
                if (channelType == null) {
                    LogUtil.i("ChannelRequestCallable", "channel id：" + authInfo.getChannelId() + " not support");
                    continue;
                }
                // Each kept entry takes the config-wide expiry before it is stored under "nl" and
                // appended to channelList, which keeps the order of services.
                authInfo.setExpiredTime(expiredTime);
                ContentValues aContent = authInfo.toContentValues();
                AuthInfoDao.getInstance(context).insertRecord("nl", aContent);
                channelList.add(authInfo);
                LogUtil.i("ChannelRequestCallable", "渠道信息插入数据库：" + authInfo.toString());
            }
            //保存最新一次融合认证配置信息更新时间
            HttpUtil.saveUpdateTime(context, expiredTime, appId, appKey);
        } catch (Exception e) {
            // Any JSON, decryption or parsing error lands here as 43003; records already inserted
            // by the loop stay in the database.
            LogUtil.i("ChannelRequestCallable", "初始化失败，responsebody:"+responseBody+"get auth info exception: " + e.getMessage());
            state = 3;
            resultCode = 43003;
            notifyListeners(resultCode);
            return resultCode;
        }

        // Reached after the update time was saved, so a config whose entries were all skipped
        // still records its expiry.
        if (channelList.size() == 0) {
            LogUtil.i("ChannelRequestCallable", "request channel info empty");
            state = 3;
            resultCode = 43004;
            notifyListeners(resultCode);
            return resultCode;
        }

        //查询可用渠道信息(根据运营商)
        final int operator = AuthManager.getOperatorType(context);
        ChannelAuthInfo availableAuthInfo = null;
        // The first entry in services order that accepts the current operator wins. For example,
        // with 600002 listed before 600003 and both enabled for that operator, 600002 is chosen.
        for (ChannelAuthInfo authInfo : channelList) {
            if (authInfo.isOperatorEnabled(operator)) {
                availableAuthInfo = authInfo;
                break;
            }
        }
        LogUtil.i("ChannelRequestCallable", "ChannelRequestTask, get available auth info: " + availableAuthInfo);

        // 43005 means channels were stored but none serves the device's current operator.
        if (availableAuthInfo == null) {
            state = 3;
            resultCode = 43005;
            notifyListeners(resultCode);
            return resultCode;
        }

        AuthChannel channel = ResultUtil.toAuthChannel(context,availableAuthInfo);

        //更新AuthProxyManager渠道信息内存缓存
        AuthProxyManager manager = AuthProxyManager.getInstance(AuthManager.mContext);
        manager.setChannel(channel);
        // State and listeners are updated only after setChannel, so a listener told of success can
        // already read the new channel from AuthProxyManager.
        state = 3;
        resultCode = CommonUtil.CODE_SUCCESS;
        notifyListeners(resultCode);
        return resultCode;
    }

    /**
     * Callable entry point; returns the boxed result code from requestChannelInfo.
     */
    @Override
    public Object call() throws Exception {
        return requestChannelInfo();
    }

}
