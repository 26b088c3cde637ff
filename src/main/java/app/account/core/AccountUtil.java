package app.account.core;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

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
import java.util.UUID;

public class AccountUtil {

    public static int dp2px(Context context, float dpValue) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float scale = displayMetrics.density;
        return (int) (dpValue * scale + 0.5F);
    }

    public static int dip2px(Context context, int dpValue) {
        return dp2px(context, dpValue);
    }

    public static String getDeviceId(Context context) {
        File accountDir = new File(context.getFilesDir(), "IxraRo" + File.separator + "4001");
        File accountFile = new File(accountDir, "deviceId");
        String deviceId;
        if (accountFile.exists()) {
            try {
                BufferedReader reader = new BufferedReader(new FileReader(accountFile));
                deviceId = reader.readLine();
                reader.close();
                return deviceId;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            deviceId = buildDeviceId(context);
        } else {
            if (!accountFile.getParentFile().exists()) {
                accountFile.getParentFile().mkdirs();
            }

            deviceId = buildDeviceId(context);

            try {
                BufferedWriter writer = new BufferedWriter(new FileWriter(accountFile));
                writer.write(deviceId);
                writer.flush();
                writer.close();
            } catch (IOException e) {
                e.printStackTrace();
                AccountLogger.logDebug("设备ID存储异常e = " + e.getMessage());
            }
        }

        return deviceId;
    }

    private static String buildDeviceId(Context context) {
        StringBuilder builder = new StringBuilder();

        String id;
        try {
            String mac;
            if (Build.VERSION.SDK_INT >= 24) {
                mac = getMacFromInterface();
                if (!TextUtils.isEmpty(mac) && !mac.equals("02:00:00:00:00:00") && !mac.equals
                        ("58:02:03:04:05:06")) {
                    builder.append(mac);
                    builder.append('\u0002');
                }
            } else if (Build.VERSION.SDK_INT >= 23) {
                mac = getWlanMac();
                if (!TextUtils.isEmpty(mac)) {
                    builder.append(mac);
                    builder.append('\u0002');
                }
            } else {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context
                        .WIFI_SERVICE);
                id = wifiManager.getConnectionInfo().getMacAddress();
                if (!TextUtils.isEmpty(id)) {
                    builder.append(id);
                    builder.append('\u0002');
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AccountLogger.logDebug("wifiMac e = " + e.getMessage());
        }

        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            id = telephonyManager.getDeviceId();
            if (!TextUtils.isEmpty(id)) {
                builder.append(id);
                builder.append('\u0002');
            }

            String simSerialNumber = telephonyManager.getSimSerialNumber();
            if (!TextUtils.isEmpty(simSerialNumber)) {
                builder.append(simSerialNumber);
            }
        } catch (Exception e) {
            AccountLogger.logDebug("IMEI or SN e = " + e.getMessage());
        }

        try {
            if (TextUtils.isEmpty(builder)) {
                String androidId = Settings.System.getString(context.getContentResolver(), "android_id");
                if (!TextUtils.isEmpty(androidId)) {
                    builder.append(androidId);
                }
            }
        } catch (Exception e) {
            AccountLogger.logDebug("ANDROID_ID e = " + e.getMessage());
        }

        if (TextUtils.isEmpty(builder)) {
            id = UUID.randomUUID().toString().replaceAll("\\-", "");
            builder.append("anon");
            builder.append(id);
        }

        if (builder.toString().length() > 249) {
            return builder.toString().substring(0, 250);
        }

        return builder.toString();
    }

    public static String readFile(String filePath) throws IOException {
        File file = new File(filePath);
        if (file.exists()) {
            FileReader fileReader = new FileReader(filePath);
            String string = readAll(fileReader);
            fileReader.close();
            return string;
        } else {
            AccountLogger.logDebug(filePath + " file not exists");
            return "";
        }
    }

    public static String readAll(Reader rd) throws IOException {
        StringBuilder sb = new StringBuilder();
        char[] buffer = new char[4096];

        int numRead;
        while ((numRead = rd.read(buffer)) >= 0) {
            sb.append(buffer, 0, numRead);
        }

        return sb.toString();
    }

    public static String getWlanMac() {
        String macSerial = "";

        try {
            Process process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
            InputStreamReader ir = new InputStreamReader(process.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            StringBuilder sb = new StringBuilder();

            String line;
            for (line = ""; line != null; line = input.readLine()) {
                line = input.readLine();
                if (line != null) {
                    sb.append(line.trim());
                    break;
                }
            }

            macSerial = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(macSerial)) {
            try {
                macSerial = readFile("/sys/class/net/eth0/address");
                if (!TextUtils.isEmpty(macSerial) && macSerial != "" && macSerial.length() > 17) {
                    macSerial = macSerial.toUpperCase().substring(0, 17);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return macSerial;
    }

    private static String getMacFromInterface() {
        String macSerial = "";

        try {
            InetAddress address = getLocalInetAddress();
            NetworkInterface ne = NetworkInterface.getByInetAddress(address);
            byte[] macAddress = ne.getHardwareAddress();
            StringBuffer mac = new StringBuffer();

            for (int i = 0; i < macAddress.length; ++i) {
                if (i != 0) {
                    mac.append(':');
                }

                String str = Integer.toHexString(macAddress[i] & 255);
                mac.append(str.length() == 1 ? 0 + str : str);
            }

            macSerial = mac.toString().toUpperCase();
        } catch (Exception e) {
        }

        return macSerial;
    }

    public static InetAddress getLocalInetAddress() {
        InetAddress ip = null;

        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();

            while (interfaces.hasMoreElements()) {
                Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    ip = addresses.nextElement();
                    // first non-loopback IPv4 address
                    if (!ip.isLoopbackAddress() && ip.getHostAddress().indexOf(":") == -1) {
                        break;
                    }
                    ip = null;
                }

                if (ip != null) {
                    return ip;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }

        return ip;
    }

    public static boolean isMobileNumber(String input) {
        if (TextUtils.isEmpty(input)) {
            return false;
        } else {
            String regex = "[1][3456789]\\d{9}";
            return input.matches(regex);
        }
    }

    public static boolean isValidAccount(String input) {
        return isMobileNumber(input);
    }

    public static boolean isPhoneNumber(String input) {
        if (TextUtils.isEmpty(input)) {
            return false;
        } else {
            String regex = "^1\\d{10}$";
            return input.matches(regex);
        }
    }

    public static int getScreenWidth(WindowManager wm) {
        Display display = wm.getDefaultDisplay();
        int widthPixels = 0;
        if (Build.VERSION.SDK_INT >= 17) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getRealMetrics(displayMetrics);
            widthPixels = displayMetrics.widthPixels;
        } else if (Build.VERSION.SDK_INT >= 14) {
            try {
                widthPixels = ((Integer) Display.class.getMethod("getRawWidth", new Class[0]).invoke(display,
                        new Object[0])).intValue();
            } catch (Exception e) {
                DisplayMetrics metrics = new DisplayMetrics();
                display.getMetrics(metrics);
                widthPixels = metrics.widthPixels;
            }
        }

        return widthPixels;
    }

    public static int getScreenHeight(WindowManager wm) {
        Display display = wm.getDefaultDisplay();
        int heightPixels = 0;
        if (Build.VERSION.SDK_INT >= 17) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getRealMetrics(displayMetrics);
            heightPixels = displayMetrics.heightPixels;
        } else if (Build.VERSION.SDK_INT >= 14) {
            try {
                heightPixels = ((Integer) Display.class.getMethod("getRawHeight", new Class[0]).invoke(display,
                        new Object[0])).intValue();
            } catch (Exception e) {
                DisplayMetrics metrics = new DisplayMetrics();
                display.getMetrics(metrics);
                heightPixels = metrics.heightPixels;
            }
        }

        return heightPixels;
    }

    public static String getPhoneNumber(Context context) {
        TelephonyManager phoneMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String phoneNumber = phoneMgr.getLine1Number();
        return phoneNumber != null && !"".equals(phoneNumber) ? phoneNumber : "";
    }
}
