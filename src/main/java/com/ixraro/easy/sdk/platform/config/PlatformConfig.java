/*
 * Gathers the app's runtime configuration in the constructor: the log flag and mode from
 * ProviderConfig, the local IP, app name and versions from the device, then the CYPlatform.json
 * and CYPlugin.json assets and a cmbi channel id from cymetainfo.json. These loading steps must
 * run in that order, because the meta-info step writes into the Param built from CYPlatform.json
 * and overrides its cmbiChannelId. After construction, a network lookup can replace the IP, the
 * device id can be set, and callers toggle an init flag. CmbiImp reads several of these values
 * when it starts MbiCenter.
 */
package com.ixraro.easy.sdk.platform.config;

import android.content.Context;

import com.ixraro.easy.sdk.platform.bean.IP;
import com.ixraro.easy.sdk.platform.http.PlatformNetwork;
import com.ixraro.easy.sdk.platform.network.listener.OnRequestListener;
import com.ixraro.mgp.sdk.platform.api.code.Mode;
import com.ixraro.mgp.sdk.platform.config.ProviderConfig;
import com.ixraro.mgp.sdk.platform.utils.AppUtil;
import com.ixraro.mgp.sdk.platform.utils.FileUtils;
import com.ixraro.mgp.sdk.mbi.authentication.utils.NetWorkUtils;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;
import com.ixraro.mgp.sdk.platform.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 项目配置信息
 * PlatformConfig.java
 *
 */
public class PlatformConfig {
    private final String CY_EASY_CONFIG = "CYPlatform.json";
    private final String CY_PLUGIN_CONFIG = "CYPlugin.json";
    private final String CY_META_INFO = "cymetainfo.json";
    private final String sdkVersion = "V1.0.1.322";
    private boolean log;
    /**
     * Starts false and changes only through initSuccess and initFailed; the loading results never
     * set it.
     */
    private boolean init = false;
    private String ip;
    private final String appVersionName;
    private final String appName;
    private final int appVersionCode;
    private final Context context;
    private Mode mode;
    private JSONObject pluginParam;
    private Param param;
    /**
     * Public, and null until setDeviceId or a direct write assigns it.
     */
    public String deviceId;

    public PlatformConfig(Context context) {
        this.context = context;

        ProviderConfig providerConfig = new ProviderConfig(context);
        log = providerConfig.isLog();
        mode = providerConfig.getMode();

        ip = NetWorkUtils.getLocalIpAddress(context);
        appVersionName = AppUtil.getAppVersionName(context);
        appName = AppUtil.getApplicationName(context);
        appVersionCode = AppUtil.getAppVersionCode(context);

        try {
            // If the asset text is not a JSON object, the JSONException jumps to the catch below.
            // The plugin config and meta-info steps are then skipped, and param and pluginParam
            // stay null.
            getCYEasyConfig(context);
            getCYPluginConfig(context);
            getAppMetaInfoParam(context, CY_META_INFO, param);
            PlatformLog.d(param.toString());
            PlatformLog.d(pluginParam.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            PlatformLog.dd("初始化参数异常");
        }
    }

    private void getAppMetaInfoParam(Context context, String cyMetaInfo, Param param) {
        String cmbiChannelId = FileUtils.getAppMetaInfoCMBI(context, cyMetaInfo);
        // An empty or missing meta-info value keeps the channel id from CYPlatform.json.
        if (!StringUtils.isEmpty(cmbiChannelId)) {
            param.setCmbiChannelId(cmbiChannelId);
        }

    }

    private void getCYEasyConfig(Context context) throws JSONException {
        StringBuilder builder = FileUtils.readAssetsFile(context, CY_EASY_CONFIG);
        // String.valueOf turns a null builder into the text "null", which the JSONObject
        // constructor rejects with a JSONException.
        String cyEasyConfig = String.valueOf(builder);
        param = new Param(new JSONObject(cyEasyConfig));
    }

    private void getCYPluginConfig(Context context) {
        StringBuilder builder = FileUtils.readAssetsFile(context, CY_PLUGIN_CONFIG);
        String cyPluginConfig = String.valueOf(builder);
        try {
            pluginParam = new JSONObject(cyPluginConfig);
        } catch (JSONException e) {
            e.printStackTrace();
            pluginParam = new JSONObject();
        }
        PlatformLog.dd("初始化参数成功");
    }

    public void attemptUpdateIp() {
        PlatformLog.dd("初始化配置信息成功");
        PlatformNetwork.getInstance().queryIp(new OnRequestListener<IP>() {
            @Override
            public void onSuccess(IP t) {
                // Replaces the local address taken in the constructor with the public one from the
                // lookup; on failure the local address stays.
                setIp(t.getCip());
                PlatformLog.e("外网ip：" + t.toString());
            }

            @Override
            public void onFailed(String msg) {
                PlatformLog.e("请求外网ip失败：" + msg);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    public String getAppName() {
        return appName;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public Context getContext() {
        return context;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getIp() {
        return ip;
    }

    public Mode getMode() {
        return mode;
    }

    public Param getParam() {
        return param;
    }

    public JSONObject getPluginParam() {
        return pluginParam;
    }

    public void initFailed() {
        init = false;
    }

    public void initSuccess() {
        init = true;
    }

    public boolean isInit() {
        return init;
    }

    public boolean isLog() {
        return log;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }
}
