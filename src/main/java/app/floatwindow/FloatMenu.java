/*
 * Builds the floating menu panel from an inflated layout and shows only the buttons that the
 * FloatWindow configuration enables. Each button gets its own small listener class that calls back
 * into this menu, for example to open the hide or post bar confirmation dialogs. initMenu must run
 * first, because it creates the views that the getters and touch handling read. Touches outside
 * the menu's bounds, and the opening of a dialog, are reported to the TouchListener as onMove(-1,
 * -1).
 */
package app.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixraro.mgp.sdk.mbi.account.bean.FloatWindow;
import com.ixraro.mgp.sdk.mbi.account.ui.widget.CustomDialog;

import java.net.URLDecoder;

import app.account.core.AccountLogger;
import app.account.core.ResourceUtil;
import app.floatwindow.listener.FloatWindowListener;
import app.floatwindow.listener.TouchListener;

public class FloatMenu extends LinearLayout {

    private final String forumUrl =
            "https://tieba.baidu.com/f?ie=utf-8&kw=%E5%88%80%E5%89%91%E6%96%97%E7%A5%9E%E4%BC%A0&fr=search";
    /**
     * Width that menuLayout measured with the buttons made visible; it stays zero until initMenu
     * finishes.
     */
    public int menuWidth;
    /**
     * Gets onMove(-1, -1) when a dialog opens or when a touch lands outside the menu.
     */
    TouchListener callback;
    Activity activity;
    private View floatWindowMenu;
    private LinearLayout menuButton1;
    private LinearLayout menuButton2;
    private LinearLayout menuButton3;
    private LinearLayout menuButton4;
    private LinearLayout menuButton5;
    private LinearLayout menuButton6;
    private LinearLayout menuButton7;
    private LinearLayout menuButton8;
    private LinearLayout menuButton9;

    private LinearLayout menuLayout;

    private View divider1;
    private View divider2;
    private View divider3;
    private View divider4;
    private View divider5;
    private View divider6;
    private View divider7;
    private View divider8;


    public FloatMenu(Context context, TouchListener callback) {
        super(context);
        // The cast requires an Activity; any other Context makes the constructor throw
        // ClassCastException.
        activity = (Activity) context;
        this.callback = callback;
    }

    /** 隐藏悬浮球确认框 */
    final void confirmHideBall() {
        // Nothing is shown when activity is null. Both dialog listeners get this menu and the
        // dialog they belong to.
        if (activity != null) {
            callback.onMove(-1, -1);
            CustomDialog dialog = new CustomDialog(activity);
            dialog.setTitle("提示");
            dialog.setMessage("确定要隐藏悬浮球按钮吗？重启游戏后将再次开启。");
            dialog.setYesOnclickListener("确定", new HideBallConfirmListener(this, dialog));
            dialog.setNoOnclickListener("取消", new DialogCancelNoListener(this, dialog));
            dialog.show();
        }
    }

    /** 论坛确认框 */
    final void confirmOpenPostbar(FloatWindow window) {
        // Same pattern as confirmHideBall; the yes listener also keeps the window, so it has the
        // address when confirmed.
        if (activity != null) {
            callback.onMove(-1, -1);
            CustomDialog customDialog = new CustomDialog(activity);
            customDialog.setTitle("提示");
            customDialog.setMessage("是否前往贴吧？");
            customDialog.setYesOnclickListener("确定", new PostbarConfirmListener(this, customDialog,
                    window));
            customDialog.setNoOnclickListener("取消", new DialogDismissNoListener(this,
                    customDialog));
            customDialog.show();
        }
    }

    /** 判断该控件是否被点击到 */
    private boolean isTouchInside(View floatWindowMenu, MotionEvent event) {
        // Builds the menu's box from its on-screen top-left corner and its size, and counts the
        // edges as inside. For a menu at (100, 40) sized 200 by 300, x from 100 to 300 and y from
        // 40 to 340 pass.
        int location[] = new int[2];
        floatWindowMenu.getLocationOnScreen(location);
        int viewX = location[0];// menu的最小x的值
        int viewY = location[1];// menu的最小y的值
        // menu的最大x的值，menu的最小x的值 + menu的宽度 即为menu的最大宽度
        // menu的最大y的值，menu的最小y的值 + menu的高度 即为menu的最大高度
        if (event.getX() >= viewX && event.getX() <= viewX + floatWindowMenu.getWidth() && event
                .getY() >= viewY && event.getY() <= viewY + floatWindowMenu.getHeight()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Decodes the stored address as UTF-8, parses it to a Uri and sends an ACTION_VIEW intent.
     * resolveActivity guards the start; if no app can handle the intent, a toast from a string
     * resource is shown instead. A null activity, window or address does nothing. Any exception,
     * such as a malformed percent escape, is only logged.
     */
    final void openPostbar(FloatWindow window) {
        if (activity != null && window != null && window.getPostbarurl() != null) {
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                String url = URLDecoder.decode(window.getPostbarurl(), "UTF-8");//对传入的字符串进行解码
                Uri content_url = Uri.parse(url);//将URL转换为Uri
                intent.setData(content_url);
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(intent);
                } else {
                    Toast.makeText(activity, ResourceUtil.getString(
                            "mgp_sdk_2_0_error_uninstall_browser"),
                            Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                AccountLogger.logException(e);
            }
        }
    }

    /**
     * Only turns buttons on: each true feature flag makes its button and divider visible, and
     * nothing here hides one, so other buttons keep the state they had in the inflated layout.
     * Button 9 pairs with divider8, and the hide button (button 8) is always shown without a
     * divider.
     */
    private void setMenuButton(FloatWindow floatWindow) {

        //中心
        if (floatWindow.isCenter()) {
            menuButton1.setVisibility(View.VISIBLE);
            divider1.setVisibility(View.VISIBLE);
        }
        //客服中心
        if (floatWindow.isKefu()) {
            menuButton2.setVisibility(View.VISIBLE);
            divider2.setVisibility(View.VISIBLE);
        }

        //官网论坛
        if (floatWindow.isBBS()) {
            menuButton3.setVisibility(View.VISIBLE);
            divider3.setVisibility(View.VISIBLE);
        }

        //截屏
        if (floatWindow.isCapture()) {
            menuButton4.setVisibility(View.VISIBLE);
            divider4.setVisibility(View.VISIBLE);
        }

        //礼包
        if (floatWindow.isGift()) {
            menuButton5.setVisibility(View.VISIBLE);
            divider5.setVisibility(View.VISIBLE);
        }

        //游戏圈
        if (floatWindow.isGameshare()) {
            menuButton6.setVisibility(View.VISIBLE);
            divider6.setVisibility(View.VISIBLE);
        }

        //贴吧
        if (!TextUtils.isEmpty(floatWindow.getPostbarurl()) && !floatWindow.getPostbarurl().equals("NO")) {
            menuButton7.setVisibility(View.VISIBLE);
            divider7.setVisibility(View.VISIBLE);
        }

        //红包券入口
        if (floatWindow.isVoucher()) {
            menuButton9.setVisibility(View.VISIBLE);
            divider8.setVisibility(View.VISIBLE);
        }

        //隐藏
        menuButton8.setVisibility(View.VISIBLE);
    }

    /**
     * floatWindowMenu stays null until this runs, and onTouchEvent reads it. The method inflates
     * the menu with no parent, binds the buttons and dividers by resource name, attaches one
     * listener per button, then applies the flags and measures the layout.
     */
    public void initMenu(FloatWindow window, final FloatWindowListener listener) {

        floatWindowMenu = LayoutInflater.from(activity).inflate(ResourceUtil.getLayoutId("mgp_sdk_2_0_float_window_menu"), null);

        menuLayout = floatWindowMenu.findViewById(ResourceUtil.getId("cymg_float_window_menu_LinearLayout"));

        menuLayout.setOnTouchListener(new FloatTouchListener(this));

        menuButton1 = floatWindowMenu.findViewById(ResourceUtil.getId("cymg_float_window_menu_Button1"));
        menuButton2 = floatWindowMenu.findViewById(ResourceUtil.getId("cymg_float_window_menu_Button2"));
        menuButton3 = floatWindowMenu.findViewById(ResourceUtil.getId("cymg_float_window_menu_Button3"));
        menuButton4 = floatWindowMenu.findViewById(ResourceUtil.getId("cymg_float_window_menu_Button4"));
        menuButton5 = floatWindowMenu.findViewById(ResourceUtil.getId("cymg_float_window_menu_Button5"));
        menuButton6 = floatWindowMenu.findViewById(ResourceUtil.getId("cymg_float_window_menu_Button6"));
        menuButton7 = floatWindowMenu.findViewById(ResourceUtil.getId("cymg_float_window_menu_Button7"));
        menuButton8 = floatWindowMenu.findViewById(ResourceUtil.getId("cymg_float_window_menu_Button8"));
        menuButton9 = floatWindowMenu.findViewById(ResourceUtil.getId("cymg_float_window_menu_Button9"));

        divider1 = floatWindowMenu.findViewById(ResourceUtil.getId("cymg_float_window_menu_line1"));
        divider2 = floatWindowMenu.findViewById(ResourceUtil.getId("cymg_float_window_menu_line2"));
        divider3 = floatWindowMenu.findViewById(ResourceUtil.getId("cymg_float_window_menu_line3"));
        divider4 = floatWindowMenu.findViewById(ResourceUtil.getId("cymg_float_window_menu_line4"));
        divider5 = floatWindowMenu.findViewById(ResourceUtil.getId("cymg_float_window_menu_line5"));
        divider6 = floatWindowMenu.findViewById(ResourceUtil.getId("cymg_float_window_menu_line6"));
        divider7 = floatWindowMenu.findViewById(ResourceUtil.getId("cymg_float_window_menu_line7"));
        divider8 = floatWindowMenu.findViewById(ResourceUtil.getId("cymg_float_window_menu_line8"));

        //个人中心
        menuButton1.setOnClickListener(new UserCenterClickListener(this, listener));
        //客服中心
        menuButton2.setOnClickListener(new ServiceCenterClickListener(this, listener));
        //官网论坛
        menuButton3.setOnClickListener(new BbsClickListener(this, listener));
        //截屏
        menuButton4.setOnClickListener(new ScreenshotClick(this));
        //礼包
        menuButton5.setOnClickListener(new GiftClick(this));
        //游戏圈
        menuButton6.setOnClickListener(new GameCircleClick(this));
        //论坛入口
        menuButton7.setOnClickListener(new PostbarClick(this, window));
        //隐藏
        menuButton8.setOnClickListener(new HideBallClick(this));
        //点击事件--红包券入口
        menuButton9.setOnClickListener(new VoucherClickListener(this, listener));

        setMenuButton(window);
        invalidate();
        // Zero-sized UNSPECIFIED specs let the layout take its natural size. Measuring after
        // setMenuButton counts the buttons that were just made visible.
        menuLayout.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View
                .MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        menuWidth = menuLayout.getMeasuredWidth();
    }

    public View getFloatWindowMenu() {
        return floatWindowMenu;
    }

    public LinearLayout getMenuLayout() {
        return menuLayout;
    }

    /**
     * Never intercepts, so touches reach the child buttons before this view.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * A touch inside the menu bounds returns false. Any other touch that reaches this view is
     * consumed and reported as onMove(-1, -1).
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isTouchInside(floatWindowMenu, event)) { // 判断是否点击到悬浮窗内部
            AccountLogger.d("touch the View in of the menu Float View");
            return false;
        }

        callback.onMove(-1, -1);
        return true;
    }

}
