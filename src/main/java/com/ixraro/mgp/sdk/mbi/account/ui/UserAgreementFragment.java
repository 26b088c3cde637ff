/*
 * Shows the user agreement web page in a dialog and lets the user re-sign it through a gateway
 * request. onCreateView inflates the layout and starts on the error view. onViewCreated reads the
 * login details and flags from the arguments and loads the test or live URL. The two web clients
 * drive the shared fragmentHandleAble loading indicator, and they switch between the page and the
 * error view using page events, titles and HTTP status codes. Tapping the error text reloads the
 * page, and tapping the button posts the agreement and passes success on to fragmentHandleAble.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import app.endpoints.GatewayUrls;
import app.endpoints.WebUrls;
import account.request.LoginApi;
import app.account.core.AccountLogger;
import app.account.core.ResourceUtil;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ixraro.mgp.sdk.mbi.account.base.ui.BaseDialogFragment;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAgreementFragment extends BaseDialogFragment implements View.OnClickListener {
    private WebView mWebView;
    private TextView tv_errorView;
    private Button bt_agreed;
    /**
     * uid and token come from the arguments and are sent with the re-sign request; on success they
     * are passed on to handleAgreementSuccess together with account and loginType.
     */
    private String uid, token;
    private String loginType;
    private String account;
    /**
     * Not read here beyond being forwarded unchanged to handleAgreementSuccess.
     */
    private int agreementMode;
    /**
     * Only the value 1 selects the test URL; any other value, including a missing key (0), loads
     * the live one.
     */
    private int debugMode;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(ResourceUtil.getLayoutId("mgp_sdk_4_0_dialog_user_agreement_webview"), container, false);
        mWebView = root.findViewById(ResourceUtil.getId("mgp_sdk_4_0_user_agreement_webView"));
        tv_errorView = root.findViewById(ResourceUtil.getId("mgp_sdk_4_0_user_agreement_error"));
        bt_agreed = root.findViewById(ResourceUtil.getId("mgp_sdk_4_0_user_agreement_Button"));
        bt_agreed.setOnClickListener(this);
        tv_errorView.setOnClickListener(this);
        // The WebView stays hidden until onPageFinished calls showAgreementView, so a page that
        // never finishes leaves the clickable error text on screen.
        showErrorView();
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getArguments() must be non-null here. Missing string keys give null, and missing int
        // keys give 0.
        Bundle mBundle = getArguments();
        uid = mBundle.getString("uid");
        token = mBundle.getString("token");
        account = mBundle.getString("account");
        loginType = mBundle.getString("type");
        agreementMode = mBundle.getInt("agreement_mode");
        debugMode = mBundle.getInt("debugMod");
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        mWebView.setWebViewClient(UserAgreementClient);
        mWebView.setWebChromeClient(UserAgreementChromeClient);
        // For example, debugMode 1 loads WebUrls.yhxySdkTestUrl, and debugMode 0 loads
        // WebUrls.yhxySdkUrl.
        mWebView.loadUrl(debugMode==1?WebUrls.yhxySdkTestUrl:WebUrls.yhxySdkUrl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mWebView.destroy();
        // Dismisses any loading indicator still showing from a page load or request, so it does
        // not outlive this fragment.
        fragmentHandleAble.dismissLoading();
    }

    private void showAgreementView() {
        mWebView.setVisibility(View.VISIBLE);
        tv_errorView.setVisibility(View.GONE);
    }

    private void showErrorView() {
        mWebView.setVisibility(View.GONE);
        tv_errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling the dialog finishes the host activity, so backing out of the agreement leaves
        // the whole flow.
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Ids are resolved by name at runtime through ResourceUtil, so the clicked view is matched
        // by comparing against those lookups.
        if (v.getId() == ResourceUtil.getId("mgp_sdk_4_0_user_agreement_error")) {
            mWebView.reload();
        } else if (v.getId() == ResourceUtil.getId("mgp_sdk_4_0_user_agreement_Button")) {
            reSignUserAgreement();
        }
    }

    // 重签用户协议
    private void reSignUserAgreement() {
        LoginApi loginApi = LoginApi.getInstance();
        // accountAction returns a label for the request, which the loading cancel listener below
        // uses to cancel this request.
        final String label = loginApi.accountAction(GatewayUrls.addProtocolPath, uid, token, new LoginApi.Callback<String>() {

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    int status = jsonObject.optInt("status");
                    // Only code 0 with status 1 counts as success. optInt returns 0 for a missing
                    // field, so {"code":0} with no status shows the re-sign toast, and a response
                    // with no code field is treated as code 0.
                    if (code == 0) {
                        if (status == 1) {
                            String toastStr = getString(ResourceUtil.getStringId("mgp_sdk_2_0_toast_login_success"));
                            fragmentHandleAble.handleAgreementSuccess(agreementMode,toastStr, uid, token, account, loginType);
                        } else {
                            Toast.makeText(mActivity, getString(ResourceUtil.getStringId("mgp_sdk_4_0_user_agreement_srt_re_sign")), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(mActivity, getString(ResourceUtil.getStringId("mgp_sdk_4_0_user_agreement_srt_re_sign")), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String errorMessage) {
                Toast.makeText(mActivity, errorMessage, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                fragmentHandleAble.dismissLoading();
            }
        });

        // The loading indicator is shown after the request starts; cancelling it cancels the
        // request by label.
        fragmentHandleAble.showLoading(null, new LoadingDialogFragment.OnCancelListener() {
            @Override
            public void onCancel() {
                LoginApi.getInstance().cancelRequests(label);
            }
        });
    }

    private void show404Error(String str) {
        if (str == null) {
            return;
        }
        // Matching is by substring of the page title. For example, "Server Error" or a title
        // containing "state=false" switches to the error view, and so does any title that contains
        // the digits 404 or 500.
        if (str.contains("404") || str.contains("500") || str.contains("Error") || str.contains("state=false")) {
            showErrorView();
        }
    }

    // 协议页面错误处理
    public WebChromeClient UserAgreementChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Reaching 100 dismisses the indicator as well as onPageFinished, so it goes away on
            // whichever event comes first.
            if (newProgress == 100) {
                AccountLogger.log("Web setWebChromeClient onProgressChanged : " + newProgress);
                fragmentHandleAble.dismissLoading();
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            AccountLogger.log("Web setWebChromeClient onReceivedTitle : " + title);
            // Runs on every title the page reports, so a late error title can hide the page even
            // after onPageFinished has shown it.
            show404Error(title);
        }

    };

    // 协议页面错误处理
    public WebViewClient UserAgreementClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            AccountLogger.log("Web setWebViewClient shouldOverrideUrlLoading:" + s);
            // Every link is loaded in this same WebView, and returning true stops the system from
            // handing the URL elsewhere.
            webView.loadUrl(s);
            return true;// true:在当前WebView中加载
        }

        @Override
        public void onLoadResource(WebView webView, String s) {
            super.onLoadResource(webView, s);
            AccountLogger.log("Web setWebViewClient onLoadResource:" + s);
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            AccountLogger.log("Web setWebViewClient onPageStarted:" + s);
            // A page start shows the indicator with no cancel listener, so it stays until progress
            // 100, page finish or an error dismisses it.
            fragmentHandleAble.showLoading("", null);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            AccountLogger.log("Web setWebViewClient onPageFinished:" + s);
            fragmentHandleAble.dismissLoading();
            // The page is shown first and the title check runs afterwards, so an error title
            // reverts to the error view on the same callback.
            showAgreementView();
            show404Error(webView.getTitle());
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String error, String failingUrl) {
            AccountLogger.log("Web setWebViewClient onReceivedError:" + errorCode);
            super.onReceivedError(webView, errorCode, error, failingUrl);
            fragmentHandleAble.dismissLoading();
            // Any load error hides the page; tapping the error text calls reload to try again.
            showErrorView();
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            AccountLogger.log("Web setWebViewClient onReceivedSslError:" + sslError);
            // 默认处理:证书异常时取消加载
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            AccountLogger.log("Web setWebViewClient onReceivedHttpError:" + errorResponse);
            fragmentHandleAble.dismissLoading();
            // Stays 0 below Lollipop, so on those levels neither 404 nor 500 matches and the page
            // stays visible.
            int statusCode = 0;
            // http错误,android 5.0以上特有方法
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                statusCode = errorResponse.getStatusCode();
            }
            AccountLogger.log("Web setWebViewClient onReceivedHttpError code:" + statusCode);
            // Only 404 and 500 on the main page switch to the error view; other HTTP errors, and
            // any errors for subresources, leave the page visible.
            if ((HttpURLConnection.HTTP_NOT_FOUND == statusCode || HttpURLConnection.HTTP_INTERNAL_ERROR == statusCode)
                    && request.isForMainFrame()) {
                showErrorView();
            }
        }
    };
}
