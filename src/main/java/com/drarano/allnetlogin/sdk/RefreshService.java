/*
 * Background IntentService that restarts the channel data request when sent an Intent whose
 * "extra_data" bundle holds the app id and key. If there is no channel or the current one is not
 * busy, it runs the shared ChannelRequestFutureTask on this worker thread. Before that it replaces
 * the task if the task has already completed. Otherwise it sets a refresh alarm ten seconds out
 * with the same id and key, so the request is retried later.
 */
package com.drarano.allnetlogin.sdk;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.drarano.allnetlogin.sdk.auth.ChannelRequestFutureTask;
import com.drarano.allnetlogin.sdk.auth.AuthChannel;
import com.drarano.allnetlogin.sdk.auth.AuthProxyManager;
import com.drarano.allnetlogin.sdk.util.HttpUtil;
import com.drarano.allnetlogin.sdk.util.LogUtil;

public class RefreshService extends IntentService {

    public RefreshService() {
        super("RefreshService");
    }

    @Override
    protected void onHandleIntent(Intent workIntent) {
        LogUtil.i("RefreshService", "开始请求渠道数据");

        if (workIntent == null) {
            LogUtil.i("RefreshService", "intent 为空，停止请求渠道数据");
            return;
        }

        Bundle bundle = workIntent.getBundleExtra("extra_data");
        if (bundle == null) {
            LogUtil.i("RefreshService", "intent 中数据为空，停止请求渠道数据");
            return;
        }

        // Bundle.getInt gives 0 and getString gives null when a key is absent; these values are
        // used only by the delayed alarm branch.
        int appId = bundle.getInt("app_id");
        String appKey = bundle.getString("app_key");
        LogUtil.i("RefreshService", "RefreshService onHandleIntent");
        AuthChannel channel = AuthProxyManager.getInstance(this).getChannel();

        if (channel != null) {
            LogUtil.i("RefreshService", "当前渠道正在工作中？" + channel.isBusy());
        }

        // 启动新渠道初始化
        if (channel == null || !channel.isBusy()) {
            ChannelRequestFutureTask task = ChannelRequestFutureTask.getInstance(this);
            // A completed task is dropped through reset, and getInstance is called again so that
            // run() is invoked on the instance returned after the reset.
            if (task.isDone()) {
                ChannelRequestFutureTask.reset();
                task = ChannelRequestFutureTask.getInstance(this);
            }
            // run() executes synchronously on the IntentService worker thread, unlike
            // AuthManager.init, which hands the task to CommonUtil's executor.
            task.run();
        } else {
            // Example: a request arriving at time T while the channel is busy sets the alarm for T
            // + 10000 ms, carrying the id and key read above.
            HttpUtil.setRefreshAlarm(this, System.currentTimeMillis() + 10000L, appId, appKey);
            LogUtil.i("RefreshService", "当前渠道正在工作中，将延迟更新数据");
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.i("RefreshService", "RefreshService onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

}
