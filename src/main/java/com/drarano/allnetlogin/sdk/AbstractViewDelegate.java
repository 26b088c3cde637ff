package com.drarano.allnetlogin.sdk;

import android.view.View;

/**
 * 自定义view代理
 */
public abstract class AbstractViewDelegate {
    /**
     * The method to call when view is created
     * 在view视图创建完成后的回调函数
     */
    public abstract void onViewCreated(View view);
}
