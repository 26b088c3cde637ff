// Stand-in for the China Telecom account SDK (cn.com.chinatelecom.account.api, closed, not served): result listener.
package cn.com.chinatelecom.account.api;

public interface ResultListener {
    void onResult(String result);
}
