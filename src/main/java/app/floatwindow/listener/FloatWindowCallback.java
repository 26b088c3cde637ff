/*
 * Receives a FloatWindow on success; onError carries no detail.
 */
package app.floatwindow.listener;

import com.ixraro.mgp.sdk.mbi.account.bean.FloatWindow;

/**
 * 该类的描述：初始化用户中心 浮标 监听
 */
public interface FloatWindowCallback {

    void onSuccess(FloatWindow window);

    void onError();
}
