/*
 * Lets the user pick one of the recent accounts stored by AccountManager and sign in with it,
 * delete one, or go to another login page. onViewCreated wires the views and loads the account
 * list. It then waits for the first layout pass to size and build a drop-down PopupWindow under
 * the selection text. Row taps and delete confirmations become Messages for the handler, which
 * updates the selection or reloads the list. mSelIndex and mDelIndex carry the chosen positions
 * between those callbacks and the login button, and logins and page switches go through
 * fragmentHandleAble.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import app.account.store.Account;
import app.account.store.AccountManager;
import app.account.core.AccountUtil;
import app.account.core.AccountLogger;
import app.account.core.MbiTracker;
import app.account.core.ResourceUtil;
import app.login.DialogLogoHelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.account.base.ui.BaseDialogFragment;
import com.ixraro.mgp.sdk.mbi.account.ui.widget.CustomDialog;
import com.ixraro.mgp.sdk.mbi.account.ui.widget.LoginIncludeView;

import java.util.List;

public class HomePageSwitchAccountDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Recent accounts from AccountManager. After each deletion this is replaced with a fresh list,
     * so the adapter must also be given the new reference.
     */
    private List<Account> mList;
    /**
     * Position in mList of the account the login button uses. It starts at 0 so the first account
     * is preselected, is set on a row tap, and is reset to 0 whenever the list is reloaded.
     */
    private int mSelIndex = 0;
    /**
     * Position of the row whose delete icon was last tapped, held until the confirmation dialog's
     * yes button reads it.
     */
    private int mDelIndex = 0;
    private TextView mSelectTv;
    private Button mloginBtn;
    private Button mloginBtn_other;
    private CustomDialog customDialog;
    /**
     * Caches a row's three views in the row's tag, so a recycled row skips the findViewById
     * lookups.
     */
    class ViewHolder {
        TextView textView;
        ImageView logoView;
        ImageView deleteView;
    }
    /**
     * Built only in initPopuWindow after the first layout pass, because its width is taken from
     * mSelectTv.
     */
    private PopupWindow selectPopupWindow = null;
    private View loginwindow;

    /**
     * Feeds account rows to the drop-down list. Row clicks and delete-icon clicks go to the
     * handler and the confirm dialog rather than changing state directly.
     */
    class OptionsAdapter extends BaseAdapter {
        private List<Account> list;
        private Handler handler;
        private Activity activity = null;

        public OptionsAdapter( Activity activity, Handler handler, List<Account> list) {
            this.activity = activity;
            this.handler = handler;
            this.list = list;
        }

        public void setList( List<Account> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder vh;
            if (view == null) {
                vh = new ViewHolder();
                view = LayoutInflater.from(activity).inflate(ResourceUtil.getLayoutId("mgp_sdk_2_0_dialog_switch_account_drop_down_pop_item"), null);
                vh.textView = view.findViewById(ResourceUtil.getId("mgp_sdk_2_0_dialog_switch_account_drop_down_pop_item_account_TextView"));
                vh.logoView = view.findViewById(ResourceUtil.getId("mgp_sdk_2_0_dialog_switch_account_drop_down_pop_item_logo_ImageView"));
                vh.deleteView = view.findViewById(ResourceUtil.getId("mgp_sdk_2_0_dialog_switch_account_drop_down_pop_item_del_ImageView"));
                view.setTag(vh);
            } else {
                vh = (ViewHolder) view.getTag();
            }
            final String account = list.get(position).getAccount();
            int logoResId = DialogLogoHelper.getInstance().getLogoResId(account);
            vh.logoView.setImageDrawable(mActivity.getResources().getDrawable(logoResId));
            // Accounts longer than 6 characters are shown without their first 6: for example
            // TYPE:J12345 displays as 12345, while a value of 6 characters or fewer is shown
            // whole.
            if(account.length() > 6){
                vh.textView.setText(account.substring(6, account.length()));
            }else{
                vh.textView.setText(account);
            }
            // Delete icons appear only when the fragment was opened with account_switch_type set
            // to account_switch_auto.
            if (!TextUtils.isEmpty(itemType) && itemType.equals("account_switch_auto")){
                vh.deleteView.setVisibility(View.VISIBLE);
            }else {
                vh.deleteView.setVisibility(View.GONE);
            }
            //给listView单个条目设置监听器
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    @SuppressWarnings("unused")
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    // Stores the position at once so the login button sees it, then posts what=1
                    // so the handler updates the text and closes the popup.
                    mSelIndex = position;
                    bundle.putInt("selIndex", mSelIndex);
                    message.setData(bundle);
                    message.what = 1;
                    handler.sendMessage(message);
                }
            });
            //给删除帐号图片添加点击监听事件
            vh.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Remembers the row for the confirm dialog, whose message shows the account
                    // with its first 6 characters dropped. Deletion itself happens only if the
                    // user confirms, through what=2.
                    mDelIndex = position;
                    String message = String.format(mActivity.getString(ResourceUtil.getStringId("mgp_sdk_2_0_switch_account_str_7")), account.substring(6));
                    customDialog.setMessage(message);
                    customDialog.show();
                    customDialog.updataMessage();
                }
            });
            return view;
        }
    }

    private OptionsAdapter optionsAdapter = null;
    private ListView mListView = null;
    private int popWidth;
    private static View bottomView;
    private boolean isHiddenBottomView = false;
    private  Bundle arguments;
    private String itemType;

    /**
     * Called once from the global layout listener, after popWidth holds the measured width of
     * mSelectTv, so the popup matches the width of the selection text.
     */
    private void initPopuWindow() {
        LayoutInflater factory = mActivity.getLayoutInflater();//获取LayoutInflater实例
        loginwindow = factory.inflate(ResourceUtil.getLayoutId("mgp_sdk_2_0_dialog_switch_account_drop_down_pop"), null);//获得窗体布局
        mListView = loginwindow.findViewById(ResourceUtil.getId("mgp_sdk_2_0_dialog_switch_account_drop_down_pop_ListView"));
        optionsAdapter = new OptionsAdapter(mActivity, handler, mList);
        mListView.setAdapter(optionsAdapter);
        // 声明一个弹出框
        selectPopupWindow = new PopupWindow(loginwindow, popWidth, WindowManager.LayoutParams.WRAP_CONTENT, true);
        selectPopupWindow.setOutsideTouchable(true); // 设置，可以触摸弹出框以外的区域
        // 背景透明
        selectPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        //添加“切换其他帐号”
        View listbottomView = mActivity.getLayoutInflater().inflate(ResourceUtil.getLayoutId("mgp_sdk_4_0_dialog_switch_account_login_listbottom_item"), null);
        // The footer row opens the other-account login. Its click reaches onClick through the id
        // of its layout.
        mListView.addFooterView(listbottomView);
        // 获取底部条目布局,给其添加点击事件
        RelativeLayout bottomLayout = listbottomView.findViewById(ResourceUtil.getId("mgp_sdk_4_0_dialog_switch_account_login_listbottom_item_layout"));
        bottomLayout.setOnClickListener(this);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            Bundle bundle = message.getData();
            switch (message.what) {
                case 1:
                    int selIndex = bundle.getInt("selIndex");
                    String account = mList.get(selIndex).getAccount();
                    if(account.length() > 6){
                        mSelectTv.setText(account.substring(6));
                    }else{
                        mSelectTv.setText(account);
                    }
                    setDrawable(account);
                    popupWindwDismiss();
                    break;
                case 2:
                    // With an empty list nothing is deleted, but the list is still reloaded below.
                    if (mList.size() > 0){
                        int index = bundle.getInt("delIndex");
                        //根据下标删除该账号信息
                        String uid = mList.get(index).getUid();
                        AccountManager.getInstance().deleteAccount(uid);
                    }
                    // Reloading and resetting the selection to 0 keeps mSelIndex inside the new,
                    // shorter list.
                    mList = AccountManager.getInstance().getRecentAccounts();
                    mSelIndex = 0;
                    if(!mList.isEmpty()){
                        String firstAccount = mList.get(0).getAccount();
                        if(firstAccount.length() > 6){
                            mSelectTv.setText(firstAccount.substring(6));
                        }else{
                            mSelectTv.setText(firstAccount);
                        }
                        setDrawable(firstAccount);
                    }else{
                        // Once the last account is gone the page has nothing to offer, so it
                        // switches to the login home page and closes itself.
                        mSelectTv.setText("");
                        //账号为空时，切换到登录首页
                        fragmentHandleAble.switchDialog("LOGIN_HOMEPAGE", null);
                        dismiss();//取消切换账号页面
                    }
                    // The adapter still holds the old list object, so it must get the new one
                    // before being told to redraw.
                    optionsAdapter.setList(mList);
                    optionsAdapter.notifyDataSetChanged();
                    break;
            }

        }
    };

    /**
     * Cancelling this dialog finishes the host activity rather than returning to another page.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        mActivity.finish();
    }

    /**
     * Dispatches by view id. The selection text opens the popup, the two buttons and the popup
     * footer start a login, and any other id goes to LoginIncludeView's shared title and bottom
     * handlers.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getId("mgp_sdk_4_0_switch_acc_select_TextView")) {
            popupWindwShowing();
        } else if (v.getId() == ResourceUtil.getId("mgp_sdk_4_0_switch_acc_login_Button")) {
            MbiTracker.reportPageBtn(mActivity,"login","cymobile_login");
            // Logs in with the uid, token and account stored for the selected entry; with no
            // accounts the tap does nothing.
            try {
                if(mList.isEmpty()){
                    return;
                }else{
                    String uid = mList.get(mSelIndex).getUid();
                    String token = mList.get(mSelIndex).getToken();
                    String account = mList.get(mSelIndex).getAccount();
                    String msg = getString(ResourceUtil.getStringId("mgp_sdk_2_0_toast_login_success"));
                    fragmentHandleAble.handleSwitchUser(true, msg, uid, token, account, DialogLogoHelper.getInstance().getTypeCode(account));
                }
            } catch (Exception e) {
                // Any exception while reading the entry or switching is logged and reported as a
                // failed switch.
                AccountLogger.error(e);
                fragmentHandleAble.handleSwitchUser(false, null, null, null, null,DialogLogoHelper.getInstance().getTypeCode(mList.get(mSelIndex).getAccount()));
            }
        } else if (v.getId() == ResourceUtil.getId("mgp_sdk_4_0_switch_acc_other_login_Button")) {
           otherPoneCodeLogin();
        }else if (v.getId() == ResourceUtil.getId("mgp_sdk_4_0_dialog_switch_account_login_listbottom_item_layout")) {
            // The footer is tapped while the list is showing, so it also closes the popup.
            otherPoneCodeLogin();
            popupWindwDismiss();
        } else{
            LoginIncludeView.setIncludeViewOnClick(mActivity, v, "login", fragmentHandleAble, false);
     }
 }

    /**
     * Opens the other-account login page, with homepage_view_type set to SWITCH_ACCOUNT in the
     * bundle.
     */
    private void otherPoneCodeLogin(){
        MbiTracker.reportPageBtn(mActivity,"login","cymobile_other_login");
        Bundle bundle = new Bundle();//跳转另一帐号登录界面添加字段
        bundle.putString("homepage_view_type","SWITCH_ACCOUNT");
        fragmentHandleAble.switchDialog("LOGIN_SWITCH_HOME",bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceUtil.getLayoutId("mgp_sdk_4_0_dialog_switch_account_login"), container, false);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        LoginIncludeView.getInstance().initTitleIncludeView(root,this);
        LoginIncludeView.getInstance().initBottomIncludeView(root,this);
        LoginIncludeView.getInstance().setBackTitle(ResourceUtil.getStringId("mgp_acc_title_btn_login"));
        mSelectTv = root.findViewById(ResourceUtil.getId("mgp_sdk_4_0_switch_acc_select_TextView"));
        mloginBtn = root.findViewById(ResourceUtil.getId("mgp_sdk_4_0_switch_acc_login_Button"));
        mloginBtn_other = root.findViewById(ResourceUtil.getId("mgp_sdk_4_0_switch_acc_other_login_Button"));
        bottomView = root.findViewById(ResourceUtil.getId("mgp_sdk_4_0_switch_acc_login_bottom"));

        mSelectTv.setOnClickListener(this);
        mloginBtn.setOnClickListener(this);
        mloginBtn_other.setOnClickListener(this);

        LoginIncludeView.getInstance().setBackBtnHidden();//隐藏回退按钮
         arguments = getArguments();
        // setOtherLoginIconState returns whether the bottom area should be hidden; that choice is
        // applied at the end of this method.
        isHiddenBottomView = LoginIncludeView.getInstance().setOtherLoginIconState(arguments);
        if(arguments != null && arguments.containsKey("account_switch_type")){
            itemType = arguments.getString("account_switch_type");
        }

        //删除确认弹窗
        customDialog = new CustomDialog(mActivity);
        customDialog.setTitle(mActivity.getString(ResourceUtil.getStringId("mgp_sdk_2_0_switch_account_str_6")));
        // Yes posts what=2 with the remembered mDelIndex, so the deletion runs in the handler.
        customDialog.setYesOnclickListener(mActivity.getString(ResourceUtil.getStringId("mgp_sdk_2_0_switch_account_str_8")), new CustomDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                @SuppressWarnings("unused")
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putInt("delIndex", mDelIndex);
                message.setData(bundle);
                message.what = 2;
                handler.sendMessage(message);
                customDialog.dismiss();
            }
        });
        customDialog.setNoOnclickListener(mActivity.getString(ResourceUtil.getStringId("mgp_sdk_2_0_switch_account_str_9")), new CustomDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                customDialog.dismiss();
            }
        });
        //监听TV宽度
        mSelectTv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mSelectTv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                //获取TV宽度
                popWidth = mSelectTv.getWidth();
                //初始化
                initPopuWindow();
            }
        });
        // mSelIndex is still 0 here, so the first recent account is shown with its logo.
        mList = AccountManager.getInstance().getRecentAccounts();
        if(!mList.isEmpty()){
            String account = mList.get(mSelIndex).getAccount();
            if(account.length() > 6){
                mSelectTv.setText(account.substring(6));
            }else{
                mSelectTv.setText(account);
            }
            setDrawable(account);
        }

        // With the bottom area gone, the selection text gets a top margin of 137, in pixels as
        // LayoutParams use.
        if(isHiddenBottomView){
            bottomView.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mSelectTv.getLayoutParams();
            params.topMargin = 137;
            mSelectTv.setLayoutParams(params);
        }
    }

    //设置选中类型图标
    private void setDrawable(String account){
        // Puts the account's logo at the left end of the selection text and the second drawable at
        // the right end. setCompoundDrawables draws nothing without bounds, so each drawable gets
        // bounds from its minimum size.
        int logoResId = DialogLogoHelper.getInstance().getLogoResId(account);
        Drawable mLogo = mActivity.getResources().getDrawable(logoResId);
        Drawable drawble = mActivity.getResources().getDrawable(ResourceUtil.getDrawableId("mgp_sdk_3_0_dialog_fall_xiala"));
        mLogo.setBounds(0, 0, mLogo.getMinimumWidth(), mLogo.getMinimumHeight());
        drawble.setBounds(0, 0, drawble.getMinimumWidth(), drawble.getMinimumHeight());
        mSelectTv.setCompoundDrawables(mLogo, null, drawble, null);
    }

    public void popupWindwDismiss() {
        selectPopupWindow.dismiss();
    }

    /**
     * On API 24 (Android 7.0) the popup is placed by absolute position: x comes from
     * AccountUtil.dp2px of 15.5, and y is the bottom of mSelectTv in the window minus 3 pixels.
     * Elsewhere it drops down under mSelectTv with the same 3-pixel overlap.
     */
    public void popupWindwShowing() {
        //适配7.0手机错位问题
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            int[] location = new int[2];
            mSelectTv.getLocationInWindow(location);
            selectPopupWindow.showAtLocation(mSelectTv, Gravity.NO_GRAVITY, AccountUtil.dp2px(mActivity, 15.5f), location[1] + mSelectTv.getHeight() - 3);
        }else{
            selectPopupWindow.showAsDropDown(mSelectTv, 0, -3);
        }
    }
}
