/*
 * Lets the user drag the view with a finger and, on release, slides it horizontally to 13 pixels
 * inside the nearer left or right edge of its parent. A press records the view's start position
 * and the raw screen touch point. Each move sets the position to that start plus the finger's
 * offset, and release or cancel calls moveToEdge.
 */
package com.ixraro.mgp.sdk.mbi.floatview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 可拖动的悬浮容器，松手后吸附到较近的左右边缘
 */
public class CYFloatingMagnetView extends FrameLayout {

    public static final int MARGIN_EDGE = 13;

    public Handler handler = new Handler(Looper.getMainLooper());

    private float downRawX, downRawY, downX, downY;

    public CYFloatingMagnetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = getX();
                downY = getY();
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                // A new press drops any callbacks or messages still queued on this view's
                // main-thread handler.
                handler.removeCallbacksAndMessages(null);
                break;
            case MotionEvent.ACTION_MOVE:
                // Screen coordinates don't shift as the view moves under the finger; e.g. start x
                // 100, press at raw 300, move to raw 340 gives x 140.
                setX(downX + event.getRawX() - downRawX);
                setY(downY + event.getRawY() - downRawY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveToEdge();
                break;
        }
        return true;
    }

    /**
     * 移到较近的一侧边缘
     */
    public void moveToEdge() {
        if (!(getParent() instanceof ViewGroup)) {
            return;
        }
        int parentWidth = ((ViewGroup) getParent()).getWidth();
        // Compares the view's centre with the parent's centre; e.g. parent 1080 wide and view 100
        // wide at x 400: 450 < 540, so it goes left.
        boolean nearLeft = getX() + getWidth() / 2f < parentWidth / 2f;
        // On the right, the left edge lands at 1080 - 100 - 13 = 967.
        float targetX = nearLeft ? MARGIN_EDGE : parentWidth - getWidth() - MARGIN_EDGE;
        animate().x(targetX).setDuration(300).start();
    }
}
