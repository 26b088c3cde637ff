package com.drarano.allnetlogin.sdk;

/**
 * 包含按返回键的监听的结果回调
 */
public interface DraranoLoginCallback extends DraranoCallback {

    /**
     * 授权页返回键被按下时的回调。
     */
    void onPageBackPressed();

}
