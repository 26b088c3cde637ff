/*
 * Routes CtAuth trace output, registered by CarrierConfig.configVerify, to the app Logger. Debug
 * and info both log at debug level, and warnings log at warn level.
 */
package app.platform;

import cn.com.chinatelecom.account.api.TraceLogger;

import com.cmcc.allnetlogin.utils.Logger;

import app.util.LogTag;

public class CtVerifyTraceLogger implements TraceLogger {

    public CtVerifyTraceLogger(CarrierConfig config) {
    }

    @Override
    public void debug(String tag, String message) {
        Logger.d(tag, message);
    }

    @Override
    public void info(String tag, String message) {
        Logger.d(tag, message);
    }

    @Override
    public void warn(String tag, String message, Throwable throwable) {
        Logger.w(tag, message);
        // A non-null throwable's message is also logged through Logger.force with the prefix "CT
        // error:"; a null throwable adds nothing.
        if (throwable != null) {
            Logger.force(tag, LogTag.start("CT error:").append(throwable.getMessage()).toString());
        }
    }

}
