/*
 * Exposes one shared CYSDKHandleImpl, created when the class loads, as the account SDK handle;
 * getInstance returns that same object on every call.
 */
package com.ixraro.mgp.sdk.mbi.account.interfaces;

import com.ixraro.mgp.sdk.mbi.account.impl.CYSDKHandleImpl;

/**
 * 账号 SDK 的入口
 */
public class CYAccountSDK {
    public static final CYSDKHandleAble CYSDK_HANDLE_ABLE = new CYSDKHandleImpl();

    public static CYSDKHandleAble getInstance() {
        return CYSDK_HANDLE_ABLE;
    }
}
