/*
 * Wraps a ChannelRequestTask in a FutureTask and keeps one shared instance. getInstance builds a
 * new task only when none exists or the current one was cancelled; otherwise it returns the same
 * object, whatever context is given. Listeners and the state query go to the wrapped task. reset
 * drops the instance, so the next getInstance call builds a fresh one.
 */
package com.drarano.allnetlogin.sdk.auth;

import android.content.Context;

import com.drarano.allnetlogin.sdk.util.LogUtil;

import java.util.concurrent.FutureTask;

public class ChannelRequestFutureTask extends FutureTask {

    private ChannelRequestTask request;
    private static ChannelRequestFutureTask instance;

    private ChannelRequestFutureTask(ChannelRequestTask request) {
        super(request);
        this.request = request;
    }

    public synchronized static ChannelRequestFutureTask getInstance(Context context) {
        if (instance == null || instance.isCancelled()) {
            instance = new ChannelRequestFutureTask(new ChannelRequestTask(context));
        }
        LogUtil.i("ChannelRequestFutureTask", "ChannelRequestFutureTask get new instance: " + instance);
        return instance;
    }

    public static void reset() {
        instance = null;
    }


    public void addListener(StatusCallback callback) {
        request.addListener(callback);
    }

    /**
     * 当前运营商请求状态，没有请求时返回-1
     */
    public int getRequestState() {
        // request is set only by the constructor, so -1 appears only if that argument was null.
        if (request == null) {
            return -1;
        } else {
            return request.getState();
        }
    }

}
