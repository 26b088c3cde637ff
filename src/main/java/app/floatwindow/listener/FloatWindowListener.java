/*
 * Receives one callback per floating-window menu action, each without arguments.
 */
package app.floatwindow.listener;

public interface FloatWindowListener {
    void onFloatOpenUserCenter(); // 打开个人用户中心

    void onFloatOpenBBS(); // 打开论坛

    void onFloatOpenServiceCenter(); // 打开客户服务中心

    void onFloatOpenMyVoucher(); // 打开我的代金券
}
