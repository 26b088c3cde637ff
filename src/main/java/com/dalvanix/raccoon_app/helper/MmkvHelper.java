/*
 * Wraps the default MMKV instance in static helpers for the login token, phone number, first-run
 * flags, device token, APK size, countdown time and package name. init must run before any other
 * method, since the mmkv field is null until then. Each getter supplies a default when its key is
 * absent.
 */
package com.dalvanix.raccoon_app.helper;

import android.content.Context;

import com.tencent.mmkv.MMKV;

public class MmkvHelper {

    private static MMKV mmkv;

    public static void init(Context context) {
        // initialize sets up MMKV storage and returns its root path; defaultMMKV is called only
        // after that.
        String mmkvRaw = MMKV.initialize(context);
        System.out.println("mmkv root: " + mmkvRaw);
        mmkv = MMKV.defaultMMKV();
    }


    public static void savePhoneNumber(String phoneNumber) {
        mmkv.encode("phoneNumber", phoneNumber);
    }

    public static String getPhoneNumber() {
        return mmkv.decodeString("phoneNumber", "");
    }


    public static void saveToken(String token) {
        mmkv.encode("token", token);
    }

    public static String getToken() {
        return mmkv.decodeString("token", "");
    }

    public static void saveFirstEnter() {
        mmkv.encode("isFirst", false);
    }

    public static boolean isFirstEnter() {
        // Returns true until saveFirstEnter writes false; nothing here writes true back.
        return mmkv.decodeBool("isFirst", true);
    }

    public static boolean isLogin() {
        // Logged in means the stored token is not empty. An absent key gives "", which gives
        // false.
        return !getToken().isEmpty();
    }

    /**
     * 设备token
     */
    public static void saveDevicesToken(String token) {
        mmkv.encode("devicesToken", token);
    }

    /**
     * 设备token
     */
    public static String getDevicesToken() {
        // Returns "1" when no token is saved; getSign hashes this value.
        return mmkv.decodeString("devicesToken", "1");
    }

    /**
     * 保存 APK文件的大小
     */
    public static void setApkCurrentSize(long size) {
        mmkv.encode("currentSize", size);
    }

    /**
     * 读取apk的大小
     */
    public static long getApkCurrentSize() {
        // Returns 0 when no size is saved.
        return mmkv.decodeLong("currentSize",0);
    }
    public static void setIsLogin(){
        // Writes false, so isLoginEvent returns true only until this is first called.
        mmkv.encode("isLogin", false);
    }

    /**
     * 是否是第一次登录
     */
    public static boolean isLoginEvent(){
        return mmkv.decodeBool("isLogin", true);
    }

    /**
     * 当前倒计时的时间
     */
    public static void setCountdownTime(long endTime){
        mmkv.encode("countdownTime",endTime);
    }

    public static long getCountdownTime(){
        // Returns 0 when no countdown time is saved.
        return mmkv.decodeLong("countdownTime",0);
    }

    /**
     * 包名
     */
    public static void savePackageName(String packageName){
        mmkv.encode("packageName",packageName);
    }

    public static String getPackageName(){
        // Returns a fixed package name when none is saved.
        return mmkv.decodeString("packageName","com.ixraro.xhxshz");
    }
}
