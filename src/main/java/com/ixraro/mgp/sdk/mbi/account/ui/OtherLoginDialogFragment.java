/*
 * Lists alternative login methods as up to six buttons, laid out two per row in three rows.
 * onViewCreated binds the six buttons and the three row layouts. It builds OtherLogin entries in a
 * fixed order, skipping each one whose "hidden_..._account" argument is true. It then shows one
 * row per pair of entries and fills the buttons in order with a text, a top icon and a "TYPE:x"
 * tag. Clicking a filled button passes its tag to setLoginViewClick, which starts the matching
 * LoginIncludeView login. The title close button finishes the host activity and the back button
 * dismisses only this dialog, each first reporting the press to MbiTracker.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import app.account.core.MbiTracker;
import app.account.core.ResourceUtil;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixraro.mgp.sdk.mbi.account.base.ui.BaseDialogFragment;
import com.ixraro.mgp.sdk.mbi.account.bean.OtherLogin;
import com.ixraro.mgp.sdk.mbi.account.ui.widget.LoginIncludeView;

import java.util.ArrayList;
import java.util.List;

public class OtherLoginDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Sets the size of btns and the number of indexed button ids looked up. Up to six entries can
     * be listed, so it must stay at least six for the fill loop to stay inside btns.
     */
    private int MAX_BTN_VIEW = 6;
    private LinearLayout login_ly0;
    private LinearLayout login_ly1;
    private LinearLayout login_ly2;
    private Button []btns;
    private List<OtherLogin> otherLoginList;

    private Bundle arguments;


    /**
     * Matches the tags set in onViewCreated; a tag that matches none of these does nothing.
     */
    private void setLoginViewClick(String login_type) {
        if(login_type.equals("TYPE:T")){
            LoginIncludeView.TouristsLogin(mActivity,"otherlogin", fragmentHandleAble);
        }else if(login_type.equals("TYPE:E")){
            LoginIncludeView.ChengyouLogin(mActivity,"otherlogin", fragmentHandleAble, false);
        }else if(login_type.equals("TYPE:D")){
            LoginIncludeView.DjLogin(mActivity,"otherlogin", fragmentHandleAble, false);
        }else if(login_type.equals("TYPE:A")){
            LoginIncludeView.IxraroLogin(mActivity,"otherlogin", fragmentHandleAble, false);
        }else if(login_type.equals("TYPE:Q")){
            LoginIncludeView.QQLogin(mActivity,"otherlogin", fragmentHandleAble, false);
        }else if(login_type.equals("TYPE:W")){
            LoginIncludeView.WeChatLogin(mActivity,"otherlogin",fragmentHandleAble);
        }

    }

    @Override
    public void onClick(View view) {
        if(view.getId() == ResourceUtil.getViewId("mgp_sdk_4_0_include_title_close_ImageButton")) {
            MbiTracker.reportPageBtn(mActivity,"otherlogin","close");
            mActivity.finish();
        } else if(view.getId() == ResourceUtil.getViewId("mgp_sdk_4_0_include_title_back_ImageButton")) {
            MbiTracker.reportPageBtn(mActivity,"otherlogin","back");
            dismiss();
        } else {
            // Any other clicked view is treated as a login button and relies on the tag set in the
            // fill loop of onViewCreated.
            setLoginViewClick(view.getTag().toString());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        return inflater.inflate(ResourceUtil.getLayoutId("mgp_sdk_4_0_dialog_other_login"), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passes this fragment, whose onClick handles the title close and back button ids.
        LoginIncludeView.getInstance().initTitleIncludeView(view, this);

    	btns = new Button[MAX_BTN_VIEW];
    	for(int j=0; j<MAX_BTN_VIEW; j++) {
    	    // Each id is built by suffixing the index, so the layout needs Button0 through
    	    // Button5; a missing one makes findViewById return null and this call throw.
    	    btns[j] = (Button) view.findViewById(ResourceUtil.getViewId("mgp_sdk_4_0_other_login_Button" + j));
    	    btns[j].setOnClickListener(this);
        }
        login_ly0 = view.findViewById(ResourceUtil.getViewId("mgp_sdk_4_0_other_login_ly0"));
        login_ly1 = view.findViewById(ResourceUtil.getViewId("mgp_sdk_4_0_other_login_ly1"));
        login_ly2 = view.findViewById(ResourceUtil.getViewId("mgp_sdk_4_0_other_login_ly2"));


        otherLoginList = new ArrayList<OtherLogin>();
        arguments = this.getArguments();
        // With no arguments nothing is listed, and the rows and buttons keep their layout
        // defaults.
        if(arguments != null){

            // getBoolean returns false for a missing key, so any method not explicitly hidden is
            // shown.
            boolean hidden_ty = arguments.getBoolean("hidden_ty_account");
            boolean hidden_ey = arguments.getBoolean("hidden_ey_account");
            boolean hidden_cy = arguments.getBoolean("hidden_cy_account");
            boolean hidden_dj = arguments.getBoolean("hidden_dj_account");
            boolean hidden_qq = arguments.getBoolean("hidden_qq_account");
            boolean hidden_wx = arguments.getBoolean("hidden_wx_account");
            //游客
            if(!hidden_ty) {
                OtherLogin otherLogin = new OtherLogin();
                otherLogin.setIconId(ResourceUtil.getDrawableId("mgp_sdk_3_0_dialog_tourist_small_logo"));
                otherLogin.setTextId(ResourceUtil.getStringId("mgp_sdk_4_0_include_login_account_str_1"));
                otherLogin.setType("TYPE:T");
                otherLoginList.add(otherLogin);
            }
            if(!hidden_ey) {
                OtherLogin otherLogin = new OtherLogin();
                otherLogin.setIconId(ResourceUtil.getDrawableId("mgp_sdk_3_0_dialog_chengyou_small_logo"));
                otherLogin.setTextId(ResourceUtil.getStringId("mgp_sdk_2_0_switch_account_str_4"));
                otherLogin.setType("TYPE:E");
                otherLoginList.add(otherLogin);
            }
            // The TYPE:D entry is added before TYPE:A, so button order follows this sequence
            // rather than the order the flags were read above.
            if(!hidden_dj) {
                OtherLogin otherLogin = new OtherLogin();
                otherLogin.setIconId(ResourceUtil.getDrawableId("mgp_sdk_3_0_dialog_daojian_small_logo"));
                otherLogin.setTextId(ResourceUtil.getStringId("mgp_sdk_3_0_quick_into_account_dj"));
                otherLogin.setType("TYPE:D");
                otherLoginList.add(otherLogin);
            }
            if(!hidden_cy) {
                OtherLogin otherLogin = new OtherLogin();
                otherLogin.setIconId(ResourceUtil.getDrawableId("mgp_sdk_3_0_dialog_ixraro_small_logo"));
                otherLogin.setTextId(ResourceUtil.getStringId("mgp_sdk_2_0_switch_account_str_5"));
                otherLogin.setType("TYPE:A");
                otherLoginList.add(otherLogin);
            }
            //QQ
            if(!hidden_qq) {
                OtherLogin otherLogin = new OtherLogin();
                otherLogin.setIconId(ResourceUtil.getDrawableId("mgp_sdk_3_0_dialog_qq_small_logo"));
                otherLogin.setTextId(ResourceUtil.getStringId("mgp_sdk_2_0_quick_into_str_5"));
                otherLogin.setType("TYPE:Q");
                otherLoginList.add(otherLogin);
            }
            //微信
            if(!hidden_wx) {
                OtherLogin otherLogin = new OtherLogin();
                otherLogin.setIconId(ResourceUtil.getDrawableId("mgp_sdk_3_0_dialog_weixin_small_logo"));
                otherLogin.setTextId(ResourceUtil.getStringId("mgp_sdk_2_0_quick_into_str_6"));
                otherLogin.setType("TYPE:W");
                otherLoginList.add(otherLogin);
            }


            if(otherLoginList != null) {
                if(otherLoginList.size() > 0) {
                    login_ly0.setVisibility(View.VISIBLE);
                }
                // Example with 3 entries: size > 0 shows row 0, size > 2 shows row 1 and row 2
                // stays as laid out; buttons 0 to 2 are filled and button 3 is hidden below.
                if(otherLoginList.size() > 2) {
                    login_ly1.setVisibility(View.VISIBLE);
                }
                if(otherLoginList.size() > 4) {
                    login_ly2.setVisibility(View.VISIBLE);
                }
                for (int k = 0; k < otherLoginList.size(); k++) {
                    // setText(int) resolves the string resource id stored in the entry.
                    btns[k].setText(otherLoginList.get(k).getTextId());
                    Drawable drawable = getResources().getDrawable(otherLoginList.get(k).getIconId());
                    // setCompoundDrawables draws nothing without bounds, so they are set here from
                    // the drawable's minimum size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    btns[k].setCompoundDrawables(null, drawable, null, null);
                    btns[k].setTag(otherLoginList.get(k).getType());
                }
                // With an odd count, hide the unused partner button in the last row
                if (otherLoginList.size() == 1) {
                    btns[1].setClickable(false);
                    btns[1].setVisibility(View.GONE);
                } else if(otherLoginList.size()==3){
                    btns[3].setClickable(false);
                    btns[3].setVisibility(View.GONE);
                }else if(otherLoginList.size()==5){
                    btns[5].setClickable(false);
                    btns[5].setVisibility(View.GONE);
                }
            }
        }
    }
}
