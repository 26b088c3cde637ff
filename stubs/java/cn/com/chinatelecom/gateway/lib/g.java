// Stand-in for the older China Telecom gateway SDK (cn.com.chinatelecom.gateway.lib, closed, not served): its log
// sink, under the short name the number-auth internals implement.
package cn.com.chinatelecom.gateway.lib;

public interface g {
    void a(String tag, String message);

    void a(String tag, String message, Throwable throwable);
}
