/*
 * Builds and caches a device identifier, with helpers that read MAC addresses, whole files and
 * process names. getLocalDeviceId reads the cached id from a file under the app's files directory.
 * Only when that file is missing does it call getDeviceID, which joins the Wi-Fi MAC, IMEI and SIM
 * serial with SEPARATOR, falling back to the Android ID and then a random UUID. The result is
 * written back to the same file on each call, so later calls return the stored value. The MAC
 * lookup picks getMacAfterNougat, getMacAfterMarshmallow or WifiManager by API level.
 */
package com.ixraro.mgp.sdk.platform.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;

public class SystemUtils {

    /**
     * Control character 2 placed after identifier parts; ids built from the Android ID or a random
     * UUID end with two of them.
     */
    private static final char SEPARATOR = (char) 2;

    /**
     * 获取设备信息
     */
    public static String getLocalDeviceId(Context context, String clientId) {
        // Filled either from the cache file or from getDeviceID; if it is still empty at the write
        // step, a random id is used instead.
        String deviceId = "";
        // 获取手机所有的唯一识别码
        String MBI = "Acme" + File.separator + clientId + File.separator + "MBI";
        // The cache path is files dir, then a fixed prefix, then clientId, then MBI, so each
        // clientId keeps its own cached id.
        File sddir = new File(
                (context.getFilesDir()) + File.separator + MBI);
        File file = new File(sddir, "deviceId");
        // When the cache exists, only its first line is used; a read error just prints the trace
        // and leaves deviceId as it was.
        if (file.exists()) {
            try {
                BufferedReader br = new BufferedReader(new FileReader(file));
                deviceId = br.readLine();
                br.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Creates the directory tree before the first write, because FileWriter cannot create
            // a file whose parent directory is missing.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            deviceId = getDeviceID(context);
        }
        // Runs on both branches, so the cache file is rewritten on every call, even when its value
        // was just read from it.
        try {
            if (StringUtils.isEmpty(deviceId)) {
                // A random UUID with its hyphens stripped, behind a fixed lowercase prefix,
                // followed by two separators.
                String uuid = ("acme" + UUID.randomUUID().toString().replaceAll("\\-", ""));
                deviceId = uuid + SEPARATOR + SEPARATOR;
            }
            BufferedWriter writer = new BufferedWriter(new FileWriter(file));
            writer.write(deviceId);
            writer.flush();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return deviceId;
    }

    public static String getDeviceID(Context context) {
        StringBuilder deviceId = new StringBuilder();
        // wifi mac地址
        try {
            // API 24 and above reads the MAC through network interfaces, API 23 reads the sysfs
            // file, and older levels ask WifiManager.
            if(Build.VERSION.SDK_INT >= 24) {
                String macAddess = getMacAfterNougat();
                // Only this branch rejects the fixed value 02:00:00:00:00:00; the other two
                // branches append any non-empty value they get.
                if(!TextUtils.isEmpty(macAddess) && !macAddess.equals("02:00:00:00:00:00")){
                    deviceId.append(macAddess).append(SEPARATOR);
                }
            }else if(Build.VERSION.SDK_INT >= 23) {
                String macAddess = getMacAfterMarshmallow();
                if(!TextUtils.isEmpty(macAddess)){
                    deviceId.append(macAddess).append(SEPARATOR);
                }
            }else{
                WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                String wifiMac = wifi.getConnectionInfo().getMacAddress();
                if (!TextUtils.isEmpty(wifiMac)) {
                    deviceId.append(wifiMac).append(SEPARATOR);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            PlatformLog.e("wifiMac e = " + e.getMessage());
        }

        // IMEI（imei）
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            if (!TextUtils.isEmpty(imei)) {
                deviceId.append(imei).append(SEPARATOR);
            }
            // The SIM serial gets no trailing separator, so when it is present it is always the
            // last part.
            String sn = tm.getSimSerialNumber();
            if (!TextUtils.isEmpty(sn)) {
                deviceId.append(sn);
            }
        } catch (Exception e) {
            PlatformLog.e("IMEI or SN e = " + e.getMessage());
        }

        // (android_id不一定是唯一的哦)
        try {
            // The Android ID is used only when no MAC, IMEI or serial was found, and then it is
            // the only component.
            if (TextUtils.isEmpty(deviceId)) {
                String androidId = Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
                if (!TextUtils.isEmpty(androidId)) {
                    deviceId.append(androidId).append(SEPARATOR).append(SEPARATOR);
                }
            }
        } catch (Exception e) {
            PlatformLog.e("ANDROID_ID e = " + e.getMessage());
        }

        // Final fallback, so the returned string is never empty.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId.append("acme" + UUID.randomUUID().toString().replaceAll("\\-", ""))
                    .append(SEPARATOR)
                    .append(SEPARATOR);
        }
        return deviceId.toString();
    }

    /*
     * android 6.0 以上 获取手机mac地址
     */
    public static String getMacAfterMarshmallow() {
        // Runs a shell cat on wlan0's sysfs address file and keeps its first line, trimmed. If
        // that yields nothing, it reads eth0's address file directly instead.
        String str = "";
        String macSerial = "";
        try {

            Process pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");

            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            // Stops at the first non-null line or at end of stream, so at most one line is kept.
            for (; null != str; ) {
                str = input.readLine();
                if (str != null) {
                    macSerial = str.trim();// 去空格
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (TextUtils.isEmpty(macSerial)) {
            try {
                String path = "/sys/class/net/eth0/address";
                String mac = loadFileAsString(path);
                // MAC地址多于17长度时取前17位
                if (!TextUtils.isEmpty(mac) && mac != "" && mac.length() > 17) {
                    return mac.toUpperCase().substring(0, 17);
                }
                return mac;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return macSerial;
    }

    /**
     * Reads the whole file into one string; exceptions from opening or reading reach the caller.
     */
    public static String loadFileAsString(String filePath) throws Exception {
        FileReader reader = new FileReader(filePath);
        String text = loadReaderAsString(reader);
        reader.close();
        return text;
    }

    public static String loadReaderAsString(Reader reader) throws Exception {
        StringBuilder builder = new StringBuilder();
        char[] buffer = new char[4096];
        // read returns -1 only at end of stream, so each chunk of up to 4096 characters is
        // appended until then.
        int readLength = reader.read(buffer);
        while (readLength >= 0) {
            builder.append(buffer, 0, readLength);
            readLength = reader.read(buffer);
        }
        return builder.toString();
    }

    /*
     * android 7.0 以上获取手机mac地址
     */
    private static String getMacAfterNougat() {
        // Stays empty if any step fails, including a null address from getLocalInetAddress,
        // because the catch swallows every exception.
        String strMacAddr = "";
        try {
            // 获取本地IP对象
            InetAddress ip = getLocalInetAddress();
            // 获取网络接口对象
            NetworkInterface network = NetworkInterface.getByInetAddress(ip);
            // 获取MAC地址字节数组
            byte[] macAddress = network.getHardwareAddress();
            // 转换为MAC地址字符串
            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < macAddress.length; i++) {
                if (i != 0) {
                    buf.append(":");
                }
                // Masking to 0..255 keeps negative bytes from turning into ffffff-prefixed hex.
                // Single digits get a leading 0, e.g. byte 0x0A gives "a", then "0a".
                String s = Integer.toHexString(macAddress[i] & 0xFF);
                buf.append(s.length() == 1 ? 0 + s : s);
            }
            strMacAddr = buf.toString().toUpperCase();
        } catch (Exception e) {
        }
        return strMacAddr;
    }

    // 获取IP
    private static InetAddress getLocalInetAddress() {
        // Returns the first non-loopback address whose text has no colon, which skips IPv6
        // addresses; returns null if none is found.
        InetAddress ip = null;
        try {
            // 列举
            Enumeration<NetworkInterface> en_netInterface = NetworkInterface.getNetworkInterfaces();
            while (en_netInterface.hasMoreElements()) {// 是否还有元素
                NetworkInterface ni = en_netInterface
                        .nextElement();// 得到下一个元素
                Enumeration<InetAddress> en_ip = ni.getInetAddresses();// 得到一个ip地址的列举
                while (en_ip.hasMoreElements()) {
                    ip = en_ip.nextElement();
                    // A non-matching address resets ip to null, so the outer check breaks only on
                    // a real match.
                    if (!ip.isLoopbackAddress()// 排除回环地址
                            && ip.getHostAddress().indexOf(":") == -1)
                        break;
                    else
                        ip = null;
                }
                if (ip != null) {
                    break;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }

        return ip;
    }

    /**
     * Searches the running app processes for pid; returns null when that list is null or no entry
     * matches.
     */
    public static String getProcessName(Context context, int pid) {
        PlatformLog.dd("PID:", "" + pid);
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

}
