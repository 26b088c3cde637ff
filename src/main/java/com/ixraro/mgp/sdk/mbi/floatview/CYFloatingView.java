/*
 * Shows a floating view with a countdown label and an auth label, runs a per-second countdown, and
 * turns countdown ticks and touches into MagnetViewListener callbacks. startCountdown creates a
 * CountdownUtils whose onProgress posts each remaining-second value to timerHandler for the label.
 * It also checks that value against fixed points: the usage warning at 600 seconds, its end at
 * 590, and two points derived from the time left before the night window. A touch counts as a
 * click when it lasts under CLICK_DURATION ms and ends inside authView's on-screen bounds. Call
 * setViewClickText before startCountdown, because the type it stores decides whether the timed
 * callbacks fire.
 */
package com.ixraro.mgp.sdk.mbi.floatview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixraro.mgp.sdk.mbi.floatview.utils.CYLog;
import com.ixraro.mgp.sdk.mbi.floatview.utils.CountdownUtils;
import com.ixraro.mgp.sdk.mbi.floatview.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.mbi.floatview.utils.TimeUtils;

@SuppressLint("ViewConstructor")
public class CYFloatingView extends CYFloatingMagnetView {
    /**
     * Upper bound in milliseconds between ACTION_DOWN and ACTION_UP for a touch to count as a
     * click.
     */
    public static final int CLICK_DURATION = 150;
    public MagnetViewListener magnetViewListener;
    /**
     * Set only by setViewClickText; the values 1 and 2 enable the timed listener callbacks in
     * startCountdown.
     */
    public int viewClickType;


    public TextView timerView;
    public TextView authView;
    public LinearLayout rootLayout;
    /**
     * Wall-clock millis of the last ACTION_DOWN, read by isClickGesture.
     */
    public long touchDownTime;



    public CYFloatingView(@NonNull Context context) {
        super(context, null);

        // Must run before the lookups below, since the layout and every id are resolved by name
        // against the application package; the layout is inflated with this view as its parent, so
        // the found children live inside it.
        ResourcesUtil.init(context);
        View view = inflate(context, ResourcesUtil.getLayout("ixraro_floating_view"), this);
        rootLayout = view.findViewById(ResourcesUtil.getId("mgp_sdk_float_root_ly"));
        timerView = view.findViewById(ResourcesUtil.getId("mgp_sdk_float_timer"));
        authView = view.findViewById(ResourcesUtil.getId("mgp_sdk_float_auth"));


    }

    /**
     * Night window bounds in HH:mm:ss passed to TimeUtils; a start later than the end marks a
     * window that crosses midnight. startCountdown reads them once, so set them before starting.
     */
    public String nightStartTime = "22:00:00";
    public String nightEndTime = "08:00:00";


    /**
     * Remaining-seconds value (600) at which the usage warning fires; 590, ten ticks later, ends
     * it.
     */
    public final int totalCountdownSeconds = 10 * 60;
    public CountdownUtils countdown;
    /**
     * Snapshot of viewClickType taken when the countdown starts.
     */
    public boolean isActionRequired = false;

    /**
     * 启动倒计时
     */
    public void startCountdown(long seconds) {

        // Read once here, so a later setViewClickText does not change which callbacks this
        // countdown fires.
        isActionRequired = viewClickType == 1 || viewClickType == 2;

        //离夜晩剩余时间
        long realOnLineSeconds = seconds - TimeUtils.getRealOnLineTimeSeconds(seconds * 1000, nightStartTime, nightEndTime);
        final int banTimes = (int) realOnLineSeconds;
        //离夜晩5分钟时间点
        final int banDoneTime = banTimes + 5 * 60;
        // Shows the full duration at once, before any tick arrives.
        timerView.setText(TimeUtils.secondToTime(seconds));
        //开始倒计时
        countdown = new CountdownUtils(seconds, new CountdownUtils.countdownListener() {
            @Override
            public void onDone() {
                if (magnetViewListener != null)
                    magnetViewListener.onTimerDone(CYFloatingView.this);
            }

            @Override
            public void onProgress(long current) {
                // The value goes through timerHandler, which was created on the thread that built
                // this view, so the label update is queued there instead of running inside the
                // tick.
                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putLong("current", current);
                msg.setData(bundle);
                timerHandler.sendMessage(msg);
                //每回调一次更新一下View的ZIndex
                bringToFront();
                if (isActionRequired) {
                    // Equality tests work because each value is delivered once, so each callback
                    // fires at most once per run, and only if the countdown starts at or above
                    // that value.
                    if (current == totalCountdownSeconds) {
                        if (magnetViewListener != null)
                            magnetViewListener.onTimerTenWarning(CYFloatingView.this);
                    }
                    if (current == totalCountdownSeconds - 10) {
                        if (magnetViewListener != null)
                            magnetViewListener.onTimerTenWarningDone(CYFloatingView.this);
                    }

                    // banDoneTime is 300 counted seconds before banTimes, so onBanFiveWarning
                    // always precedes onBanDone.
                    if (banTimes > 0 && current == banDoneTime) {
                        if (magnetViewListener != null)
                            magnetViewListener.onBanFiveWarning(CYFloatingView.this);
                    }
                    if (banTimes > 0 && current == banTimes) {
                        if (magnetViewListener != null)
                            magnetViewListener.onBanDone(CYFloatingView.this);
                    }
                }
            }
        });
        countdown.start();
    }



    /**
     * 异步提示
     */
    public Handler clickHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Only messages tagged arg1 == 1 by sendViewClickType are acted on.
            if (msg.arg1 == 1) {
                if (authView != null) {
                    Bundle data = msg.getData();
                    int type = data.getInt("type");
                    setViewClickText(type);
                }
            }
        }
    };

    /**
     * 发送消息给UI线程 抽离函数
     *
     * @param type 按钮类别
     */
    public void sendViewClickType(int type) {
        //发送提示消息给UI线程
        Message msg = new Message();
        // Lets callers on any thread change the label type; the change is applied later on
        // clickHandler's thread.
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        msg.setData(bundle);
        msg.arg1 = 1;
        clickHandler.sendMessage(msg);
    }

    /**
     * Receives remaining seconds from onProgress; 0 is never shown, so the label keeps its last
     * positive value.
     */
    public Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            Bundle bundle = msg.getData();
            long current = bundle.getLong("current");
            if (current > 0) {
                timerView.setText(TimeUtils.secondToTime(current));
            }

        }
    };


    /**
     * Affects only countdowns started afterwards, since startCountdown reads these fields once.
     */
    public void setNightTimes(String st, String end) {
        this.nightStartTime = st;
        this.nightEndTime = end;
    }



    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clearing pending work first means repeated attaches leave a single moveToEdge, 2000 ms
        // after the latest attach.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                moveToEdge();
            }
        }, 2000);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

    }

    public int getViewClickType() {
        return viewClickType;
    }


    /**
     * 通知浮窗被点击
     */
    public void notifyClick() {
        if (magnetViewListener != null) {
            magnetViewListener.onClick(this);
        }
    }

    /**
     * 隐藏容器布局
     */
    public void hideRootLayout() {
        if (rootLayout != null) {
            rootLayout.setVisibility(GONE);
        }
    }

    public void showRootLayout() {
        if (rootLayout != null) {
            rootLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * 判断是否为点击事件
     *
     * @return 点击事件
     */
    public boolean isClickGesture() {
        // Example: a down at t and an up at t+120 ms counts as a click; an up at t+150 ms does
        // not.
        return System.currentTimeMillis() - touchDownTime < CLICK_DURATION;
    }

    /**
     * 通知移除浮窗
     */
    public void notifyRemove() {
        if (magnetViewListener != null) {
            magnetViewListener.onRemove(this);
        }
    }

    /**
     * Resets the shared CountdownUtils counter and cancels its pending tick; nulling the reference
     * makes a second call a no-op.
     */
    public void stopCountdown() {
        CYLog.dd("float stopFloatingTimer()");
        if (countdown != null) {
            countdown.stop();
            countdown = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The superclass still sees every event, but its result is ignored and true is returned so
        // this view keeps receiving the gesture.
        super.onTouchEvent(event);

        if (event == null) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownTime = System.currentTimeMillis();
                clearAnimation();
                break;
            case MotionEvent.ACTION_UP:
                // Raw coordinates are screen-relative, matching getLocationOnScreen in
                // isInsideView.
                if (isClickGesture() && isInsideView(authView, event.getRawX(), event.getRawY())) {
                    notifyClick();
                }
                break;
        }
        return true;
    }

    /**
     * Bounds are inclusive on all sides: a point at exactly left + width still counts as inside.
     */
    private boolean isInsideView(View view, float x, float y) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);  // 获取view的绝对坐标
        if (x >= location[0] && x <= location[0] + view.getWidth() && y >= location[1] && y <= location[1] + view.getHeight()) {
            return true;
        } else {
            return false;
        }
    }

    public void setMagnetViewListener(MagnetViewListener magnetViewListener) {
        this.magnetViewListener = magnetViewListener;
    }

    /**
     * 按钮文字设置
     *
     * @param type 按钮类别
     */
    public void setViewClickText(int type) {
        // Stored before the switch, so an unknown type is kept as given while the default text
        // shows. Only types 1 and 2 hide rootLayout, and no case shows it again.
        viewClickType = type;
        switch (type) {
            case 0: {
                authView.setText(ResourcesUtil.getString("mgp_float_auth_text"));
            }
            break;
            case 1: {
                hideRootLayout();
                authView.setText(ResourcesUtil.getString("mgp_float_auth_update_text"));
            }
            break;
            case 2: {
                hideRootLayout();
                authView.setText(ResourcesUtil.getString("mgp_float_switch_text"));
            }
            break;
            default: {
                //默认情况就显示未认证信息
                authView.setText(ResourcesUtil.getString("mgp_float_auth_text"));
            }
        }
    }
}
