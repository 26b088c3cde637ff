/*
 * Collects the two init results from initLogin and initVerify, which share one instance. Success
 * is ANDed, so one failure marks the whole init as failed, and each message is appended after ",
 * ". On the second result it sets the owner's initialized flag, records the current operator only
 * on success, clears busy when asked, and sets the flag that InitWaitTask polls.
 */
package com.drarano.allnetlogin.sdk.auth;

import android.content.Context;

import com.cmcc.allnetlogin.client.AnlCallback;
import com.cmcc.allnetlogin.client.AnlSDK;
import com.drarano.allnetlogin.R;
import com.drarano.allnetlogin.sdk.util.LogUtil;

/**
 * SDK 初始化的统一回调
 */
class SdkInitCallback implements AnlCallback {

    final AllNetAuthClient owner;
    final Context context;
    final boolean resetBusy;
    final boolean[] doneFlag;

    boolean success;
    String messages;
    int resultCount;
    int expectedCount;

    SdkInitCallback(AllNetAuthClient owner, Context context, boolean resetBusy, boolean[] doneFlag){
        this.owner = owner;
        this.context = context;
        this.resetBusy = resetBusy;
        this.doneFlag = doneFlag;
        this.success = true;
        this.messages = "";
        this.resultCount = 0;
        this.expectedCount = 2;  // initLogin 和 initVerify 两个接口的回调
    }

    @Override
    public void onResult(boolean isSuccess, String s) {
        success &= isSuccess;
        // Example: results (true, "a") and then (false, "b") give success false and messages ", a,
        // b", so the failure text ends in " : , a, b".
        messages += ", " + s;
        resultCount ++;
        if (resultCount == expectedCount){
            String result = success ? context.getString(R.string.channel_init_success) :
                    context.getString(R.string.channel_init_fail) + " : " + messages;

            LogUtil.i(owner.tag, "init result: " + result);

            owner.initialized = success;
            if (owner.initialized)
                owner.cachedOperator = AnlSDK.curOperator(context);

            if (resetBusy)
                owner.busy = false;

            doneFlag[0] = true;
        }
    }
}
