/*
 * Reports whether the device is online and finds its local IPv4 address. When the active network
 * is Wi-Fi it uses the Wi-Fi address; otherwise, or when that address is 0, it falls back to
 * AccountUtil's local address, and it returns "" when neither exists. getClientIp and getIp return
 * exactly what getIpAddress does.
 */
package app.account.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.ixraro.mgp.sdk.cmbi.utils.network.NetworkUtils;

import java.net.InetAddress;

/**
 * 本机网络信息：连着 Wi-Fi 时取 Wi-Fi 分得的地址，否则取第一个非回环的 IPv4 地址；取不到为 ""
 */
public class IpInfo {

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkConnected(context);
    }

    public static String getIpAddress(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI) {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            int ip = wifi == null ? 0 : wifi.getConnectionInfo().getIpAddress();
            // 0 means Wi-Fi has no address assigned, so control falls through to the general
            // lookup.
            if (ip != 0) {
                // The int holds the lowest byte first; for example 0x0101A8C0 becomes 192.168.1.1.
                return (ip & 0xFF) + "." + (ip >> 8 & 0xFF) + "." + (ip >> 16 & 0xFF) + "." + (ip >> 24 & 0xFF);
            }
        }
        InetAddress address = AccountUtil.getLocalInetAddress();
        return address == null ? "" : address.getHostAddress();
    }

    public static String getClientIp(Context context) {
        return getIpAddress(context);
    }

    public static String getIp(Context context) {
        return getIpAddress(context);
    }
}
