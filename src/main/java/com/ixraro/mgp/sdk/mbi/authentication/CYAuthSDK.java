/*
 * Holds a single CYAuthSDKImpl created when the class loads, and getInstance hands that same
 * object to every caller through the CYAuthHandleAble interface.
 */
package com.ixraro.mgp.sdk.mbi.authentication;

import com.ixraro.mgp.sdk.mbi.authentication.impl.CYAuthSDKImpl;
import com.ixraro.mgp.sdk.mbi.authentication.interfaces.CYAuthHandleAble;

/**
 * 实名信息等接口的入口
 */
public class CYAuthSDK {
    public static final CYAuthHandleAble CYAUTH_HANDLE_ABLE = new CYAuthSDKImpl();

    public static CYAuthHandleAble getInstance(){
        return CYAUTH_HANDLE_ABLE;
    }
}
