/*
 * Hosts an account-center web page in a full-screen dialog fragment, using the token of the most
 * recent stored account to decide whether to load it. A WebViewClient keeps the page on its
 * starting host, shows a waiting dialog while pages load and swaps in an error text on load
 * errors. A JavaScript bridge named cyuc lets the page close the screen, log out, open the charge
 * history and push a new token or login name back into AccountManager and shared preferences. The
 * shared mReceiveError flag ties the error and finish callbacks together.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import app.account.core.AccountLogger;
import app.account.core.PrefsUtil;
import app.account.core.ResourceUtil;
import app.account.store.Account;
import app.account.store.AccountManager;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.account.base.ui.BaseDialogFragment;
import com.ixraro.mgp.sdk.mbi.account.interfaces.CYAccountSDK;
import com.ixraro.mgp.sdk.mbi.account.ui.widget.WaitingDialog;

import java.util.List;

public class WebViewFragment extends BaseDialogFragment implements View.OnClickListener {
	private static final String OPEN_CHARGE_HISTORY = "PAGEKEY_CHARGE_HISTORY";
	private TextView tv_web_title;
	private WebView mWebView;
	private WaitingDialog mWaitingDialog;
	private ImageButton ib_title_left;
	private ImageButton ib_title_right;
	private TextView tv_errorView;
	
	/**
     * 接收到http error时候的提示
     */
    private boolean mReceiveError;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
	}

	@Override
	public void onClick(View v) {
		// The right button always closes the activity; the left button steps back through web
		// history and closes the activity only once there is no history left.
		if (v.getId() == ResourceUtil.getId("mgp_title_right_ibth")) {
			mActivity.finish();
		} else if (v.getId() == ResourceUtil.getId("mgp_title_left_ibtn")) {
			if (mWebView.canGoBack()) {
				// The no-cache mode makes the previous page load again from the network instead of
				// the cache, and it stays in force for every later load in this WebView.
				mWebView.getSettings().setCacheMode(
						WebSettings.LOAD_NO_CACHE);
				mWebView.goBack();
			} else {
				getActivity().finish();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The translucent, title-less full-screen theme makes the dialog cover the whole screen.
		setStyle(STYLE_NO_TITLE,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				ResourceUtil.getLayout("mgp_sdk_2_0_webview"), container,
				false);
		mWaitingDialog = new WaitingDialog(mActivity);
		tv_web_title = (TextView) view.findViewById(ResourceUtil
				.getId("mgp_title_tv"));
		mWebView = (WebView) view.findViewById(ResourceUtil.getId("web_view"));
		tv_errorView = (TextView) view.findViewById(ResourceUtil.getId("tv_web_error"));
        ib_title_left = (ImageButton) view.findViewById(ResourceUtil
                .getId("mgp_title_left_ibtn"));
        ib_title_right = (ImageButton) view.findViewById(ResourceUtil
                .getId("mgp_title_right_ibth"));
        ib_title_left.setOnClickListener(this);
        ib_title_right.setOnClickListener(this);
		// Touching outside the waiting dialog cancels it, so a slow page does not lock the screen.
		mWaitingDialog.setCanceledOnTouchOutside(true);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The WebView is destroyed after super.onDestroy(), and the waiting dialog is dismissed in
		// case a load was still running.
		mWebView.destroy();
		mWaitingDialog.dismiss();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		mWebView.getSettings().setJavaScriptEnabled(true);

		//自定义userAgent
		String userAgent = mWebView.getSettings().getUserAgentString() + "SDKVersion/305 SDKChannel/And_ChengYou_Official";
		// The suffix is appended straight onto the default agent string with no separating space.
		mWebView.getSettings().setUserAgentString(userAgent);
		
		// Only ACTION_DOWN of the back key is handled and consumed. Other keys and actions return
		// false and go on to the WebView.
		mWebView.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(android.view.View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						if (mWebView.canGoBack()) {
							mWebView.getSettings().setCacheMode(
									WebSettings.LOAD_NO_CACHE);
							mWebView.goBack();
						} else {
							fragmentHandleAble.finishActivity();
						}
						return true;
					}
				}
				return false;
			}
		});

		WebViewClient mWebviewClient = new WebViewClient() {
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
				AccountLogger.debug("onLoadResource:" + url);
			};

			public void onPageFinished(WebView view, String url) {
				AccountLogger.debug("onPageFinished:" + url);
				mWaitingDialog.dismiss();
				// onPageFinished still fires after an error, so the flag keeps it from hiding the
				// error text again.
				if (!mReceiveError) {
					mWebView.setVisibility(View.VISIBLE);
					tv_errorView.setVisibility(View.GONE);
				}
			}

			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				AccountLogger.debug("onPageStarted:" + url);
				// The flag is reset on every page start, so an earlier failure does not hide a
				// later page that loads.
				mReceiveError = false;
				mWaitingDialog.show();
			}

			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				AccountLogger.debug("onReceivedError:");
				// The web view is hidden and tv_errorView is shown in its place until a later page
				// finishes without an error.
				mReceiveError = true;
				mWaitingDialog.dismiss();
				mWebView.setVisibility(View.GONE);
				tv_errorView.setVisibility(View.VISIBLE);
		    }

			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 其他站点的链接交给浏览器打开，不在带cyuc接口的页面中加载
				if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(getArguments().getString("url")).getHost())) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					return true;
				}
				mWebView.loadUrl(url);
				return true;
			}
			
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, final SslError error) {
				// 默认实现会取消加载，不信任无效证书
				super.onReceivedSslError(view, handler, error);
			}
		};
		WebChromeClient mWebChromeClient = new WebChromeClient() {

			@Override
			public void onReceivedTitle(WebView view, String title) {
				// Titles longer than four characters are cut to their first four, so "Recharge" is
				// shown as "Rech".
				tv_web_title.setText(title.length() > 4 ? title.substring(0, 4) : title);
			}
		};
		mWebView.setWebChromeClient(mWebChromeClient);
		mWebView.setWebViewClient(mWebviewClient);
		// The page reaches the MyInterface methods through the global name cyuc.
		mWebView.addJavascriptInterface(new MyInterface(), "cyuc");

		// The token comes from the first account in the recent list. It stays empty when the list
		// is null or empty.
		List<Account> list = AccountManager.getInstance().getRecentAccounts();
		String token = "";
		if (list != null && !list.isEmpty()) {
			Account account = list.get(0);
			token = account.getToken();
		}

		String url = null;
		// Without a token no url is loaded, and after the two calls the web view is left visible.
		if (TextUtils.isEmpty(token)) {
			mWebView.setVisibility(WebView.GONE);
			mWebView.setVisibility(WebView.VISIBLE);
		} else {
			// The same "url" argument is read again in shouldOverrideUrlLoading to get the allowed
			// host.
			url = getArguments().getString("url");
			AccountLogger.debug("个人中心入口->" + url);
			mWebView.loadUrl(url);
		}

	}

	/**
	 * 更新webview中转的SharedPreference中的token
	 */
	private void setAuthToken(String token) {
		try {
			// Empty or null tokens are skipped, and any exception from writing the preference is
			// logged, not thrown.
			if (!TextUtils.isEmpty(token)) {
				PrefsUtil.putString(mActivity,
						"CYAuth",
						"authToken", token);
			}
		} catch (Exception e) {
			AccountLogger.error("auth SDK update token e : " + e.getMessage());
		}
	}

	public class MyInterface {
		
		@JavascriptInterface
		public void closeview() {
			AccountLogger.debug("closeview");
			getActivity().finish();
		}

		@JavascriptInterface
		public void update_cysid(String oldCysid, String newCysid) {
			AccountLogger.info("old token = " + oldCysid
					+ " and new token = " + newCysid);
			List<Account> list = AccountManager.getInstance()
					.getRecentAccounts();
			if (list != null && !list.isEmpty()) {
				Account account = list.get(0);
				account.setToken(newCysid);
				AccountManager.getInstance().saveAccount(
						account);
			}
			setAuthToken(newCysid);
		}

		@JavascriptInterface
		public void update_loginname(String oldCysid, String newCysid,String oldLoginName, String newLoginName) {
			AccountLogger.info("old cysid = " + oldCysid + " and newcysid = "
					+ newCysid);
			AccountLogger.info("old oldname = " + oldLoginName
					+ " and newname = " + newLoginName);
			  List<Account> list = AccountManager.getInstance().getRecentAccounts();
	            if (list != null && !list.isEmpty()) {
	                Account account = list.get(0);
	                
	                account.setToken(newCysid);
		
	                // 保留原账号的TYPE前缀，TYPE:T 改为 TYPE:E
	                String loginName = list.get(0).getAccount();
	                if(!TextUtils.isEmpty(newLoginName)&&!TextUtils.isEmpty(loginName)){
	                	// Only names longer than six characters keep their prefix. For
	                	// newLoginName "bob": "TYPE:Tabc" becomes "TYPE:Ebob", "TYPE:Pxyz" becomes
	                	// "TYPE:Pbob", and "abc" or exactly "TYPE:T" becomes "TYPE:Ebob".
	                	if(loginName.length()>6){
	                		String type  = loginName.substring(0, 6);
	                        if(type.equals("TYPE:T")){
	                        	loginName  = "TYPE:E"+newLoginName;
	                        }else{
	                        	loginName = type + newLoginName;
	                        }
	                	}else{
	                		loginName = "TYPE:E"+newLoginName;
	                	}
	                
	                    account.setAccount(loginName);
	                }
	                // The account is saved with the new token even when the name is left as it was
	                // because newLoginName or the stored name is empty.
	                AccountManager.getInstance().saveAccount(account);
	            }
			setAuthToken(newCysid);
		}

		@JavascriptInterface
		public void logout() {
			AccountLogger.debug("web logout");
			// The SDK logout runs before the activity is finished.
			CYAccountSDK.getInstance().logout();

			getActivity().finish();
		}

		@JavascriptInterface
		public void tonativepage(String url) {
			// Only the charge-history page key is acted on, and any other value is ignored.
			if (url.equals(OPEN_CHARGE_HISTORY)) {
				fragmentHandleAble.onCallPayHistory();
			}
		}
	}

}
