/*
 * Opens the customer-service web page. init stores two keys read from the application and a device
 * id in static fields; start builds a timestamped, signed address from them and launches the page
 * activity with it. init must run before start, or string concatenation writes the word null into
 * the address.
 */
package com.zenlanor.rampage_android_sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.zenlanor.rampage_android_sdk.activity.Rampage_android_sdkActivity;
import com.zenlanor.rampage_android_sdk.config.DeviceHelper;
import com.zenlanor.rampage_android_sdk.config.RampageUserInfo;

/**
 * 客服中心入口：init 读取应用 meta-data 中的客服密钥，start 打开客服页（匿名或带用户信息）
 */
public class RampageSDK {
    // 客服页地址
    public static final String SERVICE_URL = "https://kefu.zenlanor.example/h5/chat";

    /**
     * Static and shared by both start overloads; each call of init overwrites them.
     */
    private static String serviceKey;
    private static String secretKey;
    private static String deviceId;

    public static void init(Application application) {
        serviceKey = DeviceHelper.getServiceKey(application);
        secretKey = DeviceHelper.getSecretKey(application);
        deviceId = DeviceHelper.getDeviceId();
    }

    /** 匿名方式 */
    public static void start(Activity activity) {
        // Passes a newly constructed RampageUserInfo, so the address gets whatever that object's
        // getters return by default.
        start(activity, new RampageUserInfo());
    }

    /** 用户方式：账号、VIP 等级与角色信息附在地址后 */
    public static void start(Activity activity, RampageUserInfo info) {
        long timestamp = System.currentTimeMillis();
        // The sign is the MD5 of serviceKey, deviceId, timestamp and secretKey joined with no
        // separators; the secret itself is never placed in the address. A new timestamp on each
        // call changes the sign each time.
        String url = SERVICE_URL + "?serviceKey=" + serviceKey + "&deviceId=" + deviceId
                + "&timestamp=" + timestamp
                + "&sign=" + DeviceHelper.md5(serviceKey + deviceId + timestamp + secretKey)
                + info.getAccount() + info.getVipLevel() + info.getExtendInfo();
        Intent intent = new Intent(activity, Rampage_android_sdkActivity.class);
        intent.putExtra(Rampage_android_sdkActivity.EXTRA_URL, url);
        activity.startActivity(intent);
    }
}
