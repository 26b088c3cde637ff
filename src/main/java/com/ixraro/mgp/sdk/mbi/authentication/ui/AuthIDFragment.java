/*
 * Dialog that collects a real name and document number and submits them for real-name
 * verification. Its arguments carry startType, authType, the token and other request fields, plus
 * the uiAuth flags set by handleSwitchDialog. Submitting shows a cancellable loading dialog
 * through the host, which is the inherited fragmentHandleAble. On a status of 1 it marks the
 * bundle as in-game or not and hands it back to the host's authSendDone, which restarts the flow.
 * The close button either just dismisses the dialog or ends the flow, chosen by authType and
 * startType.
 */
package com.ixraro.mgp.sdk.mbi.authentication.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.authentication.bean.AuthInfo;
import com.ixraro.mgp.sdk.mbi.authentication.network.AuthNetCenter;
import com.ixraro.mgp.sdk.mbi.floatview.utils.CYLog;
import com.ixraro.mgp.sdk.mbi.authentication.utils.NetWorkUtils;
import com.ixraro.mgp.sdk.mbi.floatview.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.mbi.authentication.utils.SharedPreferencesUtils;
import com.ixraro.mgp.sdk.mbi.authentication.utils.toast.ToastUtils;

public class AuthIDFragment extends BaseDialogFragment implements View.OnClickListener {

    public LinearLayout title_left_ly, title_center_ly;

    public ImageButton close_btn;// 关闭
    public TextView tip_tv;
    public EditText name_et,  // 真实姓名
            id_et;// 证件号码
    public Button ok_btn;
    public TextView switch_tv;

    public String deviceId, token;
    public Bundle bundle;

    public int startType, authType,
            sdkType;
    public String oid, accType;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourcesUtil.getLayout("mgp_sdk_auth_dialog_id_dialog"), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        title_left_ly = (LinearLayout) view.findViewById(ResourcesUtil.getId("mgp_sdk_auth_id_title_back_Layout"));
        title_center_ly = (LinearLayout) view.findViewById(ResourcesUtil.getId("mgp_sdk_auth_id_title_Layout"));
        close_btn = (ImageButton) view.findViewById(ResourcesUtil.getId("mgp_sdk_auth_id_title_close_ImageButton"));
        tip_tv = (TextView) view.findViewById(ResourcesUtil.getId("mgp_sdk_auth_id_title_tip_tv"));
        name_et = (EditText) view.findViewById(ResourcesUtil.getId("mgp_sdk_auth_id_name_EditText"));
        id_et = (EditText) view.findViewById(ResourcesUtil.getId("mgp_sdk_auth_id_code_EditText"));
        ok_btn = (Button) view.findViewById(ResourcesUtil.getId("mgp_sdk_auth_id_ok_Button"));
        switch_tv = (TextView) view.findViewById(ResourcesUtil.getId("mgp_sdk_auth_id_switch_Button"));

        close_btn.setOnClickListener(this);
        ok_btn.setOnClickListener(this);
        switch_tv.setOnClickListener(this);
        // The arguments must be non-null. Missing keys read as 0, null or false, which hides the
        // close button and switch link and shows the centred title.
        bundle = getArguments();
        setUi(bundle);
        // The listeners are set before these fields are filled, so all fields are in place before
        // any click can be handled.
        deviceId = SharedPreferencesUtils.getInstance().getDeviceId(mActivity);
        startType = bundle.getInt("startType");
        oid = bundle.getString("oid");
        token = bundle.getString("token");
        authType = bundle.getInt("authType");
        sdkType = bundle.getInt("sdkType");
        accType = bundle.getString("accType");
    }

    private void setUi(Bundle bundle) {
        boolean uiLeft = bundle.getBoolean("uiAuthLeft");
        boolean uiClose = bundle.getBoolean("uiAuthClose");
        boolean uiSwith = bundle.getBoolean("uiAuthSwitch");
        // UI 显示
        if (uiLeft) {
            title_left_ly.setVisibility(View.VISIBLE);
            title_center_ly.setVisibility(View.GONE);
        } else {
            title_left_ly.setVisibility(View.GONE);
            title_center_ly.setVisibility(View.VISIBLE);
        }

        if (uiClose) {
            close_btn.setVisibility(View.VISIBLE);
        } else {
            close_btn.setVisibility(View.GONE);
        }

        if (uiSwith) {
            switch_tv.setVisibility(View.VISIBLE);
        } else {
            switch_tv.setVisibility(View.GONE);
        }

        // A tipTv argument overrides the default under-age text.
        if (bundle.containsKey("tipTv")) {
            tip_tv.setText(bundle.getString("tipTv"));
        } else {
            tip_tv.setText(ResourcesUtil.getString("mgp_sdk_auth_under_age_tip02"));
        }
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == ResourcesUtil.getId("mgp_sdk_auth_id_title_close_ImageButton")) {
            CYLog.d("AuthID CLOSE startType authType = " + startType + "----" + authType);
            // These five authTypes only dismiss the dialog and leave the activity open. For any
            // other type the flow ends: 10002 finishes with no result set here, 10000 switches
            // user (61003 in AuthActivity), and 10001 or any other startType fails (61002).
            if (authType == 200031 || authType == 20002 || authType == 20006 || authType == 200071 || authType == 20013) {
                dismiss();
            } else {
                if (startType == 10002) {
                    fragmentHandleAble.finishActivity();
                } else if (startType == 10000) {
                    fragmentHandleAble.authSwitchUser();
                } else if (startType == 10001) {
                    fragmentHandleAble.authFail();
                } else {
                    CYLog.d("AuthID CLOSE 未知状态关闭，失败回调 ");
                    fragmentHandleAble.authFail();
                }
            }
            return;
        } else if (view.getId() == ResourcesUtil.getId("mgp_sdk_auth_id_ok_Button")) {
            doSendIDCardInfo();
            return;
        } else if (view.getId() == ResourcesUtil.getId("mgp_sdk_auth_id_switch_Button")) {
            // Switching user also ends the flow, with the same call a login-start close makes.
            fragmentHandleAble.authSwitchUser();
        }
    }

    public void doSendIDCardInfo() {
        // Both inputs are trimmed, so whitespace-only entries count as empty. The name is checked
        // first and only one toast is shown.
        String name = name_et.getText().toString().trim();
        String id = id_et.getText().toString().trim();
        if (!checkRealName(name)) {
            ToastUtils.show(ResourcesUtil.getString("mgp_sdk_auth_under_age_tip05"));
            return;
        }
        // check id number
        if (!checkDocumentNumber(id)) {
            ToastUtils.show(ResourcesUtil.getString("mgp_sdk_auth_under_age_tip06"));
            return;
        }
        sendIdCardInfo(name, id);
    }


    private boolean checkRealName(String realName) {
        // Only emptiness is checked; any non-blank name passes.
        return !TextUtils.isEmpty(realName);
    }

    private boolean checkDocumentNumber(String DocumentNumber) {
        // Only emptiness is checked; the number's format is not validated here.
        return !(DocumentNumber == null || DocumentNumber.length() == 0);
    }


    /**
     * 上传实名信息，显示可取消该请求的loading
     *
     * @param name
     * @param id
     */
    private void sendIdCardInfo(String name, String id) {
        CYLog.d("sendIdCardInfo start() ");
        String ip = NetWorkUtils.getLocalIpAddress(mActivity);
        // The request starts before the loading dialog is shown. Its tag is captured so cancelling
        // the dialog cancels exactly this request.
        final String loadingTag = AuthNetCenter.getInstance().requestIdCardAuth(mActivity,
                sdkType, accType,
                token,
                deviceId,
                ip, name, id, oid, new AuthNetCenter.RequestListener<AuthInfo>() {


                    @Override
                    public void onSuccess(AuthInfo result) {
                        CYLog.d("sendIdCardInfo result = " + result.toString());
                        // The loading dialog is dismissed here and again in onFinish.
                        // dismissLoading checks isShowing, so the repeat is harmless.
                        fragmentHandleAble.dismissLoading();
                        if (result.getStatus() == 1) {
                            CYLog.d("sendIdCardInfo success() 200 ");
                            // Example: startType 10001 or 10002 stores inGameAuth true, while
                            // 10000 stores false.
                            if (startType == 10001) {
                                bundle.putBoolean("inGameAuth", true);
                            } else {
                                bundle.putBoolean("inGameAuth", fragmentHandleAble.floatingStartType(startType));
                            }
                            // Passes this fragment's own arguments bundle. The host removes every
                            // fragment and reruns initData before this dialog dismisses itself.
                            fragmentHandleAble.authSendDone(bundle);
                            dismiss();
                        } else {
                            // Any status other than 1 keeps the dialog open so the user can
                            // correct the input and retry.
                            ToastUtils.show(result.getMessage());

                        }
                    }


                    @Override
                    public void onFailed(String errorMessage) {
                        CYLog.d("sendIdCardInfo onFailed() message = " + errorMessage);
                        // Only a toast is shown. The loading dialog is closed by onFinish.
                        ToastUtils.show(errorMessage);

                    }

                    @Override
                    public void onFinish() {
                        fragmentHandleAble.dismissLoading();
                    }
                });

        fragmentHandleAble.showLoading("", new LoadingDialogFragment.OnCancelListener() {

            @Override
            public void onCancel() {
                AuthNetCenter.getInstance().cancelAllRequests(loadingTag);
            }
        });
    }


}
