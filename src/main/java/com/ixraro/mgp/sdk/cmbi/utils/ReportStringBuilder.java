/*
 * Builds the text records the SDK reports, each a string of fields joined by the character with
 * code 1, plus one builder that returns the same device details as named request parameters. Each
 * public builder reads the shared MbiConfig and its device info. Several also read live device
 * figures from static DeviceInfo getters, and the online log reads the start time kept by
 * BaseTask. Most text builders put a formatted time first, then the block returned by
 * commonFields, then their own values and a fixed literal code, often ending with
 * MbiConfig.VERSION. Optional values are written as 0 when null or empty, while unguarded values
 * print as "null" when null, and the class keeps no state of its own.
 */
package com.ixraro.mgp.sdk.cmbi.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.ixraro.mgp.sdk.cmbi.core.MbiConfig;
import com.ixraro.mgp.sdk.cmbi.task.BaseTask;
import com.ixraro.mgp.sdk.cmbi.utils.common.DateFormatter;
import com.ixraro.mgp.sdk.cmbi.utils.b.DeviceInfo;
import com.ixraro.mgp.sdk.cmbi.utils.network.RequestParams;

import java.io.UnsupportedEncodingException;

/**
 * Report 信息字符串构建类
 *
 */
public class ReportStringBuilder {

    /**
     * Written between fields with append(char), so it adds the single control character rather
     * than the digit 1. Values are appended without escaping, so a value that itself contains this
     * character reads as an extra field to whoever splits the record.
     */
    private static final char SEPARATOR_CHAR = 0x01;

    /**
     * Seven fields with no commonFields block: time, the token prefixed by "_", device model,
     * device serial, CPU count, total memory and available memory. The prefix is added
     * unconditionally, so a null token becomes "_null" and an empty one just "_".
     */
    public static String buildStartReport(Context context, MbiConfig config, String token) {

        // Every text builder except buildHashReport starts from config.getDeviceInfo().getTime()
        // formatted with this pattern; buildDetailReport also builds a second time through another
        // DateFormatter.format overload.
        String time = DateFormatter.format(config.getDeviceInfo().getTime(),
                "yyyy-MM-dd HH:mm:ss");
        String device = config.getDeviceInfo().getDevice();
        String deviceSerial = DeviceInfo.getDeviceSerial();
        int cpuCount = DeviceInfo.getCpuCount();
        long totalMemory = DeviceInfo.getTotalMemory();
        long availableMemory = DeviceInfo.getAvailableMemory(context);

        // Each ternary mixes an int and a String, so its result is an Object and append prints "0"
        // when TextUtils.isEmpty finds the value null or empty, otherwise the string itself; the
        // CPU count and memory figures go in as plain numbers.
        return new StringBuffer()
                .append(time).append(SEPARATOR_CHAR)
                .append("_").append(token).append(SEPARATOR_CHAR)
                .append(TextUtils.isEmpty(device) ? 0 : device).append(SEPARATOR_CHAR)
                .append(TextUtils.isEmpty(deviceSerial) ? 0 : deviceSerial).append(SEPARATOR_CHAR)
                .append(cpuCount).append(SEPARATOR_CHAR)
                .append(totalMemory).append(SEPARATOR_CHAR)
                .append(availableMemory)
                .toString();
    }

    /**
     * 事件需要上报的消息字符串
     */
    public static String buildEventReport(Context context, MbiConfig config, String token,
            String extra) {

        // Yields 19 fields: time, the nine commonFields values, token, extra, the literal "9950",
        // MbiConfig.VERSION, then the same five device figures as buildStartReport. The device
        // model therefore appears twice, once inside the common block and once here, both taken
        // from getDevice().
        String time = DateFormatter.format(config.getDeviceInfo().getTime(),
                "yyyy-MM-dd HH:mm:ss");
        String device = config.getDeviceInfo().getDevice();
        String deviceSerial = DeviceInfo.getDeviceSerial();
        int cpuCount = DeviceInfo.getCpuCount();
        long totalMemory = DeviceInfo.getTotalMemory();
        long availableMemory = DeviceInfo.getAvailableMemory(context);

        // The time is followed directly by commonFields, which brings its own leading separator,
        // so only the fields after the block need explicit separators. With token null and extra
        // "", both of those slots read 0.
        return new StringBuffer()
                .append(time).append(commonFields(config)).append(SEPARATOR_CHAR)
                .append(TextUtils.isEmpty(token) ? 0 : token).append(SEPARATOR_CHAR)
                .append(TextUtils.isEmpty(extra) ? 0 : extra).append(SEPARATOR_CHAR)
                .append("9950").append(SEPARATOR_CHAR)
                .append(MbiConfig.VERSION).append(SEPARATOR_CHAR)
                .append(TextUtils.isEmpty(device) ? 0 : device).append(SEPARATOR_CHAR)
                .append(TextUtils.isEmpty(deviceSerial) ? 0 : deviceSerial).append(SEPARATOR_CHAR)
                .append(cpuCount).append(SEPARATOR_CHAR)
                .append(totalMemory).append(SEPARATOR_CHAR)
                .append(availableMemory)
                .toString();
    }

    /**
     * Twelve fields: time, the nine commonFields values, the literal "1001" and MbiConfig.VERSION.
     */
    public static String buildVersionReport(MbiConfig config) {

        String time = DateFormatter.format(config.getDeviceInfo().getTime(), "yyyy-MM-dd HH:mm:ss");

        return new StringBuffer()
                .append(time)
                .append(commonFields(config)).append(SEPARATOR_CHAR)
                .append("1001").append(SEPARATOR_CHAR)
                .append(MbiConfig.VERSION)
                .toString();
    }

    /**
     * Thirteen fields, shaped like buildVersionReport but with messageId before the literal code;
     * a null or empty messageId is written as 0.
     */
    public static String buildNoticeReport(MbiConfig config, String messageId) {

        String time = DateFormatter.format(config.getDeviceInfo().getTime(), "yyyy-MM-dd HH:mm:ss");

        return new StringBuffer()
                .append(time)
                .append(commonFields(config)).append(SEPARATOR_CHAR)
                .append(TextUtils.isEmpty(messageId) ? 0 : messageId).append(SEPARATOR_CHAR)
                .append("1045").append(SEPARATOR_CHAR)
                .append(MbiConfig.VERSION)
                .toString();
    }

    /**
     * Sixteen fields: time, game id, the common block, "7001", MbiConfig.VERSION, errorCode,
     * errorMsg and the device timestamp as a number. errorCode and errorMsg are not guarded, so a
     * null prints as "null" and an empty string leaves an empty field.
     */
    public static String buildErrorReport(MbiConfig config, String errorCode, String errorMsg) {

        String time = DateFormatter.format(config.getDeviceInfo().getTime(), "yyyy-MM-dd HH:mm:ss");
        String appKey = config.getGameId();
        long upTime = config.getDeviceInfo().getTimestamp();

        // The game id is followed straight by commonFields, whose leading separator ends the game
        // id field; adding another separator after appKey would insert an empty field and shift
        // every later one.
        return new StringBuffer()
                .append(time).append(SEPARATOR_CHAR)
                .append(appKey)
                .append(commonFields(config)).append(SEPARATOR_CHAR)
                .append("7001").append(SEPARATOR_CHAR)
                .append(MbiConfig.VERSION).append(SEPARATOR_CHAR)
                .append(errorCode).append(SEPARATOR_CHAR)
                .append(errorMsg).append(SEPARATOR_CHAR)
                .append(upTime)
                .toString();
    }

    /**
     * Builds its own sixteen-field list instead of calling commonFields: the game id is included,
     * the version is prefixed with "V", the literal "android" takes the OS slot, and only the
     * operator falls back to 0, so a null device id, channel, model, resolution or network prints
     * as "null".
     */
    public static String buildDetailReport(MbiConfig config, String errorCode, String errorMsg,
            long downloadTime) {

        String upTime = DateFormatter.format(config.getDeviceInfo().getTime(),
                "yyyy-MM-dd HH:mm:ss");
        String appKey = config.getGameId();
        String deviceId = config.getDeviceInfo().getDeviceId();
        String channel = config.getChannel();
        String version = config.getVersion();
        String operator = config.getDeviceInfo().getOperators();
        String model = config.getDeviceInfo().getDevice();
        String resolution = config.getDeviceInfo().getResolution();
        String network = config.getDeviceInfo().getNetwork();
        int jailbreakState = config.getDeviceInfo().getJailbreakState();

        // Starts empty so that if DateFormatter.format throws, the download-time field is simply
        // left empty and the record is still returned; the exception is only printed.
        String downTime = "";
        try {
            downTime = DateFormatter.format(downloadTime, config.getDeviceInfo().getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new StringBuffer()
                .append(upTime).append(SEPARATOR_CHAR)
                .append(appKey).append(SEPARATOR_CHAR)
                .append(deviceId).append(SEPARATOR_CHAR)
                .append(channel).append(SEPARATOR_CHAR)
                .append("V" + version).append(SEPARATOR_CHAR)
                .append(TextUtils.isEmpty(operator) ? 0 : operator).append(SEPARATOR_CHAR)
                .append("android").append(SEPARATOR_CHAR)
                .append(model).append(SEPARATOR_CHAR)
                .append(resolution).append(SEPARATOR_CHAR)
                .append(network).append(SEPARATOR_CHAR)
                .append(jailbreakState).append(SEPARATOR_CHAR)
                .append("6001").append(SEPARATOR_CHAR)
                .append(MbiConfig.VERSION).append(SEPARATOR_CHAR)
                .append(downTime).append(SEPARATOR_CHAR)
                .append(errorCode).append(SEPARATOR_CHAR)
                .append(errorMsg)
                .toString();
    }

    /**
     * Fifteen fields: time, the nine common values, orderId, payPrice and payId, each written as 0
     * when null or empty, then the literal "2060" and MbiConfig.VERSION.
     */
    public static String buildPayReport(MbiConfig config, String orderId, String payPrice,
            String payId) {
        String time = DateFormatter.format(config.getDeviceInfo().getTime(),
                "yyyy-MM-dd HH:mm:ss");

        return new StringBuffer()
                .append(time)
                .append(commonFields(config)).append(SEPARATOR_CHAR)
                .append(TextUtils.isEmpty(orderId) ? 0 : orderId).append(SEPARATOR_CHAR)
                .append(TextUtils.isEmpty(payPrice) ? 0 : payPrice).append(SEPARATOR_CHAR)
                .append(TextUtils.isEmpty(payId) ? 0 : payId).append(SEPARATOR_CHAR)
                .append("2060").append(SEPARATOR_CHAR)
                .append(MbiConfig.VERSION)
                .toString();
    }

    /**
     * Sixteen fields; note the order userId, channelCode, channelName, userName, so userName lands
     * last even though it is the second value parameter. Each of the four is written as 0 when
     * null or empty.
     */
    public static String buildLoginReport(MbiConfig config, String userId, String userName,
            String channelCode, String channelName) {

        String time = DateFormatter.format(config.getDeviceInfo().getTime(),
                "yyyy-MM-dd HH:mm:ss");

        return new StringBuffer()
                .append(time)
                .append(commonFields(config)).append(SEPARATOR_CHAR)
                .append(TextUtils.isEmpty(userId) ? 0 : userId).append(SEPARATOR_CHAR)
                .append(TextUtils.isEmpty(channelCode) ? 0 : channelCode).append(SEPARATOR_CHAR)
                .append(TextUtils.isEmpty(channelName) ? 0 : channelName).append(SEPARATOR_CHAR)
                .append(TextUtils.isEmpty(userName) ? 0 : userName).append(SEPARATOR_CHAR)
                .append("5005").append(SEPARATOR_CHAR)
                .append(MbiConfig.VERSION)
                .toString();
    }

    /**
     * Fourteen fields with no commonFields block. The game id, the two channel values, device id,
     * eventType and version are appended raw, so a null prints "null"; device model and serial
     * fall back to 0, and the last three fields are numbers read live from DeviceInfo.
     */
    public static String buildSdkReport(Context context, MbiConfig config, String eventType,
            String eventDes) {

        String time = DateFormatter.format(config.getDeviceInfo().getTime(),
                "yyyy-MM-dd HH:mm:ss");
        String appKey = config.getGameId();
        String channelCode = config.getAppKey();
        String channel = config.getChannel();
        String version = config.getVersion();
        String deviceSid = config.getDeviceInfo().getDeviceId();
        String deviceModel = config.getDeviceInfo().getDevice();
        String deviceSerial = DeviceInfo.getDeviceSerial();
        int cpuCount = DeviceInfo.getCpuCount();
        long totalMemory = DeviceInfo.getTotalMemory();
        long availableMemory = DeviceInfo.getAvailableMemory(context);

        // getAppKey() fills the third field and getChannel() the fifth, as in buildHashReport().
        // eventDes always gets a leading "_", so a null value prints as "_null".
        return new StringBuffer()
                .append(time).append(SEPARATOR_CHAR)
                .append(appKey).append(SEPARATOR_CHAR)
                .append(channelCode).append(SEPARATOR_CHAR)
                .append("android").append(SEPARATOR_CHAR)
                .append(channel).append(SEPARATOR_CHAR)
                .append(deviceSid).append(SEPARATOR_CHAR)
                .append(eventType).append(SEPARATOR_CHAR)
                .append(version).append(SEPARATOR_CHAR)
                .append("_" + eventDes).append(SEPARATOR_CHAR)
                .append(TextUtils.isEmpty(deviceModel) ? 0 : deviceModel).append(SEPARATOR_CHAR)
                .append(TextUtils.isEmpty(deviceSerial) ? 0 : deviceSerial).append(SEPARATOR_CHAR)
                .append(cpuCount).append(SEPARATOR_CHAR)
                .append(totalMemory).append(SEPARATOR_CHAR)
                .append(availableMemory)
                .toString();
    }

    /**
     * Thirteen fields: time, the common block, the literal "1000", the value from getAppKey() and
     * the CPU string.
     */
    public static String buildInitReport(MbiConfig config) {

        String time = DateFormatter.format(config.getDeviceInfo().getTime(),
                "yyyy-MM-dd HH:mm:ss");
        // Taken as a string from the config's device info rather than from
        // DeviceInfo.getCpuCount(), and written as 0 when null or empty.
        String cpuCount = config.getDeviceInfo().getCpu();
        return new StringBuffer()
                .append(time)
                .append(commonFields(config)).append(SEPARATOR_CHAR)
                .append("1000").append(SEPARATOR_CHAR)
                .append(config.getAppKey()).append(SEPARATOR_CHAR)
                .append(TextUtils.isEmpty(cpuCount) ? 0 : cpuCount)
                .toString();
    }

    /**
     * Seven fields with no time: "#" is fused onto the game id in the first field, and the version
     * is prefixed with "V", so a null version becomes "Vnull". buildDebugReport uses the same
     * layout with a time added in front.
     */
    public static String buildHashReport(MbiConfig config, String evCode) {

        String appKey = config.getGameId();
        String version = config.getVersion();
        String channel = config.getChannel();
        String channelCode = config.getAppKey();
        String deviceSid = config.getDeviceInfo().getDeviceId();
        return new StringBuffer()
                .append("#").append(appKey).append(SEPARATOR_CHAR)
                .append(channelCode).append(SEPARATOR_CHAR)
                .append("android").append(SEPARATOR_CHAR)
                .append(channel).append(SEPARATOR_CHAR)
                .append(deviceSid).append(SEPARATOR_CHAR)
                .append(evCode).append(SEPARATOR_CHAR)
                .append("V" + version)
                .toString();
    }

    /**
     * Fifteen fields: time, game id, the common block, evCode, MbiConfig.VERSION, the encoded
     * content and the device timestamp as a number.
     */
    public static String buildEncodedReport(MbiConfig config, String evCode, String content) {

        String upTime = DateFormatter.format(config.getDeviceInfo().getTime(),
                "yyyy-MM-dd HH:mm:ss");
        String appKey = config.getGameId();

        // Falls back to the raw content if encoding fails
        String value = content;
        try {
            // NO_WRAP yields a single line, and the Base64 alphabet contains no control
            // characters, so the encoded value can never hold the separator; for example "hi"
            // becomes "aGk=". A null content throws NullPointerException from getBytes, which this
            // catch does not handle.
            value = new String(Base64.encode(content.getBytes("utf-8"), Base64.NO_WRAP), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        long time = config.getDeviceInfo().getTimestamp();

        return new StringBuffer()
                .append(upTime)
                .append(SEPARATOR_CHAR)
                .append(appKey)
                .append(commonFields(config)).append(SEPARATOR_CHAR)
                .append(evCode).append(SEPARATOR_CHAR)
                .append(MbiConfig.VERSION).append(SEPARATOR_CHAR)
                .append(value).append(SEPARATOR_CHAR)
                .append(time)
                .toString();
    }

    /**
     * Twelve fields, the same shape as buildVersionReport with the literal "1015".
     */
    public static String buildRoleReport(MbiConfig config) {

        String time = DateFormatter.format(config.getDeviceInfo().getTime(),
                "yyyy-MM-dd HH:mm:ss");

        return new StringBuffer()
                .append(time)
                .append(commonFields(config)).append(SEPARATOR_CHAR)
                .append("1015").append(SEPARATOR_CHAR)
                .append(MbiConfig.VERSION)
                .toString();
    }

    /**
     * Eight fields: "#" is fused onto the time, debugMsg fills the slot buildHashReport gives to
     * evCode, and no value is guarded, so nulls print as "null".
     */
    public static String buildDebugReport(MbiConfig config, String debugMsg) {

        String time = DateFormatter.format(config.getDeviceInfo().getTime(),
                "yyyy-MM-dd HH:mm:ss");
        String appKey = config.getGameId();
        String channel = config.getChannel();
        String channelCode = config.getAppKey();
        String version = config.getVersion();
        String deviceSid = config.getDeviceInfo().getDeviceId();
        String evCode = debugMsg;
        return new StringBuffer()
                .append("#").append(time).append(SEPARATOR_CHAR)
                .append(appKey).append(SEPARATOR_CHAR)
                .append(channelCode).append(SEPARATOR_CHAR)
                .append("android").append(SEPARATOR_CHAR)
                .append(channel).append(SEPARATOR_CHAR)
                .append(deviceSid).append(SEPARATOR_CHAR)
                .append(evCode).append(SEPARATOR_CHAR)
                .append("V" + version)
                .toString();
    }

    /**
     * Twelve fields, the same shape as buildVersionReport with the literal "2015".
     */
    public static String buildPayInfoReport(MbiConfig config) {
        String time = DateFormatter.format(config.getDeviceInfo().getTime(),
                "yyyy-MM-dd HH:mm:ss");

        return new StringBuffer()
                .append(time)
                .append(commonFields(config)).append(SEPARATOR_CHAR)
                .append("2015").append(SEPARATOR_CHAR)
                .append(MbiConfig.VERSION)
                .toString();
    }

    /**
     * 在线记录：区服、用户和自 start 起的在线秒数（未 start 时为 0）
     */
    public static String buildOnlineLog(Context context, MbiConfig config, String serverId,
            String userId) {

        String time = DateFormatter.format(config.getDeviceInfo().getTime(),
                "yyyy-MM-dd HH:mm:ss");
        // Read at call time, so the result follows whatever BaseTask currently holds. With a start
        // of 1000 and a timestamp of 66500, the difference 65500 divided by 1000 gives 65, because
        // long division drops the remainder.
        long startTime = BaseTask.getStartTime();
        long onlineSeconds = startTime == 0 ? 0
                : (config.getDeviceInfo().getTimestamp() - startTime) / 1000;

        // Sixteen fields: time, the common block, serverId, userId, the online seconds, "1002" and
        // MbiConfig.VERSION; serverId and userId are unguarded and print "null" when null.
        return new StringBuffer()
                .append(time)
                .append(commonFields(config)).append(SEPARATOR_CHAR)
                .append(serverId).append(SEPARATOR_CHAR)
                .append(userId).append(SEPARATOR_CHAR)
                .append(onlineSeconds).append(SEPARATOR_CHAR)
                .append("1002").append(SEPARATOR_CHAR)
                .append(MbiConfig.VERSION)
                .toString();
    }

    /**
     * Carries the device details of commonFields as named parameters, plus the game id, formatted
     * time, a fixed code and the CPU string. Any exception while reading the config makes the
     * method return null instead of parameters, so callers must handle null.
     */
    public static RequestParams buildRequestParams(MbiConfig config) {
        try {
            String upTime = DateFormatter.format(config.getDeviceInfo().getTime(),
                    "yyyy-MM-dd HH:mm:ss");
            String deviceSid = config.getDeviceInfo().getDeviceId();
            String channel = config.getChannel();
            String version = config.getVersion();
            String operator = config.getDeviceInfo().getOperators();
            String osName = config.getDeviceInfo().getSystem();
            String deviceModel = config.getDeviceInfo().getDevice();
            String resolution = config.getDeviceInfo().getResolution();
            String network = config.getDeviceInfo().getNetwork();
            int jailbreakState = config.getDeviceInfo().getJailbreakState();
            String cpuNum = config.getDeviceInfo().getCpu();

            RequestParams params = new RequestParams();
            params.putLinked("appkey", config.getGameId());
            params.putLinked("time", upTime);
            params.putLinked("deviceId", deviceSid);
            params.putLinked("gamechannel", channel);
            params.putLinked("gameverion", version);
            params.putLinked("operators", operator);
            params.putLinked("system", osName);
            params.putLinked("device", deviceModel);
            params.putLinked("resolution", resolution);
            params.putLinked("network", network);
            params.putLinked("isjailbreak", jailbreakState);
            // The same code that buildInitReport writes as a literal in its record.
            params.putLinked("code", 1000);
            params.putLinked("version", MbiConfig.VERSION);
            params.putLinked("CPU", cpuNum);

            return params;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 公共字段
     */
    private static String commonFields(MbiConfig config) {

        // Returns a leading separator followed by nine fields and no trailing separator, so each
        // caller appends its own separator after the block. With every string null and
        // jailbreakState 0 the result is the separator, then "0" plus separator eight times, then
        // "0".
        String deviceId = config.getDeviceInfo().getDeviceId();
        String channel = config.getChannel();
        String version = config.getVersion();
        String operator = config.getDeviceInfo().getOperators();
        String osName = config.getDeviceInfo().getSystem();
        String deviceModel = config.getDeviceInfo().getDevice();
        String resolution = config.getDeviceInfo().getResolution();
        String network = config.getDeviceInfo().getNetwork();
        int jailbreakState = config.getDeviceInfo().getJailbreakState();

        return new StringBuilder().append(SEPARATOR_CHAR)
                .append(TextUtils.isEmpty(deviceId) ? 0 : deviceId).append(SEPARATOR_CHAR)
                .append(TextUtils.isEmpty(channel) ? 0 : channel).append(SEPARATOR_CHAR)
                .append(TextUtils.isEmpty(version) ? 0 : version).append(SEPARATOR_CHAR)
                .append(TextUtils.isEmpty(operator) ? 0 : operator).append(SEPARATOR_CHAR)
                .append(TextUtils.isEmpty(osName) ? 0 : osName).append(SEPARATOR_CHAR)
                .append(TextUtils.isEmpty(deviceModel) ? 0 : deviceModel).append(SEPARATOR_CHAR)
                .append(TextUtils.isEmpty(resolution) ? 0 : resolution).append(SEPARATOR_CHAR)
                .append(TextUtils.isEmpty(network) ? 0 : network).append(SEPARATOR_CHAR)
                .append(jailbreakState)
                .toString();
    }
}
