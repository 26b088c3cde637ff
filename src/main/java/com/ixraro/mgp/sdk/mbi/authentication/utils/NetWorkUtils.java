/*
 * Converts the address found by AccountUtil into text, with a fixed fallback when none is found.
 */
package com.ixraro.mgp.sdk.mbi.authentication.utils;

import android.content.Context;

import app.account.core.AccountUtil;

import java.net.InetAddress;

public class NetWorkUtils {

    /**
     * 本机 IPv4 地址（非回环），取不到时为 "0.0.0.0"
     */
    public static String getLocalIpAddress(Context context) {
        InetAddress address = AccountUtil.getLocalInetAddress();
        return address == null ? "0.0.0.0" : address.getHostAddress();
    }
}
