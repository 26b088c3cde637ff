// Stand-in for the older China Telecom gateway SDK (cn.com.chinatelecom.gateway.lib, closed, not served): the
// pre-login listener that the number-auth internals implement.
package cn.com.chinatelecom.gateway.lib;

public interface PreCodeListener {
    void onResult(String result);
}
