package com.ixraro.mgp.sdk.mbi.authentication.utils;

import android.content.Context;

import com.ixraro.mgp.sdk.mbi.floatview.utils.CYLog;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class NetWorkUtils {

    /**
     * 本机 IPv4 地址（非回环），取不到时为 "0.0.0.0"
     */
    public static String getLocalIpAddress(Context context) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            CYLog.e(e);
        }
        return "0.0.0.0";
    }
}
