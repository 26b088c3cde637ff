/*
 * A WorkManager worker whose only job is logging one line and returning success, so each run
 * counts as finished with no retry.
 */
package com.dalvanix.raccoon_app.helper;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.blankj.utilcode.util.LogUtils;

public class TestWork extends Worker {


    public TestWork(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        LogUtils.e("---------------测试dowork---------");
        return Result.success();
    }
}
