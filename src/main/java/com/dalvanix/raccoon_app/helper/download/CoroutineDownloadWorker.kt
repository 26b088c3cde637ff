/*
 * Runs as a WorkManager coroutine worker that waits out a reservation countdown, polls the device
 * endpoint until it returns a download URL, and then downloads and checks the APK. doWork picks
 * the path: it polls with startTimer or downloads directly with downloadAPK, and startTimer always
 * finishes by calling downloadAPK when polling returns a response. The file at downloadPath and
 * the APK size stored in MMKV are shared state. The download appends to that file, and a failed
 * MD5 check deletes it and resets the stored size.
 */
package com.dalvanix.raccoon_app.helper.download

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.dalvanix.common_sdk.http.ResponseParser
import com.dalvanix.raccoon_app.app.Constants
import com.dalvanix.raccoon_app.bean.AppIndexBean
import com.dalvanix.raccoon_app.helper.CyouPlatformHelper
import com.dalvanix.raccoon_app.helper.MmkvHelper
import com.dalvanix.raccoon_app.helper.RaccoonHelper
import com.dalvanix.raccoon_app.ui.login.LoginFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import rxhttp.RxHttp
import rxhttp.toAppendDownload
import rxhttp.toParser
import rxhttp.tryAwait

/**
 * 后台执行预约倒计时、轮询下载信息并下载 APK
 */
class CoroutineDownloadWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context,params) {

    companion object {
        const val PROGRESS = "progress"
    }

    /**
     * This path is both the append-download target and what isSameApk deletes when the MD5 check
     * fails.
     */
    private val downloadPath = Constants.DOWNLOAD_PATH

    override suspend fun doWork(): Result {
        LogUtils.e("------------后台下载任务启动-----------")
        val waitSeconds = inputData.getLong("seconds", 0)
        val apkMD5 = inputData.getString("apkMD5")
        val downloadUrl = inputData.getString("downloadUrl")
        // The countdown comes from MMKV, not from the work input.
        val countdownTime = MmkvHelper.getCountdownTime()
        // 倒计时为0时直接轮询或下载
        if (countdownTime == 0L) {
            if (downloadUrl.isNullOrEmpty()) { // 闲置预约状态 需要轮询
                return startTimer()
            } else { // 站外下载
                return downloadAPK(apkMD5,downloadUrl)
            }
        }else if (countdownTime >= 0) {
            // 每秒倒数一次，倒数到0后开始轮询
            delay(1000)
            // For a countdown of 3 there is a 1 s delay before the loop, then t=3, 2 and 1 each
            // wait 1 s, and t=0 does not wait, so polling starts after about 4 s.
            for (t in countdownTime downTo 0L) {
                LogUtils.e("预约倒计时：$t")
                if (t > 0L) delay(1000)
            }
            return startTimer()
        } else {
            return startTimer()
        }
    }

    // 预约轮询
    suspend fun startTimer(): Result {
        LogUtils.e("开始轮询")
        return withContext(Dispatchers.IO) {
            var result = RxHttp.get("/api/rest/device")
                // 添加渠道id 手机号

                .add("channalId", CyouPlatformHelper.getInstance().cmbiChannelId)
                .add("phone", MmkvHelper.getPhoneNumber())
                .toParser<AppIndexBean>(object :
                    ResponseParser<AppIndexBean>() {}).tryAwait()
            // The loop stops on a null response (a failed request), or once waitSeconds is not
            // positive, or once a URL arrives. A response with waitSeconds 0 and no URL is still
            // passed to downloadAPK.
            while (result != null && result.waitSeconds > 0L && result.downloadUrl.isNullOrEmpty()) {
                // The server's waitSeconds is in seconds, so a value of 30 waits 30000 ms.
                delay(result.waitSeconds * 1000)
                result = RxHttp.get("/api/rest/device")
                    // 添加渠道id 手机号
                    .add("channalId", CyouPlatformHelper.getInstance().cmbiChannelId)
                    .add("phone", MmkvHelper.getPhoneNumber())
                    .toParser(object :
                        ResponseParser<AppIndexBean>() {}).tryAwait()
            }
            // A failed poll ends the work as success, not failure.
            if (result == null) {
                 Result.success()
            }else
            withContext(Dispatchers.IO) {
                downloadAPK(result!!.md5, result!!.downloadUrl)
            }
        }
    }

    /**
     * The checks run in order: login, then an already-finished download, then the append download.
     * After that comes the callback report, then the MD5 check.
     */
    suspend fun downloadAPK(apkMD5: String?, downloadUrl: String?) : Result{
        LogUtils.e("--------downloadAPK---------")
        // 判断用户是否登录，未登录时弹出登录框
        if (!MmkvHelper.isLogin()) {
            // The dialog is shown only when the top activity is a FragmentActivity.
            val activity = ActivityUtils.getTopActivity() as? FragmentActivity ?: return Result.failure()
            // The work returns failure even after the login dialog is shown.
            LoginFragment(-1).show(activity.supportFragmentManager)
            return Result.failure()
        }
        // 已下载完成时只校验 MD5
        if (RaccoonHelper.getInstance(applicationContext).isApkDownloadSuccess) {
            LogUtils.e("早就下载完成了")
            if(isSameApk(apkMD5)) return Result.success()
            return Result.failure()
        }
        // The event is sent on the main thread without being awaited.
        GlobalScope.launch(Dispatchers.Main) {
            // 开始下载
            CyouPlatformHelper.getInstance().gameEvent("10012")
        }
        val http = RxHttp.get(downloadUrl)
            .setAssemblyEnabled(false)
        // Appending resumes from the bytes already in the file. tryAwait yields null on any error,
        // which is handled below.
        val apkFilePath = http
            .toAppendDownload(downloadPath) { progressT ->
                val progress = progressT.progress
                val totalSize = progressT.totalSize
                LogUtils.e("当前进度：" + progress)
                // This stores the total file size, not the current progress.
                MmkvHelper.setApkCurrentSize(totalSize)
            }.tryAwait()

        if (apkFilePath.isNullOrEmpty()) {
            LogUtils.e("下载失败")
            return  Result.failure()
        }
        // 下载完成
        GlobalScope.launch(Dispatchers.Main) {
            CyouPlatformHelper.getInstance().gameEvent("10013")
        }
        LogUtils.e("下载完成")

        // 站外下载完成后上报
        RxHttp.putForm("/api/rest/device/download/callback")
            .addQuery("channalId", CyouPlatformHelper.getInstance().cmbiChannelId)
            .toParser(object :
                ResponseParser<String>() {}).tryAwait()
        if(isSameApk(apkMD5)) return Result.success()
        return Result.failure()
    }

    private fun isSameApk(apkMD5: String?): Boolean {
        if (!RaccoonHelper.getInstance(applicationContext).isSameApk(apkMD5)) {
            FileUtils.delete(downloadPath)
            // The size is reset together with deleting the file so that stored state matches an
            // empty download.
            MmkvHelper.setApkCurrentSize(0)
            return false
        }
        return true
    }
}
