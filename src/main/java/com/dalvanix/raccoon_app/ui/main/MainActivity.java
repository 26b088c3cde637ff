/*
 * Main screen that binds MainViewModel's LiveData to the views and forwards each lifecycle
 * callback to the CYouPlatform SDK right after the matching super call. onCreate builds the
 * binding and registers the view model as a lifecycle observer. It then sets up the calendar and
 * observers, and finally takes the shared MediaPlayerHelper and an RxBus subscription that pauses
 * the music on code 100003. Music plays in onResume and pauses in onPause, and the subscription is
 * disposed in onDestroy. A successful subscription enqueues a unique WorkManager job that carries
 * the wait seconds, MD5 and download URL to CoroutineDownloadWorker.
 */
package com.dalvanix.raccoon_app.ui.main;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.blankj.utilcode.util.LogUtils;
import com.dalvanix.raccoon_app.R;
import com.dalvanix.raccoon_app.bean.AppIndexBean;
import com.dalvanix.raccoon_app.databinding.ActivityMainBinding;
import com.dalvanix.raccoon_app.databinding.LayoutCalendarViewBinding;
import com.dalvanix.common_sdk.bus.RxBus;
import com.dalvanix.common_sdk.bus.RxBusBaseMessage;
import com.dalvanix.raccoon_app.helper.MediaPlayerHelper;
import com.dalvanix.raccoon_app.helper.MmkvHelper;
import com.dalvanix.raccoon_app.helper.download.CoroutineDownloadWorker;
import com.ixraro.easy.sdk.platform.CYouPlatform;

import io.reactivex.disposables.Disposable;

/**
 * 主页：绑定 MainViewModel 的点击命令，显示首页数据、登录和预约状态、日历上的公测和签到日期；
 * 同时是游戏 SDK 在应用里的宿主，转发生命周期并初始化一次 SDK。
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Unique work name; with ExistingWorkPolicy.KEEP, a second enqueue under this name is ignored
     * while a job is still pending or running.
     */
    public static final String DOWNLOAD_WORK = "download_apk";

    private ActivityMainBinding binding;
    private MainViewModel viewModel;
    private MediaPlayerHelper music;
    private Disposable focusLoss;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CYouPlatform.app().getLifeCycleInterface().onCreate(this, savedInstanceState);
        // initSDK runs only on a fresh start; after the activity is recreated, savedInstanceState
        // is non-null and the SDK is not initialised again.
        if (savedInstanceState == null) {
            CYouPlatform.app().getGameInterface().initSDK(result -> LogUtils.i("initSDK", result));
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        viewModel = new ViewModelProvider(this).get(MainViewModel.class);
        // Registering the view model as an observer lets it react to this activity's lifecycle
        // events.
        getLifecycle().addObserver(viewModel);
        binding.setViewModel(viewModel);
        // The lifecycle owner lets LiveData used in binding expressions update the views while the
        // activity is active.
        binding.setLifecycleOwner(this);
        initCalendar();
        initViewObservable();
        // 背景音乐随主页播放和暂停；永久失去音频焦点时（RxBus 100003）暂停
        music = MediaPlayerHelper.getInstance(getApplicationContext());
        music.setListener(isPlaying -> LogUtils.i("music", isPlaying));
        // The Disposable is kept in focusLoss so onDestroy can end the subscription.
        focusLoss = RxBus.getDefault().toObservable(RxBusBaseMessage.class).filter(m -> m.getCode() == 100003).subscribe(m -> music.pause());
    }

    private void initCalendar() {
        LayoutCalendarViewBinding calendar = binding.layoutCalendar;
        // Sets the header from the calendar's current year and month before any month-change event
        // fires; text_month takes year, then month.
        calendar.txvDate.setText(getString(R.string.text_month, calendar.calendarView.getCurYear(), calendar.calendarView.getCurMonth()));
        calendar.calendarView.setOnMonthChangeListener((year, month) -> calendar.txvDate.setText(getString(R.string.text_month, year, month)));
        calendar.imvLeft.setOnClickListener(v -> calendar.calendarView.scrollToPre());
        calendar.imvRight.setOnClickListener(v -> calendar.calendarView.scrollToNext());
        //开放下载的时间写入系统日历（首页数据到达之前没有时间）
        binding.btnAddCalendar.setOnClickListener(v -> {
            Intent intent = viewModel.writeCalendar();
            // A null intent starts nothing.
            if (intent != null) {
                startActivity(intent);
            }
        });
    }

    private void initViewObservable() {
        viewModel.appIndexData.observe(this, bean -> {
            binding.txvObTime.setText(getString(R.string.text_ob_time, bean.getObTime()));
            // The view model's default scheme dates are added each time home data is posted.
            binding.layoutCalendar.calendarView.addSchemeDate(viewModel.getDefaultSchemeDate());
        });
        viewModel.signMap.observe(this, map -> binding.layoutCalendar.calendarView.addSchemeDate(map));
        viewModel.isSignSuccess.observe(this, success -> binding.layoutCalendar.txvSign.setText(R.string.text_signed));
        viewModel.subscribeSuccess.observe(this, success -> {
            binding.btnSubscribe.setText(R.string.text_subscribed);
            // Passes the latest home data; if none has arrived yet, the value is null and
            // startDownloadWork returns without enqueuing.
            startDownloadWork(viewModel.appIndexData.getValue());
        });
        // true shows the phone number stored in MMKV, false the not-logged-in text.
        viewModel.loginSuccess.observe(this, login -> binding.txvLoginState.setText(
                login ? getString(R.string.text_login_phone, MmkvHelper.getPhoneNumber()) : getString(R.string.text_not_login)));
    }

    /**
     * 预约成功后在后台倒计时、轮询下载地址并下载 APK
     */
    private void startDownloadWork(AppIndexBean bean) {
        if (bean == null) {
            return;
        }
        // Saved to MMKV before enqueuing, even if KEEP then drops the request because a job
        // already exists.
        MmkvHelper.setCountdownTime(bean.getWaitSeconds());
        // The keys seconds, apkMD5 and downloadUrl must match the names the worker reads.
        Data input = new Data.Builder()
                .putLong("seconds", bean.getWaitSeconds())
                .putString("apkMD5", bean.getMd5())
                .putString("downloadUrl", bean.getDownloadUrl())
                .build();
        WorkManager.getInstance(this).enqueueUniqueWork(DOWNLOAD_WORK, ExistingWorkPolicy.KEEP,
                new OneTimeWorkRequest.Builder(CoroutineDownloadWorker.class).setInputData(input).build());
    }

    @Override
    protected void onStart() {
        super.onStart();
        CYouPlatform.app().getLifeCycleInterface().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        CYouPlatform.app().getLifeCycleInterface().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CYouPlatform.app().getLifeCycleInterface().onResume();
        music.play();
        music.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        CYouPlatform.app().getLifeCycleInterface().onPause();
        music.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        CYouPlatform.app().getLifeCycleInterface().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CYouPlatform.app().getLifeCycleInterface().onDestroy();
        // Disposing here stops the RxBus subscription from pausing the music after the activity is
        // gone.
        focusLoss.dispose();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        CYouPlatform.app().getLifeCycleInterface().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CYouPlatform.app().getLifeCycleInterface().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CYouPlatform.app().getLifeCycleInterface().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
