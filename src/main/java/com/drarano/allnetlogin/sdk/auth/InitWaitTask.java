/*
 * Polls the shared flag every 30 ms and returns 1 once SdkInitCallback sets it. init() waits 800
 * ms and then cancels the task, which interrupts the sleep.
 */
package com.drarano.allnetlogin.sdk.auth;

import java.util.concurrent.Callable;

/**
 * 等待初始化回调完成
 */
class InitWaitTask implements Callable<Integer> {

    final AllNetAuthClient owner;
    final boolean[] doneFlag;

    InitWaitTask(AllNetAuthClient owner, boolean[] doneFlag){
        this.owner = owner;
        this.doneFlag = doneFlag;
    }

    @Override
    public Integer call() throws Exception {
        // 初始化回调完成就返回
        while (!doneFlag[0]) {
            Thread.sleep(30);
        }
        return 1;
    }
}
