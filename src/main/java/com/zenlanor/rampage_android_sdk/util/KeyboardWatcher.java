/*
 * Keeps an activity's content root sized to the area the soft keyboard leaves visible. A global
 * layout listener measures the visible window height on each pass. When that height changes, the
 * listener sets the root's layout height and requests a new layout, and if the static callback is
 * set it reapplies the fullscreen flags.
 */
package com.zenlanor.rampage_android_sdk.util;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.zenlanor.rampage_android_sdk.activity.Rampage_android_sdkActivity;
import com.zenlanor.rampage_android_sdk.config.DeviceHelper;

//监视软件盘高度
public class KeyboardWatcher {
    public View contentView;//这是Activity的内容视图
    public int statusBarHeight;
    public int lastHeight;
    public FrameLayout.LayoutParams contentParams;
    /**
     * Static, so every watcher shares it; when set it must be a KeyboardCallbackImpl, because the
     * resize code casts it to that type to reach the activity.
     */
    public static KeyboardCallback callback;
    public interface KeyboardCallback{
    }

    public KeyboardWatcher(Activity activity) {
        statusBarHeight = DeviceHelper.getStatusBarHeight(activity);
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);//内容视图的根布局
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                computeUsableHeight();//计算视图显示区域的高度
            }
        });
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();//获取内容视图的布局参数
    }

    private void computeUsableHeight() {
        Rect visibleFrame = new Rect();//显示区域
        contentView     .getWindowVisibleDisplayFrame(visibleFrame);//获取视图显示区域
        int usableHeight = visibleFrame.bottom - visibleFrame.top;//当前视图最大显示区域的高度(屏幕高度-键盘的高度)
        if (usableHeight != lastHeight){//比较 前后两次 高度 有变化的时候
            int screenHeight = contentView.getRootView().getHeight();//当前屏幕完整高度
            int heightDifference = screenHeight - usableHeight; //键盘的高度
            // A gap of more than a quarter of the screen counts as a keyboard: with screenHeight
            // 2400 and a visible height of 1400, the gap is 1000 > 600, while a 63-pixel status
            // bar gap is not.
            if (heightDifference > (screenHeight / 4)) {
                // keyboard probably just became visible //键盘弹起后将可用视图的高度设置为： 除了键盘的高度
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // Equals usableHeight plus statusBarHeight, for example 1400 + 63 = 1463, so
                    // the root extends to the bottom of the visible frame measured from the screen
                    // top.
                    contentParams.height = screenHeight - heightDifference + statusBarHeight;
                } else {
                    contentParams.height = screenHeight - heightDifference;

                }
                if (callback != null){
                    // 重新应用Activity窗口的全屏设置
                    Rampage_android_sdkActivity activity = ((Rampage_android_sdkActivity.KeyboardCallbackImpl) callback).activity;
                    Rampage_android_sdkActivity.applyFullscreenFlags(activity, activity.getWindow());
                }
            } else {
                // keyboard probably just became hidden // 键盘隐藏时,将高度设置为屏幕高度
                contentParams.height = screenHeight;
                if (callback != null){
                    Rampage_android_sdkActivity activity = ((Rampage_android_sdkActivity.KeyboardCallbackImpl) callback).activity;
                    Rampage_android_sdkActivity.applyFullscreenFlags(activity, activity.getWindow());
                }
            }
            contentView.requestLayout();
            // Recording the height turns the layout pass triggered by requestLayout into a no-op,
            // since the height has not changed.
            lastHeight = usableHeight;
        }
    }
}
