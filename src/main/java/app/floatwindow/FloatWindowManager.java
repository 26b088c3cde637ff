/*
 * Runs a singleton overlay of three windows: a draggable icon, a two-window menu and a delete tip,
 * all added through one WindowManager. initFloatWindow stores the activity as context and asks
 * LoginApi for the float config; the response goes to a callback built with this manager and the
 * listeners. Drags move the icon through iconLayoutParams, clamped to the screen. snapToEdge pins
 * the icon to the nearer side and sets which side the menu opens from. Flags isAttached and
 * isDisabled gate adding and removing the windows, two reused CountDownTimers time the menu, and
 * UI work from other threads is posted to the main looper as Runnables.
 */
package app.floatwindow;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import account.request.LoginApi;
import app.account.core.ResourceUtil;
import app.floatwindow.listener.FloatWindowCallback;
import app.floatwindow.listener.FloatWindowListener;
import app.floatwindow.listener.TouchListener;

/**
 * 悬浮窗管理类
 */
public class FloatWindowManager implements TouchListener {

    /**
     * Holder idiom: the instance is built the first time getInstance reads SingletonHolder, and
     * JVM class initialisation makes that creation happen once.
     */
    private static class SingletonHolder {
        private static FloatWindowManager instance = new FloatWindowManager();
    }

    // 视图相关参数
    FrameLayout iconContainer; // 悬浮图标容器
    LinearLayout iconLayout; // 悬浮图标根布局
    /**
     * Target of every addView, removeView and updateViewLayout here; updateIconPosition and
     * showTip have no try block, so it must be set before they run.
     */
    WindowManager windowManager;
    FloatMenu menuView; // 主菜单布局
    WindowManager.LayoutParams tipLayoutParams;
    /**
     * One params object is shared by both menu windows in showFloatViews; snapToEdge updates only
     * the getFloatWindowMenu window with it.
     */
    private WindowManager.LayoutParams menuLayoutParams;
    RelativeLayout tipLayout; // tip布局
    ImageView tipImage; // 提示背景
    TextView tipText; // 提示文字
    /**
     * x and y hold the icon's screen position, clamped by updateIconPosition and moveIconBy and
     * read by snapToEdge and isInDeleteZone.
     */
    WindowManager.LayoutParams iconLayoutParams; // 悬浮图标参数
    ImageView arrowImage; // 箭头
    Context context;
    // 视图位置相关参数
    float touchOffsetX = 0; // 触摸窗口内相对坐标x
    float touchOffsetY = 0; // 触摸窗口内相对坐标y
    float rawX = 0; // 触摸坐标x
    float rawY = 0; // 触摸坐标y
    /**
     * Used for clamping in moveIconBy, the centre in isInDeleteZone and the half-width slide,
     * while updateIconPosition uses iconContainer's measured size instead.
     */
    int viewWidth; // 悬浮窗口宽度
    int viewHeight; // 悬浮窗口高度
    int deleteZoneWidth; // 删除区域宽度
    /**
     * Added to menuView.menuWidth in snapToEdge when the menu layout has no measured width yet.
     */
    int menuExtraWidth; // menu整合layout宽度的差值
    /**
     * The delete zone's top edge is screenHeight - bottomMargin + bottomExtra.
     */
    int bottomMargin; // 删除区域距底部的距离
    int bottomExtra; // 删除区域底部的偏移
    /**
     * Zero until set; half of it is the threshold that decides the icon's side in snapToEdge.
     */
    int screenWidth = 0; // 屏幕宽度
    int screenHeight = 0; // 屏幕高度
    /**
     * Set by requestShowMenu and cleared by cancelPendingShow; showPendingMenu posts again only
     * while it is true.
     */
    private boolean pendingShow = false; // 是否等待显示
    /**
     * onMove collapses only while true; collapseMenu and removeFloatViews clear it.
     */
    boolean menuVisible = false; // 菜单是否展开
    /**
     * Keeps the windows from being added twice in showFloatViews or removed twice in
     * removeFloatViews.
     */
    private boolean isAttached = false; // 检查视图是否连接/不可连接
    private boolean isOnRightSide = false; // 图标是否在窗口的右侧
    boolean isHidden = false; // 悬浮窗是否隐藏
    boolean isEnabled = true;
    /**
     * Set by onClose; while true showFloatViews adds nothing, and no method here clears it.
     */
    boolean isDisabled = false; // 悬浮窗已关闭,不再显示

    /**
     * Created once by startShowCountdown and reused; start() restarts the same timer from its full
     * length.
     */
    CountDownTimer showMenuTimer; // 倒计时
    CountDownTimer hideMenuTimer;

    // 菜单padding值
    int menuPaddingVertical = 5;
    /**
     * On the right side the menu layout gets padding (55, 5, 145, 5); on the left (145, 5, 55, 5),
     * so the large pad sits on the screen-edge side.
     */
    int menuPaddingSmall = 55;
    int menuPaddingLarge = 145;

    public static FloatWindowManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 构造函数
     */
    private FloatWindowManager() {
        // Params start empty; applyLayoutParams fills type, flags, gravity and size for the menu
        // before it is added.
        iconLayoutParams = new WindowManager.LayoutParams();
        menuLayoutParams = new WindowManager.LayoutParams();
        tipLayoutParams = new WindowManager.LayoutParams();
    }

    /**关闭悬浮窗并不再显示*/
    @Override
    public void onClose() {
        // isDisabled is set before removal so a later showFloatViews call cannot add the windows
        // back.
        isDisabled = true;
        removeFloatViews();
    }

    @Override
    public void onMove(float offsetX, float offsetY) {
        // A drag while the menu is open cancels the show countdown, starts the hide countdown and
        // collapses the menu; the null check covers moves before menuView exists.
        if (null != menuView && menuVisible) {
            cancelShowCountdown(context);
            startHideCountdown(context);
            collapseMenu();
        }
    }

    /**
     * 初始化悬浮窗
     */
    public void initFloatWindow(final Activity activity, final FloatWindowListener actionListener, final FloatWindowCallback callback) {
        // Stored before the asynchronous fetch because setTipSelected, the timers and onMove read
        // it later.
        context = activity;
        // The class built here is app.floatwindow.FloatWindowCallback, not the imported listener
        // interface of the same name.
        LoginApi.getInstance().fetchFloatWindowConfig(new app.floatwindow.FloatWindowCallback(this, activity, actionListener, callback));
    }

    /**
     * 移除悬浮窗口
     */
    final void removeFloatViews() {
        // If any removeView throws, the rest is skipped and isAttached stays true; the exception
        // is swallowed.
        try {
            // The tip is removed whether or not the other windows are attached.
            removeTip();
            if (null != iconContainer && isAttached) {
                windowManager.removeView(iconLayout);
                windowManager.removeView(menuView.getFloatWindowMenu());
                windowManager.removeView(menuView);
                iconContainer.setVisibility(View.GONE);
                menuView.getMenuLayout().setVisibility(View.GONE);
                isAttached = false;
                menuVisible = false;
            }
        } catch (Exception e) {
        }
    }

    /**
     * 移除所有已添加的悬浮视图
     */
    public void removeFloatViewsSafely() {
        // Unlike removeFloatViews it ignores isAttached and leaves every flag as it is; the first
        // removeView that throws ends the rest.
        try {
            if (null != iconLayout) {
                windowManager.removeView(iconLayout);
            }
            if (null != menuView.getFloatWindowMenu()) {
                windowManager.removeView(menuView.getFloatWindowMenu());
            }
            if (null != menuView) {
                windowManager.removeView(menuView);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 显示悬浮窗口
     */
    final void showFloatViews() {
        try {
            // Runs only when the views exist and are not yet attached, so repeated calls add
            // nothing twice.
            if (null != iconContainer && !isAttached) {
                if (!isDisabled) {
                    // Resets menuLayoutParams x and y to 0 on each show; snapToEdge then moves the
                    // menu beside the icon.
                    applyLayoutParams(menuLayoutParams, WindowManager.LayoutParams.WRAP_CONTENT,
                            WindowManager.LayoutParams.WRAP_CONTENT);
                    windowManager.addView(menuView, menuLayoutParams);
                    windowManager.addView(menuView.getFloatWindowMenu(), menuLayoutParams);
                    windowManager.addView(iconLayout, iconLayoutParams);
                    // Placed once all windows are attached, as updateViewLayout needs them there.
                    snapToEdge();
                    // The windows start with the icon shown and the menu layout gone, i.e.
                    // collapsed.
                    iconContainer.setVisibility(View.VISIBLE);
                    menuView.getMenuLayout().setVisibility(View.GONE);
                    isAttached = true;
                    isHidden = false;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 把悬浮窗口定位到侧边框
     */
    final void snapToEdge() {
        try {
            // Example: screenWidth 1080, icon width 120; x 700 is past 540 so it becomes 960,
            // while x 300 becomes 0.
            iconLayoutParams.x = (iconLayoutParams.x > screenWidth / 2) ? screenWidth - iconContainer.getWidth() : 0;
            // Read after snapping, so x 960 gives true and x 0 gives false.
            isOnRightSide = iconLayoutParams.x > screenWidth / 2;
            windowManager.updateViewLayout(iconLayout, iconLayoutParams);
            // Uses the measured menu width when non-zero, else menuView.menuWidth + menuExtraWidth
            // for a menu not laid out yet.
            int menuWidth = ((null != menuView.getMenuLayout()) && (0 != menuView.getMenuLayout().getWidth())) ? menuView.getMenuLayout().getWidth() : (menuView.menuWidth + menuExtraWidth);
            // The menu is aligned to the icon's edge: on the right its right border meets the
            // screen edge, on the left it starts at 0.
            menuLayoutParams.x = (iconLayoutParams.x > screenWidth / 2) ? screenWidth - menuWidth : 0;
            menuLayoutParams.y = iconLayoutParams.y;
            windowManager.updateViewLayout(menuView.getFloatWindowMenu(), menuLayoutParams);
        } catch (Exception e) {}
    }

    /**
     * 更新悬浮窗口的位置
     */
    final void updateIconPosition() {
        // Top-left corner equals the finger position minus the touch offset inside the icon.
        int x = (int) (rawX - touchOffsetX);
        int y = (int) (rawY - touchOffsetY);
        int maxAcceptXLocation = screenWidth - iconContainer.getWidth();
        int maxAcceptYlocation = screenHeight - iconContainer.getHeight();
        // Clamped to [0, max]; with screenWidth 1080 and icon width 120, x -15 becomes 0 and x
        // 1000 becomes 960.
        x = (x > 0) ? ((x > maxAcceptXLocation) ? maxAcceptXLocation : x) : 0;
        y = (y > 0) ? ((y > maxAcceptYlocation) ? maxAcceptYlocation : y) : 0;
        iconLayoutParams.x = x;
        iconLayoutParams.y = y;
        windowManager.updateViewLayout(iconLayout, iconLayoutParams);
    }

    /**
     * 按偏移量移动悬浮图标并限制在屏幕内,同时刷新删除提示的样式
     */
    void moveIconBy(int offsetX, int offsetY) {
        // Moves relative to the current position and clamps with viewWidth and viewHeight, but
        // never calls updateViewLayout, so the caller must push the params.
        iconLayoutParams.x += offsetX;
        iconLayoutParams.y += offsetY;
        if (iconLayoutParams.x <= 0) {
            iconLayoutParams.x = 0;
        }
        int maxX = screenWidth - viewWidth;
        if (iconLayoutParams.x >= maxX) {
            iconLayoutParams.x = maxX;
        }
        if (iconLayoutParams.y <= 0) {
            iconLayoutParams.y = 0;
        }
        int maxY = screenHeight - viewHeight;
        if (iconLayoutParams.y >= maxY) {
            iconLayoutParams.y = maxY;
        }
        // While the tip is shown, its highlight follows whether the icon's centre is in the delete
        // zone.
        if (isTipAttached()) {
            setTipSelected(isInDeleteZone());
        }
    }

    /**
     * 设置悬浮窗口的布局参数
     * @param params
     */
    void applyLayoutParams(WindowManager.LayoutParams params, int width, int height) {
        // TYPE_PHONE makes an overlay window; FLAG_NOT_FOCUSABLE leaves key input to the app
        // below, and FLAG_WATCH_OUTSIDE_TOUCH reports outside touches as ACTION_OUTSIDE.
        params.type = WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        // Assigned, not OR-ed, so any flags the params had before are dropped.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.flags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        params.alpha = 1.0f;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.x = 0;
        params.y = 0;
        params.width = width;
        params.height = height;
    }

    /**
     * 取消等待显示并在主线程刷新
     */
    public void cancelPendingShow() {
        // Cleared before posting, so a showPendingMenu call after this posts nothing.
        pendingShow = false;
        // The runnable is posted to the main looper, so this may be called from any thread.
        new Handler(Looper.getMainLooper()).post(new FirstRefreshRunnable(this));
    }

    /**
     * 显示删除提示
     */
    final void showTip() {
        // Removing first keeps addView from getting a tip already attached, and the tip starts
        // unselected.
        removeTip();
        setTipSelected(false);
        windowManager.addView(tipLayout, tipLayoutParams);
    }

    /**
     * 在主线程移除悬浮窗
     */
    public void postRemoveFloatViews() {
        // Posts the work to the main looper, so any thread may call it.
        new Handler(Looper.getMainLooper()).post(new SecondRefreshRunnable(this));
    }

    /**
     * 有等待中的显示请求时再次请求显示
     */
    public void showPendingMenu() {
        if (pendingShow) {
            requestShowMenu();
        }
    }

    /**
     * 标记等待显示并在主线程恢复
     */
    public void requestShowMenu() {
        // pendingShow stays true until cancelPendingShow, so each showPendingMenu call posts
        // another RecoverRunnable.
        pendingShow = true;
        new Handler(Looper.getMainLooper()).post(new RecoverRunnable(this));
    }

    /**
     * 悬浮图标是否位于删除区域
     * @return
     */
    final boolean isInDeleteZone() {
        // Uses the icon centre; e.g. screenWidth 1080 and deleteZoneWidth 200 gives a zone spanning x
        // 440..640.
        int centerX = iconLayoutParams.x + viewWidth / 2;
        int deleteLeft = (screenWidth - deleteZoneWidth) / 2;
        int deleteRight = screenWidth / 2 + deleteZoneWidth / 2;
        // Vertical test also uses the icon centre: screenHeight 1920, bottomMargin 300 and
        // bottomExtra 50 need centre y of 1670 or more.
        return iconLayoutParams.y + viewHeight / 2 >= screenHeight - bottomMargin + bottomExtra
                && centerX >= deleteLeft && centerX <= deleteRight;
    }

    /**
     * 删除提示是否已添加到窗口
     */
    private boolean isTipAttached() {
        // A non-null parent is taken to mean the tip window is currently added.
        return null != tipLayout && null != tipLayout.getParent();
    }

    /**
     * Does nothing when the tip is not added, so showTip and removeFloatViews call it without
     * checking first.
     */
    final void removeTip() {
        if (isTipAttached()) {
            windowManager.removeView(tipLayout);
        }
    }

    /**
     * 设置删除提示的选中样式
     * @param isSelected
     */
    public void setTipSelected(boolean isSelected) {
        // Needs tipImage, tipText and context set; the drawable and colour ids are looked up by
        // resource name on each call.
        if (isSelected) {
            tipImage.setBackgroundResource(ResourceUtil.getDrawableId("mgp_sdk_2_0_float_hide_tip_sel"));
            tipText.setTextColor(context.getResources().getColor(ResourceUtil.getColorId("mgp_sdk_pressed_float_tab_title")));
        } else {
            tipImage.setBackgroundResource(ResourceUtil.getDrawableId("mgp_sdk_2_0_float_hide_tip_nor"));
            tipText.setTextColor(context.getResources().getColor(ResourceUtil.getColorId("mgp_sdk_sel_float_tab_title")));
        }
    }

    /**
     * 收起菜单动画
     */
    final void collapseMenu() {
        if (null != menuView.getMenuLayout()) {
            ScaleAnimation shrinkAnim; // 收缩动画
            // 右边
            if (isOnRightSide) {
                // Pivot at the layout's right edge (RELATIVE_TO_SELF 1f), so the width shrinks
                // toward the right screen edge.
                menuView.getMenuLayout().setPadding(menuPaddingSmall, menuPaddingVertical, menuPaddingLarge, menuPaddingVertical);
                shrinkAnim = new ScaleAnimation(1f, 0f, 1f, 1f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 1f);
            }
            // 左边
            else {
                menuView.getMenuLayout().setPadding(menuPaddingLarge, menuPaddingVertical, menuPaddingSmall, menuPaddingVertical);
                // This constructor takes absolute pivots, so (1, 1) px puts the pivot at the
                // layout's left edge and the menu shrinks toward it.
                shrinkAnim = new ScaleAnimation(1f, 0f, 1f, 1f, 1f, 1f);
            }
            shrinkAnim.setDuration(300);
            shrinkAnim.setInterpolator(new DecelerateInterpolator());
            // fillAfter keeps the zero width after the 300 ms; HideMenuAnimListener receives the
            // end of the animation.
            shrinkAnim.setFillAfter(true);
            shrinkAnim.setAnimationListener(new HideMenuAnimListener(this));
            // Cleared when the animation starts, not when it ends, so an onMove during the 300 ms
            // does not collapse again.
            menuVisible = false;
            menuView.getMenuLayout().startAnimation(shrinkAnim);
        }
    }

    /**
     * 展开菜单动画
     */
    final void expandMenu() {
        if (null != menuView.getMenuLayout()) {
            // Both the menu window and its layout are made visible before animating, since a GONE
            // view draws nothing.
            menuView.getFloatWindowMenu().setVisibility(View.VISIBLE);
            menuView.getMenuLayout().setVisibility(View.VISIBLE);
            ScaleAnimation expandAnim;
            // 右边
            if (isOnRightSide) {
                menuView.getMenuLayout().setPadding(menuPaddingSmall, menuPaddingVertical, menuPaddingLarge, menuPaddingVertical);
                expandAnim = new ScaleAnimation(0f, 1f, 1f, 1f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 1f);
            }
            // 左边
            else {
                menuView.getMenuLayout().setPadding(menuPaddingLarge, menuPaddingVertical, menuPaddingSmall, menuPaddingVertical);
                expandAnim = new ScaleAnimation(0f, 1f, 1f, 1f, 1f, 1f);
            }
            expandAnim.setDuration(300);
            expandAnim.setInterpolator(new DecelerateInterpolator());
            expandAnim.setFillAfter(true);
            expandAnim.setAnimationListener(new ShowMenuAnimListener(this));
            menuView.getMenuLayout().startAnimation(expandAnim);
        }
    }

    /**
     * 悬浮图标移向边缘的动画
     */
    final void slideIconToEdge() {
        if (null != iconContainer) {
            TranslateAnimation slideAnim;
            float curPorX;
            // 右边
            if (isOnRightSide) {
                // viewWidth / 2 is integer division: width 120 gives 60 on the right and -60 on
                // the left, half the icon pushed off screen.
                curPorX = viewWidth / 2;
                // From and to are equal, so the icon jumps at once; the 300 ms only delays
                // IconSlidOutListener, and fillAfter holds the shift.
                slideAnim = new TranslateAnimation(curPorX, curPorX, 0, 0);
            }
            // 左边
            else {
                curPorX = -viewWidth / 2;
                slideAnim = new TranslateAnimation(curPorX, curPorX, 0, 0);
            }
            slideAnim.setDuration(300);
            slideAnim.setFillAfter(true);
            slideAnim.setAnimationListener(new IconSlidOutListener(this));
            iconContainer.startAnimation(slideAnim);
        }
    }

    /**
     * 悬浮图标复位动画
     */
    final void slideIconBack() {
        if (null != iconContainer) {
            TranslateAnimation slideAnim;
            // 右边
            if (isOnRightSide) {
                // Both branches reset the translation to zero; the duration only delays
                // IconSlidBackListener.
                slideAnim = new TranslateAnimation(0, 0, 0, 0);
            }
            // 左边
            else {
                slideAnim = new TranslateAnimation(0, 0, 0, 0);
            }
            slideAnim.setDuration(300);
            slideAnim.setFillAfter(true);
            slideAnim.setAnimationListener(new IconSlidBackListener(this));
            iconContainer.startAnimation(slideAnim);
        }
    }

    /**
     * 开始10秒倒计时
     */
    final void startShowCountdown(Context context) {
        if (null == showMenuTimer) {
            // 10秒倒计时
            showMenuTimer = new AutoHideTimer(this, 10 * 1000, 1000, context);
        }
        showMenuTimer.start();
    }

    /**
     * 取消定时器
     */
    void cancelShowCountdown(Context context) {
        if (null != showMenuTimer) {
            // Dispatches false before cancelling; with no timer created yet nothing happens at
            // all.
            dispatchMenuState(context, false);
            showMenuTimer.cancel();
        }
    }

    /**
     * 开始5秒倒计时
     */
    final void startHideCountdown(Context context) {
        if (null == hideMenuTimer) {
            // 5秒倒计时
            hideMenuTimer = new TipTimer(this, 5 * 1000, 1000, context);
        }
        hideMenuTimer.start();
    }

    /**
     * 取消定时器任务
     */
    final void cancelHideCountdown(Context context) {
        if (null != hideMenuTimer) {
            // Like cancelShowCountdown, it posts a false state first and does nothing if the timer
            // was never created.
            dispatchMenuState(context, false);
            hideMenuTimer.cancel();
        }
    }

    /**
     * 在主线程分发菜单状态
     * @param showMenu
     */
    void dispatchMenuState(Context context, boolean showMenu) {
        Handler handler = new Handler(Looper.getMainLooper());
        // RotateIconRunnable takes this manager, the flag and the context to the main thread.
        handler.post(new RotateIconRunnable(this, showMenu, context));
    }

    /**
     * 箭头的旋转角度
     */
    final void rotateArrowIn() {
        if (null != arrowImage) {
            // rotationY runs from 360 to 0 over 300 ms, one full turn ending at the rest angle.
            ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(arrowImage, "rotationY", 360, 0);
            rotateAnim.setDuration(300);
            rotateAnim.start();
        }
    }

    /**
     * 箭头的旋转回到原始角度
     */
    final void rotateArrowOut() {
        if (null != arrowImage) {
            // Same 360-to-0 turn over 300 ms, so the arrow ends at 0 whichever method ran.
            ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(arrowImage, "rotationY", 360, 0);
            rotateAnim.setDuration(300);
            rotateAnim.start();
        }
    }

}
