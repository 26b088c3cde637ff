/*
 * Shows a one-tap login page from an external auth library and falls back to the home login dialog
 * whenever that path cannot finish. Once the activity exists, showLoginUI builds and registers a
 * custom auth page, then asks AuthManager for a login token. A successful token is sent with the
 * app id from the fragment arguments and the client IP to LoginApi.ixraroTokenLogin. On server
 * success the result is handed to fragmentHandleAble and both the auth page and this dialog close.
 * Every failure branch, and a tap on the switch text, goes through showHomePageUi instead.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import account.request.LoginApi;
import app.account.core.AccountLogger;
import app.account.core.IpInfo;
import app.account.core.ResourceUtil;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ixraro.mgp.sdk.mbi.account.base.ui.BaseDialogFragment;
import com.ixraro.mgp.sdk.mbi.account.bean.IxraRoLogin;
import com.ixraro.mgp.sdk.mbi.account.ui.widget.LoginIncludeView;
import com.drarano.allnetlogin.sdk.AbstractViewDelegate;
import com.drarano.allnetlogin.sdk.AuthManager;
import com.drarano.allnetlogin.sdk.DraranoLoginCallback;
import com.drarano.allnetlogin.sdk.auth.AuthUiConfig;
import com.drarano.allnetlogin.sdk.util.CommonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页面（单窗口）移动联通电信认证登录界面
 */
public class HomeMwUnionDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The auth flow starts here, after the activity is created, rather than in onCreateView.
        super.onActivityCreated(savedInstanceState);
        showLoginUI();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This adds no layout of its own; what the user sees is the auth page configured in
        // showLoginUI.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 配置授权页并获取登录token
     */
    private void showLoginUI() {
        AccountLogger.debug("showLoginUI start()");
        // 框架支持通过UiConfigBuilder来方便设置自定义属性
        AuthUiConfig.UiConfigBuilder builder = getCustomConfigBuilder();

        // 1.弹窗模式下设置授权窗口的宽高，单位：dp
        builder.setAuthPageWindowMode(325, 275);

        // 2.号码栏参数
        builder.setNumFieldOffsetY(6);

        // 3.登录按钮参数
        builder.setLogBtnOffsetY(100);
        // 登录按钮的高度
        builder.setLogBtnHeight(44);

        // 4.隐私栏参数
        builder.setPrivacyOffsetY(150);
        // The config is built and registered on mActivity before getLoginToken, so the auth page
        // opened by that call uses these settings.
        AuthUiConfig authUiConfig = builder.build();
        AuthManager.setAuthUiConfig(mActivity, authUiConfig);

        AuthManager.getLoginToken(mActivity, new DraranoLoginCallback() {
            /**
             * 获取token结果回调
             * @param isSuccess true表示获取token成功  false表示获取token失败
             * @param data 具体的json格式数据
             */
            @Override
            public void onResult(boolean isSuccess, String data) {
                AccountLogger.debug("AuthManager getLoginToken onResult isSuccess = " + isSuccess);
                try {
                    // A failed token request is not parsed; the user is sent straight to the home
                    // login dialog.
                    if (!isSuccess) {
                        showHomePageUi();
                        return;
                    }
                    // data must be JSON with a resultCode, and a token on success. A missing key
                    // or malformed text throws JSONException, which is caught below and treated as
                    // a failure.
                    JSONObject jsonObject = new JSONObject(data);
                    int resultCode = jsonObject.getInt("resultCode");//错误码
                    AccountLogger.debug("AuthManager getLoginToken onResult resultCode = " + resultCode);
                    // Only CommonUtil.CODE_SUCCESS continues to the server login; any other code
                    // falls back to the home page.
                    if (resultCode == CommonUtil.CODE_SUCCESS) {
                        String token = jsonObject.getString("token");
                        Bundle arguments = getArguments();
                        // Without arguments there is no app id to send, so this branch falls back
                        // to the home page as well.
                        if (arguments != null) {
                            String appId = arguments.getString("account_union_mwappid");
                            String clientIp = IpInfo.getClientIp(getActivity());
                            // The library token, app id and client IP are exchanged for the
                            // account's own uid, access token and cn through LoginApi.
                            LoginApi.getInstance().ixraroTokenLogin(appId, token, clientIp, new LoginApi.Callback<IxraRoLogin>() {
                                @Override
                                public void onSuccess(IxraRoLogin ixraRoLogin) {
                                    String uid = ixraRoLogin.getUid();
                                    String access_token = ixraRoLogin.getToken();
                                    String cn = ixraRoLogin.getCn();
                                    String successStr = getString(ResourceUtil.getStringId("mgp_sdk_2_0_toast_login_success"));
                                    // The literal prefix "TYPE:E" is put in front of cn before it
                                    // is reported.
                                    fragmentHandleAble.handleLoginResult(true, successStr, uid, access_token, "TYPE:E" + cn, "c");
                                    // Both windows close only after the login result has been
                                    // passed to fragmentHandleAble.
                                    dismissAuthAndUI();
                                }

                                @Override
                                public void onFailed(String msg) {
                                    // The server's failure message is shown before falling back.
                                    Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                                    showHomePageUi();
                                }

                                @Override
                                public void onFinish() {
                                }
                            });
                        } else {
                            showHomePageUi();
                        }
                    } else {
                        showHomePageUi();
                    }
                } catch (JSONException e) {
                    // A parse error is handled the same way as a failed token request.
                    e.printStackTrace();
                    showHomePageUi();
                }
            }

            /**
             * 授权页页面返回监听
             */
            @Override
            public void onPageBackPressed() {
                // Back on the auth page ends the host activity and the auth activity. It does not
                // fall back to the home dialog.
                fragmentHandleAble.finishActivity();
                AuthManager.finishAuthActivity(mActivity);
            }
        });
    }


    /**
     * Returns a builder holding the shared look of the auth page. showLoginUI adds the window size
     * and vertical offsets before calling build.
     */
    private AuthUiConfig.UiConfigBuilder getCustomConfigBuilder() {
        // 自定义授权页面的ui样式
        final AuthUiConfig.UiConfigBuilder builder = new AuthUiConfig.UiConfigBuilder()
                // 自定义授权页的登录按钮
                .setLogBtnText(mActivity.getString(ResourceUtil.getStringId("mgp_sdk_4_0_home_union_login")))
                .setLogBtnTextSize(14)
                .setLogBtnImgPath("mgp_sdk_3_0_dialog_commit_btn_mobile_bg")
                .setLogBtnMarginLeftAndRight(20)
                .setNumberSize(20)
                .setNumberColor(0xff000000)
                .setPrivacyMargin(12)
                .setAppPrivacySize(12)
                .setPrivacyCheckBoxWidth(25)
                .setPrivacyCheckBoxHeight(25)
                .setPrivacyState(true)
                .setAppPrivacyColor(Color.GRAY, 0xff000000)
                .setCheckedImgPath("mgp_sdk_4_0_dialog_cb_checked2")
                .setUncheckedImgPath("mgp_sdk_4_0_dialog_cb_unchecked")
                .setPrivacyCheckBoxWidth(15)
                .setPrivacyCheckBoxHeight(15)
                .setStatusBar(Color.WHITE, true)
                .setAuthLayoutResID(ResourceUtil.getLayoutId("mgp_sdk_4_0_dialog_homepage_union_login"), new AbstractViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {
                        // This fragment is passed as the click listener, so taps in the title and
                        // bottom includes arrive in onClick.
                        LoginIncludeView.getInstance().initTitleIncludeView(view, HomeMwUnionDialogFragment.this);//初始化头部
                        LoginIncludeView.getInstance().initBottomIncludeView(view, HomeMwUnionDialogFragment.this);//初始化底部
                        LoginIncludeView.getInstance().setBackBtnHidden();//隐藏返回键
                        Bundle bundle = HomeMwUnionDialogFragment.this.getArguments();
                        // The bottom login area is hidden only when arguments exist and
                        // setOtherLoginIconState returns true for them.
                        if (bundle != null && LoginIncludeView.getInstance().setOtherLoginIconState(bundle)) {
                            view.findViewById(ResourceUtil.getViewId("mgp_sdk_4_0_homepage_login_bottom")).setVisibility(View.GONE);
                        }
                        ((TextView) view.findViewById(ResourceUtil.getViewId("mgp_sdk_4_0_homepage_union_login_switch_tv"))).setOnClickListener(HomeMwUnionDialogFragment.this);
                    }
                });
        return builder;
    }

    /**
     * 关闭授权页及当前窗口
     */
    private void dismissAuthAndUI() {
        AccountLogger.debug("dismissAuthAndUI start()");
        // The auth activity is closed first, then this dialog is dismissed.
        AuthManager.finishAuthActivity(mActivity);
        dismiss();
    }

    /**
     * 展示主页面
     */
    private void showHomePageUi() {
        AccountLogger.debug("showHomePageUi start()");
        // Asks for the home dialog with no extra arguments, then closes the auth page and this
        // dialog.
        fragmentHandleAble.switchDialog("LOGIN_SWITCH_HOME", null);
        dismissAuthAndUI();
    }

    @Override
    public void onClick(View view) {
        // Each click is first passed to the shared include handlers, with the "login" tag and
        // true, and then to dismissAuthAndFragment. Only the switch text also opens the home
        // dialog.
        LoginIncludeView.setIncludeViewOnClick(mActivity, view, "login", fragmentHandleAble, true);
        LoginIncludeView.dismissAuthAndFragment(mActivity, view, this);
        if (view.getId() == ResourceUtil.getViewId("mgp_sdk_4_0_homepage_union_login_switch_tv")) {
            showHomePageUi();
        }
    }

}
