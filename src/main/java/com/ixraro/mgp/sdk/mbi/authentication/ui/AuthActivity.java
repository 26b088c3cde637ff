/*
 * Hosts the real-name authentication flow and turns each outcome into an activity result for the
 * caller. The model built in onCreate drives it through the view callbacks. handleSwitchDialog
 * maps an authType to UI flags in the bundle and shows either the ID-entry fragment or the tip
 * fragment through switchDialog. authSendDone removes every fragment and restarts the model with
 * an updated bundle. Every exit sets a result code and ends in finishActivity, except the bare
 * finishActivity call and the floating path of finishFail.
 */
package com.ixraro.mgp.sdk.mbi.authentication.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ixraro.mgp.sdk.mbi.authentication.interfaces.FragmentHandleAble;
import com.ixraro.mgp.sdk.mbi.authentication.model.AuthActivityModel;
import com.ixraro.mgp.sdk.mbi.authentication.network.AuthNetCenter;
import com.ixraro.mgp.sdk.mbi.authentication.ui.view.AuthActivityView;
import com.ixraro.mgp.sdk.mbi.floatview.utils.CYLog;
import com.ixraro.mgp.sdk.mbi.floatview.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.mbi.authentication.utils.Utils;
import com.ixraro.mgp.sdk.mbi.authentication.utils.toast.ToastUtils;

import java.util.List;

public class AuthActivity extends BaseActivity implements AuthActivityView, FragmentHandleAble {


    public static class TAG {
        public static final String AUTH = "AUTH";
        public static final String TIP = "TIP";
    }

    /**
     * Shared by showLoading and dismissLoading, which both do nothing while this is null;
     * onDestroy nulls it after dismissing.
     */
    public LoadingDialogFragment loadingDialogFragment;

    public AuthActivityModel authActivityModel;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the model so that showLoading has a dialog if initData reports progress
        // right away.
        loadingDialogFragment = new LoadingDialogFragment(this);
        authActivityModel = new AuthActivityModel(this);
        authActivityModel.initData(this, getIntent().getExtras());
    }


    @Override
    public void onDestroy() {
        // Dismissed before the field is cleared, so no shown dialog is left without a reference.
        dismissLoading();
        loadingDialogFragment = null;
        super.onDestroy();
        CYLog.d("onDestroy()");
    }

    /**
     * 屏蔽返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses are consumed, so the user can only leave through the result-setting exits
        // below or finishActivity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 安全关闭loading；
     */
    @Override
    public void dismissLoading() {
        CYLog.dd("dismissLoading()");
        try {
            // Skipped while finishing; any exception from dismissing is logged and swallowed so
            // teardown continues.
            if (loadingDialogFragment != null && !isFinishing()) {
                if (loadingDialogFragment.isShowing()) {
                    loadingDialogFragment.dismiss();
                }
            }
        } catch (Exception e) {
            CYLog.dd("dismissLoading e:" + e.getMessage());
        }
    }


    @Override
    public void authSuccess(int authType, int onLineTime, boolean inGameAuth, Bundle bundle) {
        CYLog.d("authSuccess authType  isInGameAuth onLineTime = " + authType + inGameAuth + "----" + onLineTime);
        // The bundle must be non-null. Trace: startType 10001 gives 61006 with isPay and price.
        // Not in-game with authType 200071 gives 61005 with authType and onLineTime. Not in-game
        // with any other type gives a bare 61001. In-game gives 61006 without payment extras.
        if (bundle.getInt("startType") == 10001) {
            Intent intent = new Intent();
            intent.putExtra("authType", authType);
            intent.putExtra("onLineTime", onLineTime);
            intent.putExtra("isPay", true);
            intent.putExtra("price", bundle.getDouble("price"));
            setResult(61006, intent);
        } else if (!inGameAuth) {
            if (authType == 200031 ||
                    authType == 200071 ||
                    authType == 200073) {
                Intent intent = new Intent();
                intent.putExtra("authType", authType);
                intent.putExtra("onLineTime", onLineTime);
                setResult(61005, intent);
            } else {
                CYLog.dd("不可更新，进入游戏");
                setResult(61001);
            }
        } else {
            CYLog.d("authSuccess is isInGameAuth authType = " + authType);
            Intent intent = new Intent();
            intent.putExtra("authType", authType);
            intent.putExtra("onLineTime", onLineTime);
            setResult(61006, intent);
        }
        finishActivity();

    }


    @Override
    public void switchDialog(String tag, Bundle bundle) {
        // Runs before the fragment lookup so the page event is sent even when the fragment already
        // exists.
        setPageButton(tag, bundle);
        Fragment auth = getSupportFragmentManager().findFragmentByTag(tag);
        // An existing fragment with this tag is reused. An unknown tag leaves auth null, which
        // addBeginTransaction ignores.
        if (auth == null) {
            if (tag.equals(TAG.AUTH)) {
                auth = new AuthIDFragment();
            } else if (tag.equals(TAG.TIP)) {
                auth = new AuthTipFragment();
            }
        }
        addBeginTransaction(auth, tag, bundle);
    }

    private void addBeginTransaction(Fragment fragment, String tag, Bundle bundle) {
        // An already added fragment is left untouched, so the new bundle is not applied to it.
        if (fragment != null && !fragment.isAdded() && !fragment.isVisible()) {
            fragment.setArguments(bundle);
            if (!fragment.isAdded() && !fragment.isVisible()) {
                FragmentTransaction ft = getSupportFragmentManager()
                        .beginTransaction();
                // Added by tag only, with no container id.
                ft.add(fragment, tag);
                // Allows committing after the state is saved, at the cost of losing this change if
                // the activity is recreated.
                ft.commitAllowingStateLoss();
            }
        }
    }

    private void setPageButton(String tag, Bundle bundle) {
        // A missing startType, or one outside the six listed values such as 10004, sends no page
        // event. Example: 10003 sends "authFloatDone" with the tag.
        if (bundle != null && bundle.containsKey("startType")) {
            int startType = bundle.getInt("startType");
            String oid = null;
            if (startType == 10000) {
                oid = "authLogin";
            } else if (startType == 10001) {
                oid = "authPay";
            } else if (startType == 10002) {
                oid = "authFloatActive";
            } else if (startType == 10003) {
                oid = "authFloatDone";
            } else if (startType == 10005) {
                oid = "authTimeBanFive";
            } else if (startType == 10006) {
                oid = "authTimeBanDone";
            } else {
                return;
            }
            Utils.pageBtn(this, oid, tag);
        }
    }

    @Override
    public void adultContinue() {
        // Sets a result code of its own, separate from the 6100x codes used by the other exits.
        setResult(610010);
        finishActivity();
    }


    /**
     * 实名认证中断,直接关闭
     */
    @Override
    public void authFail() {
        setResult(61002);
        finishActivity();
    }

    /**
     * 切换账号
     */
    @Override
    public void authSwitchUser() {
        setResult(61003);
        finishActivity();
    }


    /**
     * 移除已显示的界面后重新开始认证流程
     */
    @Override
    public void authSendDone(Bundle bundle) {
        try {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            // Each fragment is removed in its own transaction. A failure is only logged, and
            // initData still runs with the new bundle.
            if (fragments != null) {
                for (Fragment fragment : fragments) {
                    getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                }
            }
        } catch (Exception e) {
            CYLog.e("清除上层UI失败");
        }
        // Restarts the flow, so the model may show a different dialog for the updated bundle.
        authActivityModel.initData(this, bundle);
    }


    @Override
    public void showLoading(String msg,
                            final LoadingDialogFragment.OnCancelListener cancelListener) {
        // The listener and title are replaced on every call, even while the dialog is already
        // showing. It is only shown when hidden and not finishing.
        if (this.loadingDialogFragment != null) {
            this.loadingDialogFragment.setOnCancelListener(cancelListener);
            this.loadingDialogFragment.setTitle(msg);
            if (!this.loadingDialogFragment.isShowing() && !isFinishing()) {
                this.loadingDialogFragment.show();
            }
        }
    }


    @Override
    public void dismissLoadingView() {
        CYLog.d("dismissLoadingView");
        dismissLoading();
    }


    /**
     * 取消loading时取消对应的网络请求
     */
    @Override
    public void showLoadingView(final String loadingTag) {
        CYLog.d("showLoadingView");
        // The null title leaves the dialog without a message. Cancelling it drops every
        // AuthNetCenter request registered under loadingTag.
        showLoading(null, new LoadingDialogFragment.OnCancelListener() {

            @Override
            public void onCancel() {
                AuthNetCenter.getInstance().cancelAllRequests(loadingTag);
            }
        });
    }


    /**
     * 用于关闭认证SDK。
     */
    @Override
    public void finishActivity() {
        CYLog.dd("finishActivity()");
        // Sets no result itself. Callers set one first; otherwise the caller gets the Activity
        // default, RESULT_CANCELED.
        finish();
    }


    @Override
    public void finishRemoveFloat() {
        setResult(61004);
        finishActivity();
    }


    /**
     * 继续支付。
     *
     * @param price
     */
    @Override
    public void finishStopServiceContinuePay(double price) {
        Intent intent = new Intent();
        // The price is handed back so the caller can resume the payment with the same amount.
        intent.putExtra("price", price);
        setResult(61008, intent);
        finishActivity();
    }

    @Override
    public void finishStopService() {
        setResult(61007);
        finishActivity();
    }


    /**
     * @param resultType
     * @param startType
     */
    @Override
    public void finishFail(int resultType, int startType) {
        // For login (10000) or pay (10001) starts, the caller receives resultType as the result
        // code. Other starts set no result and only show a toast; 610021 selects the token-failure
        // text.
        if (startType == 10000
                || startType == 10001) {
            setResult(resultType);
        } else {
            String toast = getString(ResourcesUtil.getString(resultType == 610021
                    ? "mgp_sdk_auth_floating_token_fail" : "mgp_sdk_auth_floating_fail"));
            ToastUtils.show(toast);
        }
        finishActivity();
    }


    @Override
    public boolean floatingStartType(int startType) {
        // True only for 10002, 10003, 10005 and 10006, so 10000, 10001 and 10004 are not floating
        // starts.
        if (startType == 10002
                || startType == 10003
                || startType == 10005
                || startType == 10006
                ) {
            return true;
        }
        return false;
    }


    /**
     * 提示结构解析。
     *
     * @param authType
     * @param bundle
     */
    @Override
    public void handleSwitchDialog(final int authType, Bundle bundle) {
        CYLog.d("handleSwitchDialog start() : " + authType);
        // Writes into the caller's bundle, which becomes the fragment's arguments. The bundle must
        // be non-null.
        bundle.putInt("authType", authType);
        //是否显示切换、关闭按钮
        switch (authType) {
            // The uiAuth flags are read by AuthIDFragment.setUi. For 20001 the close, switch and
            // left title are all hidden.
            case 20001:
                bundle.putBoolean("uiAuthClose", false);
                bundle.putBoolean("uiAuthSwitch", false);
                bundle.putBoolean("uiAuthLeft", false);
                switchDialog(TAG.AUTH, bundle);
                break;
            case 20003:
            case 20004:
            case 20010:
                bundle.putBoolean("uiAuthClose", false);
                // Example: for 20003 the close button is hidden, the switch link is shown, and the
                // left title replaces the centred one.
                bundle.putBoolean("uiAuthSwitch", true);
                bundle.putBoolean("uiAuthLeft", true);
                switchDialog(TAG.AUTH, bundle);
                break;
            case 20009:
            case 20014:
                bundle.putBoolean("uiAuthClose", true);
                bundle.putBoolean("uiAuthSwitch", false);
                bundle.putBoolean("uiAuthLeft", false);
                switchDialog(TAG.AUTH, bundle);
                break;
            case 20007:
                bundle.putBoolean("uiAuthClose", false);
                bundle.putBoolean("uiAuthSwitch", true);
                bundle.putBoolean("uiAuthLeft", false);
                switchDialog(TAG.AUTH, bundle);
                break;
            case 20005:
            case 200072:
            case 200073:

                // The uiTip flags go to the tip fragment and pick which of its buttons and the
                // countdown appear.
                bundle.putBoolean("uiTipSwitch", true);
                bundle.putBoolean("uiTipSkip", false);
                bundle.putBoolean("uiTipCLOSE", false);
                bundle.putBoolean("uiTipCount", false);
                switchDialog(TAG.TIP, bundle);
                break;
            case 20002:
            case 200031:
                bundle.putBoolean("uiTipSwitch", false);
                bundle.putBoolean("uiTipSkip", true);
                bundle.putBoolean("uiTipCLOSE", false);
                bundle.putBoolean("uiTipCount", false);
                switchDialog(TAG.TIP, bundle);
                break;
            case 20006:
            case 200071:
                bundle.putBoolean("uiTipSwitch", false);
                bundle.putBoolean("uiTipSkip", true);
                bundle.putBoolean("uiTipCLOSE", false);
                bundle.putBoolean("uiTipCount", false);
                switchDialog(TAG.TIP, bundle);
                break;
            case 200021:
            case 200061:
                bundle.putBoolean("uiTipSwitch", true);
                bundle.putBoolean("uiTipSkip", false);
                bundle.putBoolean("uiTipCLOSE", false);
                bundle.putBoolean("uiTipCount", false);
                switchDialog(TAG.TIP, bundle);
                break;
            case 20008:
                bundle.putBoolean("uiTipSwitch", true);
                bundle.putBoolean("uiTipSkip", false);
                bundle.putBoolean("uiTipCLOSE", true);
                bundle.putBoolean("uiTipCount", false);
                switchDialog(TAG.TIP, bundle);
                break;
            case 20012:
            case 20013:
                bundle.putBoolean("uiTipSwitch", true);
                bundle.putBoolean("uiTipSkip", false);
                bundle.putBoolean("uiTipCLOSE", true);
                bundle.putBoolean("uiTipCount", true);
                switchDialog(TAG.TIP, bundle);
                break;
            case 20011:
                bundle.putBoolean("uiTipSwitch", true);
                bundle.putBoolean("uiTipSkip", false);
                bundle.putBoolean("uiTipCLOSE", false);
                bundle.putBoolean("uiTipCount", true);
                switchDialog(TAG.TIP, bundle);
                break;

            default:
                // Any authType not listed shows no dialog and returns 61001 to the caller.
                finishContinue();
                break;
        }
    }


    /**
     * 不弹窗，直接返回继续
     */
    @Override
    public void finishContinue() {
        // Gives the same result code as the plain not-in-game branch of authSuccess.
        setResult(61001);
        finishActivity();
    }

}
