/*
 * Singleton that owns at most one countdown floating view and a weak reference to the FrameLayout
 * it belongs in, normally an Activity's android.R.id.content. attach may run before show: it
 * records the container, and show later creates the view from CYContext with the stored layout
 * params and adds it there. When an Activity changes, attach moves an existing view to the new
 * container, and detach removes it and clears the container only if it still matches. remove stops
 * the countdown and drops the view, so the next show builds a new one; every other call forwards
 * to the view and does nothing when none exists.
 */
package com.ixraro.mgp.sdk.mbi.floatview;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.ixraro.mgp.sdk.mbi.floatview.utils.CYContext;

import java.lang.ref.WeakReference;

/**
 * 防沉迷倒计时悬浮条的管理者（单例）：悬浮条挂在当前可见 Activity 的内容区上，onStart 时 attach，onStop 时 detach
 */
public class CYFloating implements IFloatingView {

    /**
     * Created at class load; get always returns this one instance.
     */
    private static final CYFloating INSTANCE = new CYFloating();

    private CYFloatingView floatingView;
    /**
     * Weak, so an Activity's view tree can be collected while the singleton stays alive.
     */
    private WeakReference<FrameLayout> container;
    /**
     * Kept for views that show creates later; the default is wrap content, at the start edge,
     * vertically centred, with the magnet edge margin on the left.
     */
    private ViewGroup.LayoutParams layoutParams = defaultParams();

    public static CYFloating get() {
        return INSTANCE;
    }

    private static FrameLayout.LayoutParams defaultParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL);
        params.leftMargin = CYFloatingMagnetView.MARGIN_EDGE;
        return params;
    }

    private FrameLayout getContainer() {
        return container == null ? null : container.get();
    }

    private static FrameLayout getActivityRoot(Activity activity) {
        try {
            // Returns null if the lookup or the cast throws, for example when the content view is
            // not a FrameLayout.
            return (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public CYFloatingMagnetView getView() {
        return floatingView;
    }

    @Override
    public CYFloating attach(@NonNull Activity activity) {
        return attach(getActivityRoot(activity));
    }

    @Override
    public CYFloating attach(FrameLayout frameLayout) {
        // Records the container even when there is no view yet, so a later show adds the view
        // there; a null frame clears the target.
        if (frameLayout == null || floatingView == null) {
            container = new WeakReference<>(frameLayout);
            return this;
        }
        // Already in this container: nothing to do.
        if (floatingView.getParent() == frameLayout) {
            return this;
        }
        // A view can have only one parent, so it is first taken out of the previous container;
        // addView would throw otherwise.
        if (floatingView.getParent() != null) {
            ((ViewGroup) floatingView.getParent()).removeView(floatingView);
        }
        container = new WeakReference<>(frameLayout);
        frameLayout.addView(floatingView);
        return this;
    }

    @Override
    public CYFloating detach(@NonNull Activity activity) {
        return detach(getActivityRoot(activity));
    }

    @Override
    public CYFloating detach(FrameLayout frameLayout) {
        // Removes the view only if it sits in this container.
        if (floatingView != null && frameLayout != null && floatingView.getParent() == frameLayout) {
            frameLayout.removeView(floatingView);
        }
        // A new Activity's onStart runs before the old one's onStop, so the stored container is
        // cleared only if it is still this one, which keeps a newer attach intact.
        if (getContainer() == frameLayout) {
            container = null;
        }
        return this;
    }

    @Override
    public CYFloating layoutParams(ViewGroup.LayoutParams params) {
        // Stored for views created later and also applied to the current one.
        layoutParams = params;
        if (floatingView != null) {
            floatingView.setLayoutParams(params);
        }
        return this;
    }

    @Override
    public CYFloating listener(MagnetViewListener listener) {
        // Applies only to the view that currently exists.
        if (floatingView != null) {
            floatingView.setMagnetViewListener(listener);
        }
        return this;
    }

    /**
     * 创建悬浮条（已有时沿用），并放入当前容器
     */
    @Override
    public CYFloating show() {
        // An existing view, with its countdown, is kept as it is and not moved here; attach
        // handles moving.
        if (floatingView == null) {
            floatingView = new CYFloatingView(CYContext.get());
            floatingView.setLayoutParams(layoutParams);
            // With no container recorded, the view stays unattached until attach is called.
            FrameLayout frameLayout = getContainer();
            if (frameLayout != null) {
                frameLayout.addView(floatingView);
            }
        }
        return this;
    }

    /**
     * 停止倒计时并移除悬浮条
     */
    @Override
    public CYFloating remove() {
        if (floatingView != null) {
            // The countdown is stopped before the view is dropped.
            floatingView.stopCountdown();
            if (floatingView.getParent() != null) {
                ((ViewGroup) floatingView.getParent()).removeView(floatingView);
            }
            // Cleared so that the next show builds a new view.
            floatingView = null;
        }
        return this;
    }

    public CYFloating setViewClickText(int type) {
        // This and the following methods forward to the view and do nothing before show or after
        // remove.
        if (floatingView != null) {
            floatingView.setViewClickText(type);
        }
        return this;
    }

    /**
     * 夜间禁止时段（HH:mm:ss）
     */
    public CYFloating setUnderTime(String startTime, String endTime) {
        if (floatingView != null) {
            floatingView.setNightTimes(startTime, endTime);
        }
        return this;
    }

    /**
     * @param seconds 剩余在线时长，秒
     */
    public void startTimer(long seconds) {
        if (floatingView != null) {
            floatingView.startCountdown(seconds);
        }
    }

    /**
     * 显示剩余时间
     */
    public void showFloating() {
        if (floatingView != null) {
            floatingView.showRootLayout();
        }
    }

    /**
     * 隐藏剩余时间
     */
    public void hideFloating() {
        if (floatingView != null) {
            floatingView.hideRootLayout();
        }
    }
}
