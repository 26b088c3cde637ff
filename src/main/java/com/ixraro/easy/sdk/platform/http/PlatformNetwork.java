/*
 * Singleton that sets up Volley and the security SDK, then issues two requests: the cmbi switch
 * query to the gateway and the IP lookup. init must run first, because checkCmbiSwitch reads the
 * config it stores for the app version and mode. Each request method returns whatever Volley's
 * execute returns for that request.
 */
package com.ixraro.easy.sdk.platform.http;

import android.content.Context;

import com.ixraro.easy.sdk.platform.bean.IP;
import com.ixraro.easy.sdk.platform.config.Param;
import com.ixraro.easy.sdk.platform.config.PlatformConfig;
import com.ixraro.easy.sdk.platform.network.listener.OnRequestListener;
import com.ixraro.mgp.sdk.security.CYSecurity;
import com.ixraro.mgp.sdk.volley.Volley;
import com.ixraro.mgp.sdk.volley.param.UrlParam;
import com.ixraro.mgp.sdk.volley.request.BeanRequest;
import com.android.volley.DefaultRetryPolicy;

public class PlatformNetwork {

    private static final PlatformNetwork instance = new PlatformNetwork();

    private PlatformNetwork() {
    }

    /**
     * Set only by init and read by checkCmbiSwitch through GatewayUrl.
     */
    private PlatformConfig config;

    public static PlatformNetwork getInstance() {
        return instance;
    }


    public Object checkCmbiSwitch(OnRequestListener<String> listener) {
        final UrlParam param = new UrlParam();
        param.put("app_version", config.getAppVersionName());
        param.put("keys", "cmbi_switch");
        // The unencoded query is what the security headers are computed from.
        String signUrl = param.url(false);
        // The URL that is sent uses the encoded query, while the headers are signed over the
        // unencoded form of the same parameters.
        String url = GatewayUrl.buildUrl(config, "/cyou/version/getNewVersion.json") + "?" + param.url(true);
        BeanRequest request = new BeanRequest<String>(url, "UPDATE", new SwitchQueryCallback(this, listener));
        request.setAsyncHeaders(new HeadersProvider(this, signUrl));
        return Volley.getInstance().execute(request);
    }

    public void init(Context context, PlatformConfig config) {
        this.config = config;
        Param param = config.getParam();
        Volley.getInstance().configNetwork(config.isLog(), "Platform Network");
        // The application context is used, so no activity is held by Volley or the security SDK.
        Volley.getInstance().initialize(context.getApplicationContext());
        CYSecurity.getInstance().init(context.getApplicationContext(), param.getAppKey(), param.getAppSecret(),
                param.getCmbiChannelId(), param.getChannelId(), config.isLog(), config.getDeviceId());
    }

    public Object queryIp(OnRequestListener<IP> listener) {
        BeanRequest request = new BeanRequest<IP>("http://pv.sohu.com/cityjson?ie=utf-8", "IP", new IpQueryCallback(this, listener));
        // 5000 ms timeout with one retry. With a backoff multiplier of 1.0, Volley's retry timeout
        // grows to 10000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        return Volley.getInstance().execute(request);
    }
}
