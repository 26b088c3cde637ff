/*
 * Holds per-object session state (Context, session key, app token, signature, a random trace id
 * and extra info) plus a static deviceInfo string, and exposes native operations that return
 * strings and maps or act on the session. The public constructor fills deviceInfo from
 * DeviceInfoProvider, so each new AuthCore overwrites the value that all objects share. A private
 * no-argument constructor and a volatile static instance field sit beside the native static a()
 * and a(Context). Many overloads share long parameter lists, so argument order is the main hazard
 * when changing callers.
 */
package com.mobile.auth.gatewayauth.session;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.mobile.auth.gatewayauth.model.UStruct;
import com.mobile.auth.gatewayauth.probe.DeviceInfoProvider;

import java.util.Map;
import java.util.UUID;

public class AuthCore {

    /**
     * Volatile, so a new value written here becomes visible to other threads without further
     * locking.
     */
    private static volatile AuthCore instance;
    private Context context;
    private String sessionKey;
    /**
     * Final and set inline, so every AuthCore carries the same value.
     */
    private final String appId = "YOUR_APP_ID";
    private String appToken;
    private String signature;
    /**
     * Public and static: one value is shared by every AuthCore, any class can overwrite it, and
     * each AuthCore(Context) call replaces it.
     */
    public static String deviceInfo;
    /**
     * Set per object from a random UUID, a 36-character string of five hyphen-separated hex groups
     * (8-4-4-4-12), so each AuthCore gets a different id.
     */
    private String traceId = UUID.randomUUID().toString();
    /**
     * Starts as an empty string rather than null.
     */
    private String extraInfo="";

    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }

    /**
     * Leaves context null and deviceInfo untouched; only the one-argument constructor sets them.
     */
    private AuthCore() {
    }

    public AuthCore(Context context){
        this.context=context;
        // Runs the device probing on the calling thread during construction, because
        // DeviceInfoProvider picks its probe in its own constructor and a() is called right away.
        deviceInfo=new DeviceInfoProvider(this.context).a();
    }

    public static native AuthCore a();

    public static native void a(Context context);

    public native Map a(Context context, String path);

    public native Map b();

    /**
     * The 15-argument form; the next overload is identical except for a trailing ext4. Adjacent
     * longs and Strings mean a swapped argument still compiles.
     */
    public native String a(String action, String authMethod, final boolean enable, String phoneNumber,
                           final long timeoutTimes, final long timeoutLimit,
                           final long totalTime, final
                           String sdkVersion, final String configCachePath, final String
                                   resourceCachePath,
                           final String timeSyncPath, final String tracker, final String ext1,
                           final String ext2, final String ext3);

    public native String a(String action, String authMethod, final boolean enable, String phoneNumber,
                           final long timeoutTimes, final long timeoutLimit,
                           final long totalTime, final
                           String sdkVersion, final String configCachePath, final String
                                   resourceCachePath,
                           final String timeSyncPath, final String tracker, final String ext1,
                           final String ext2, final String ext3, final String ext4);

    /**
     * This 13-argument overload puts four SIM-related booleans after phoneNumber and ends with
     * corporation and networkType instead of the cache paths and ext fields; four booleans in a
     * row make a misordered call compile silently.
     */
    public native String a(String action, String authMethod, final boolean enable, String phoneNumber,
                           final boolean autoSelectedSim, final boolean singleSim, final boolean
                                   multiSim,
                           final boolean autoSwitchToCardPage, final long timeoutTimes,
                           final long timeoutLimit, final long totalTime, final String corporation,
                           final String networkType);

    /**
     * b exists in both the 15-argument and the 16-argument shape, while c and d below exist only
     * in the 16-argument shape.
     */
    public native String b(String action, String authMethod, final boolean enable, String phoneNumber,
                           final long timeoutTimes, final long timeoutLimit,
                           final long totalTime, final
                           String sdkVersion, final String configCachePath, final String
                                   resourceCachePath,
                           final String timeSyncPath, final String tracker, final String ext1,
                           final String ext2, final String ext3);

    public native String b(String action, String authMethod, final boolean enable, final String phoneNumber,
                           final long timeoutTimes, final long timeoutLimit,
                           final long totalTime, final
                           String sdkVersion, final String configCachePath, final String
                                   resourceCachePath,
                           final String timeSyncPath, final String tracker, final String ext1,
                           final String ext2, final String ext3, final String ext4);

    public native String c(String action, String authMethod, final boolean enable, String phoneNumber,
                           final long timeoutTimes, final long timeoutLimit,
                           final long totalTime, final
                           String sdkVersion, final String configCachePath, final String
                                   resourceCachePath,
                           final String timeSyncPath, final String tracker, final String ext1,
                           final String ext2, final String ext3, final String ext4);

    public native String d(String action, String authMethod, final boolean enable, String phoneNumber,
                           final long timeoutTimes, final long timeoutLimit,
                           final long totalTime, final
                           String sdkVersion, final String configCachePath, final String
                                   resourceCachePath,
                           final String timeSyncPath, final String tracker, final String ext1,
                           final String ext2, final String ext3, final String ext4);

    public native String a(int id);

    public native String a(String value1, int value2);

    public native String a(String body, String json, UStruct param, String sdkVersion);

    public native void f();

    public native void g();

    public native void h();

    /**
     * c() and d() are synchronized on this object, so they exclude each other per AuthCore, but
     * the unsynchronized natives can still run alongside them.
     */
    public synchronized native String c();

    public synchronized native String d();

    public native String e();

    public native String b(int id);

    public native void i();

    /**
     * Static, so it can be called without an AuthCore object.
     */
    public native static String c(int styleResId);

    private native String a(final JSONObject param, String rndNum, String signature, String
            inputData);

}
