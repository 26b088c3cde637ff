// Stand-in for the China Telecom account SDK (cn.com.chinatelecom.account.api, closed, not served): its log sink.
package cn.com.chinatelecom.account.api;

public interface TraceLogger {
    void debug(String tag, String message);

    void info(String tag, String message);

    void warn(String tag, String message, Throwable throwable);
}
