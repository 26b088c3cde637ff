/*
 * Resolves and caches the AuthChannel for the device's current operator and hands it to callers
 * through AuthChannelCallback. The first lookup reads stored gateway entries from AuthInfoDao. If
 * there are none, it starts the shared ChannelRequestFutureTask on CommonUtil's executor. While
 * that task runs, it registers a ChannelRequestCallback, which stores the channel and posts the
 * result to the main thread. Once channel is set, every later call gets it back at once.
 */
package com.drarano.allnetlogin.sdk.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.drarano.allnetlogin.sdk.AuthManager;
import com.drarano.allnetlogin.sdk.db.AuthInfoDao;
import com.drarano.allnetlogin.sdk.util.CommonUtil;
import com.drarano.allnetlogin.sdk.util.LogUtil;

import java.util.List;

public class AuthProxyManager {

    private static AuthProxyManager instance;

    Context appContext;
    AuthChannel channel;
    /**
     * Main-thread handler that ChannelRequestCallback uses, so listener results reach the callback
     * on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());


    private AuthProxyManager(Context context) {
        // Keeping the application context means the singleton does not hold on to an Activity.
        appContext = context.getApplicationContext();
    }

    public static synchronized AuthProxyManager getInstance(Context context) {
        if (instance == null) {
            instance = new AuthProxyManager(context);
        }
        return instance;
    }

    public AuthChannel getChannel() {
        return channel;
    }

    public void setChannel(AuthChannel channel) {
        this.channel = channel;
    }

    public synchronized void getChannelAsync(AuthChannelCallback callback) {
        if (channel != null) {
            if (callback != null) {
                callback.onChannelReady(channel);
            }
            return;
        }

        int operatorType = AuthManager.getOperatorType(appContext);
        // Only the first stored entry for the operator is used, and which entry comes first
        // depends on the DAO query's order.
        List<ChannelAuthInfo> authInfoList = AuthInfoDao.getInstance(appContext).queryByOperator(operatorType);
        if (authInfoList.size() > 0) {
            // 本地有网关信息，直接请求对应的终端厂商认证
            ChannelAuthInfo authInfo = authInfoList.get(0);
            LogUtil.i("AuthProxyManager", "get local auth info:" + authInfoList);
            channel = CommonUtil.dispatchAuth(appContext, authInfo);
            if (callback != null) {
                callback.onChannelReady(channel);
            }
            return;
        }

        // 本地无网关信息，需要异步重新请求网关
        ChannelRequestFutureTask futureTask = ChannelRequestFutureTask.getInstance(appContext);
        // The task is submitted only when its request has not been run yet (state 1).
        if (futureTask.getRequestState() == 1) {
            CommonUtil.getExecutor().execute(futureTask);
        }

        LogUtil.i("AuthProxyManager", "futureTask.isDone() = " + futureTask.isDone());

        // On this path the callback is invoked later on the main thread, while the other paths
        // here call it on the caller's thread before returning.
        if (!futureTask.isDone()) {
            futureTask.addListener(new ChannelRequestCallback(this, operatorType, callback));
        } else {
            try {
                // The task is done, so get() returns at once, and any exception from it leads to
                // ChannelRequestFutureTask.reset() and a null channel.
                int status = (int) futureTask.get();
                // 80000 is the success status; on success with no stored entry the callback
                // receives a null channel.
                if (status == CommonUtil.CODE_SUCCESS) {
                    List<ChannelAuthInfo> authInfos = AuthInfoDao.getInstance(appContext).queryByOperator(operatorType);
                    if (authInfos.size() > 0) {
                        ChannelAuthInfo newAuth = authInfos.get(0);
                        LogUtil.i("AuthProxyManager", "request channel success, get local auth info:" + authInfos);
                        channel = CommonUtil.dispatchAuth(appContext, newAuth);
                        if (callback != null) {
                            callback.onChannelReady(channel);
                        }
                    } else if (callback != null) {
                        callback.onChannelReady(null);
                    }
                } else {
                    if (callback != null) {
                        callback.onChannelReady(null);
                    }
                }

            } catch (Exception e) {
                LogUtil.e("AuthProxyManager", "future task get() exception: " + e.getMessage());
                ChannelRequestFutureTask.reset();
                if (callback != null) {
                    callback.onChannelReady(null);
                }
            }

        }
    }
}
