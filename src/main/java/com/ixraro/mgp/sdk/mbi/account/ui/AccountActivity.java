/*
 * Runs the account login flow as tagged fragments added to one activity, picking the first screen
 * in onCreate from the intent's "command" extra and the first saved recent account. Static init
 * stores the configuration and the game's result listener, shared by every instance, and the
 * configuration is reloaded from storage when init was not called in this process. Fragments
 * report back through the FragmentHandleAble callbacks. A successful login or switch saves the
 * account, may check the privacy agreement on the server, then asks whether an activation code is
 * needed, and finally reports to the listener and closes. State 0 marks a login and 1 a switch
 * along that chain.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import app.endpoints.GatewayUrls;
import app.account.core.ConfigLoader;
import app.account.core.AccountLogger;
import app.account.core.PrefsUtil;
import app.account.core.TencentHelper;
import app.login.DialogLogoHelper;
import app.login.LoginParams;
import account.request.LoginApi;
import app.account.store.Account;
import app.account.store.AccountManager;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixraro.mgp.sdk.mbi.account.base.ui.BaseActivity;
import com.ixraro.mgp.sdk.mbi.account.interfaces.CYAccountSDK;
import com.ixraro.mgp.sdk.mbi.account.interfaces.OnSdkResultListener;
import com.ixraro.mgp.sdk.volley.Volley;
import com.drarano.allnetlogin.sdk.AuthManager;
import com.tencent.tauth.Tencent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号主要逻辑界面
 */

public class AccountActivity extends BaseActivity implements FragmentHandleAble {
  /**
   * Created in onCreate, so showLoading and dismissLoading need onCreate to have run first.
   */
  private LoadingDialogFragment loadingDialogFragment;
  /**
   * Set when the loading dialog is shown and cleared only by dismissLoading or onDestroy;
   * showLoading will not show again while it is true.
   */
  private boolean isShowLoading = false;// 显示圈

  /**
   * Static, so every instance reports to the listener last passed to init.
   */
  public static OnSdkResultListener onSdkResultListener;
  /**
   * Static configuration read by setBundleParams, the web URL builders and the activation and
   * agreement bundles.
   */
  private static LoginParams cyConfig;

  /**
   * 初始化SDK属性值
   */
  public static void init(LoginParams cyConfig, OnSdkResultListener onSdkResultListener) {
    AccountActivity.cyConfig = cyConfig;
    AccountActivity.onSdkResultListener = onSdkResultListener;
  }

  /**
   * fragment事务处理 ---- 公共逻辑
   */
  private void addBeginTransaction(Fragment fragment, String fragmentTag, Bundle bundle) {
    // An unknown tag leaves switchDialog with a null fragment, which is ignored here.
    if (fragment == null) {
      return;
    }
    // A fragment found by tag in switchDialog is normally already added, so reusing a tag does not
    // add a second copy.
    if (fragment.isAdded() || fragment.isVisible()) {//防止重复加入
      return;
    }
    // Arguments are set only on fragments that are about to be added, after switchDialog has put
    // the shared flags into the bundle.
    fragment.setArguments(bundle);// 设置参数

    // 加入当前布局
    if (!fragment.isAdded() && !fragment.isVisible()) {
      FragmentManager supportFM = getSupportFragmentManager();
      FragmentTransaction beginTransaction = supportFM.beginTransaction();
      // Added with a tag but no container view, so the fragment gets no layout slot in this
      // activity and is found again later by the same tag.
      beginTransaction.add(fragment, fragmentTag);
      // Unlike commit, commitAllowingStateLoss does not throw when called after the activity state
      // has been saved, which matters because network callbacks can reach switchDialog at any
      // time.
      beginTransaction.commitAllowingStateLoss();
    }
  }

  /**
   * 切换fragment
   */
  @Override
  public void switchDialog(String tag, Bundle bundle) {
    AccountLogger.log("switchDialog");
    FragmentManager supportFM = getSupportFragmentManager();
    // An existing fragment with this tag is reused, and no new one is built.
    Fragment fragmentByTag = supportFM.findFragmentByTag(tag);
    // A null bundle is replaced because the shared flags are always written into it.
    if (bundle == null) {
      bundle = new Bundle();
    }
    // Every screen receives the same configuration flags, whether it was found or newly built.
    setBundleParams(bundle);
    AccountLogger.log("fragmentByTag : " + fragmentByTag);

    if (fragmentByTag == null) {
      AccountLogger.log("tag = " + tag);
      // Branch order matters: LOGIN_HOMEPAGE goes to the one-tap union screen when
      // checkMwUnionLogin is true, and only otherwise to the plain home page below.
      if (AccountActivity.TAG.LOGIN_SWITCH_HOME.equals(tag)) {//logo模式-切换帐号
        fragmentByTag = new HomePageDialogFragment();
      } else if (AccountActivity.TAG.LOGIN_UNION.equals(tag) ||// 一键登录页
          (AccountActivity.TAG.LOGIN_HOMEPAGE.equals(tag) && checkMwUnionLogin()) ) {
        //一键登录
        bundle.putString("account_union_mwappid", cyConfig.getToken());
        // For both LOGIN_SWITCH_HOME and LOGIN_HOMEPAGE without union support, the screen built is
        // HomePageDialogFragment.
        fragmentByTag = new HomeMwUnionDialogFragment();
      } else if (AccountActivity.TAG.LOGIN_HOMEPAGE.equals(tag)) {// 有历史账号-自动登录与切换帐号
        //logo模式
        fragmentByTag = new HomePageDialogFragment();
      } else if (AccountActivity.TAG.LOGIN_PHONE_DYNAMIC.equals(tag)) {//手机号动态登录
        fragmentByTag = new PhoneDynamicLoginDialogFragment();
      } else if (AccountActivity.TAG.LOGIN_OTHER.equals(tag)) {//其它页面
        //登录其它方式
        fragmentByTag = new OtherLoginDialogFragment();
      } else if (AccountActivity.TAG.LOGIN_CHENGYOU.equals(tag)) {//CY页面
        fragmentByTag = new ChengYouLoginDialogFragment();
      } else if (AccountActivity.TAG.LOGIN_IXRARO.equals(tag)) {//CY页面
        fragmentByTag = new IxraRoLoginDialogFragment();
      } else if (AccountActivity.TAG.AUTO_LOGIN.equals(tag)) {//自动登录
        fragmentByTag = new AutoLoginDialogFragment();
      } else if (AccountActivity.TAG.SWITCH_ACCOUNT.equals(tag)) {// 切换帐号
        fragmentByTag = new HomePageSwitchAccountDialogFragment();
      } else if (AccountActivity.TAG.ACTIVATE_CODE.equals(tag)) {// 激活码
        fragmentByTag = new ActivateCodeDialogFragment();
      } else if (AccountActivity.TAG.WEBVIEW_USER_CENTER.equals(tag)) {
        // 用户中心
        fragmentByTag = webViewUserCenter(bundle);
        // Returns without adding anything only when the user-center builder gives null.
        if (fragmentByTag == null) {
          return;
        }
      } else if (AccountActivity.TAG.WEBVIEW_BBS.equals(tag)) {
        // 论坛
        fragmentByTag = webViewBBS(bundle);
      } else if (AccountActivity.TAG.LOGIN_DAOJIAN.equals(tag)) {// Daojian
        fragmentByTag = new DaoJianLoginDialogFragment();
      } else if (AccountActivity.TAG.LOGIN_JINGANG.equals(tag)) {// JINGANG
        fragmentByTag = new JinGangLoginDialogFragment();
      }  else if (AccountActivity.TAG.USER_AGREEMENT.equals(tag)) {// 同意用户隐私协议页面
        fragmentByTag = new UserAgreementFragment();
      }
    }
    // Lands here with a reused fragment, a new one, or null, and addBeginTransaction drops the
    // first and last cases.
    addBeginTransaction(fragmentByTag, tag, bundle);
  }

  /**
   * 设置Bundle参数
   */
  private void setBundleParams(Bundle bundle) {
    // Each flag is copied from cyConfig under a fixed key that the child screens read.
    bundle.putBoolean("hidden_cy_account", cyConfig.isHiddenCyAccount());//changyou账号登录按钮
    bundle.putBoolean("hidden_dj_account", cyConfig.isHiddenDjAccount()); // DJ账号
    bundle.putBoolean("hidden_qq_account", cyConfig.isHiddenQqAccount());// qq登录按钮
    bundle.putBoolean("hidden_wx_account", cyConfig.isHiddenWxAccount());//wx登录按钮
    bundle.putBoolean("hidden_ty_account", cyConfig.isHiddenTyAccount());//TY账号
    bundle.putBoolean("hidden_ey_account", cyConfig.isHiddenEyAccount());//EY账号
    bundle.putBoolean("hidden_jg_account", cyConfig.isHiddenJgAccount());//JG账号
    bundle.putBoolean("only_phone", cyConfig.isOnlyPhone());//phone
    bundle.putBoolean("phone_auth", cyConfig.isPhoneAuth());//auth
    // Any debug mode other than 0 counts as debug, so modes 1 and 2 both give true.
    bundle.putBoolean("isDebug", cyConfig.getDebugMode() == 0 ? false : true);//log Debug

  }

  /**
   * fragment切换观察者(内部fragment相互切回调用)
   * 0为成功，1为切换账号
   */
  @Override
  public void handleLoginResult(boolean isSuccess, String msg, String uid, String token, String accountName, String type) {
    // On success the account is saved before the agreement and activation checks, with state 0 so
    // the final callback is onLoginResult; on failure only a toast is shown and the activity stays
    // open.
    AccountLogger.log("登录成功");
    if (isSuccess) {
      AuthManager.finishAuthActivity(this);// 注销一键登录授权页面
      // 登录成功
      // 保存一个帐号
      Account account = new Account(accountName, token, 1, (Volley.getInstance()
          .serverDate()), uid);

      AccountManager.getInstance().saveAccount(account);

      startUserAgreement(msg, uid, token, accountName, type, 0);
    }else {
      Toast.makeText(this,msg, Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Same as handleLoginResult except state 1 is passed, so the chain ends in onSwitchUser.
   */
  @Override
  public void handleSwitchUser(boolean isSuccess, String msg, String uid, String token, String accountName, String type) {
    AccountLogger.log("切换成功");
    if (isSuccess) {
      AuthManager.finishAuthActivity(this);// 注销一键登录授权页面
      // 登录成功
      // 保存一个帐号
      Account account = new Account(accountName, token, 1, (Volley.getInstance()
          .serverDate()), uid);

      AccountManager.getInstance().saveAccount(account);
      startUserAgreement(msg, uid, token, accountName, type, 1);
    }else {
      Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * 注册成功回掉
   */
  @Override
  public void onRegisterSuccess(String uid, String token, String accountName) {
  }

  /**
   * 注册按钮点击统计
   */
  @Override
  public void onRegisterPress() {
  }

  /**
   * 关闭页面
   */
  @Override
  public void finishActivity() {
    finish();
  }

  /**
   * 显示Loading图标
   */
  @Override
  public void showLoading(String title, LoadingDialogFragment.OnCancelListener onCancelListener) {
    // Title and cancel listener are replaced on every call, even when the dialog is already
    // showing.
    loadingDialogFragment.setOnCancelListener(onCancelListener);
    loadingDialogFragment.setTitle(title);
    if (!loadingDialogFragment.isVisible() && !loadingDialogFragment.isAdded() && !isShowLoading) {
      loadingDialogFragment.show(getSupportFragmentManager(),
          AccountActivity.TAG.LOADING);
      isShowLoading = true;
    }
  }

  /**
   * 隐藏Loading图标
   */
  @Override
  public void dismissLoading() {
    // If the dialog is not visible yet, nothing is dismissed and isShowLoading stays true.
    if (isShowLoading && loadingDialogFragment != null
        && loadingDialogFragment.isVisible()) {
      loadingDialogFragment.dismissAllowingStateLoss();
      isShowLoading = false;
    }
  }

  @Override
  public void onCallPayHistory() {
    onSdkResultListener.onCallPayHistory(this);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // QQ授权结果回调
    if (requestCode == 11101 || requestCode == 10102) {
      // Results for these two request codes go to the Tencent SDK with the helper's listener, and
      // super still runs for every code so fragments also receive results.
      Tencent.onActivityResultData(requestCode, resultCode, data, TencentHelper.getInstance().getUiListener());
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onAttachedToWindow() {
    // Any exception from attaching to the window is swallowed, so the activity keeps running.
    try {
      super.onAttachedToWindow();
    } catch (Exception e) {
      // 忽略附加窗口时的异常
    }
  }

  @Override
  protected void onDestroy() {
    // Reset so the flag is not left set after this instance is destroyed.
    isShowLoading = false;
    super.onDestroy();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  @Override
  public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // 更新数据
    if (cyConfig == null) {
      // Reloaded before anything else in onCreate, so setBundleParams and the URL builders have a
      // configuration when init was not called in this process.
      cyConfig = ConfigLoader.load(this);
      AccountLogger.log("cyConfig为null，sp重新初始化");
    }
    super.onCreate(savedInstanceState);

    // Must exist before any switchDialog call below, since later network steps call showLoading on
    // it.
    loadingDialogFragment = new LoadingDialogFragment();

    // The command is a TAG value naming the first screen to open.
    String command = getIntent().getStringExtra("command");

    List<Account> recentAccounts = AccountManager.getInstance().getRecentAccounts();

    // AUTO_LOGIN picks a screen from the first recent account's state, while any other command
    // opens the named screen directly.
    if (AccountActivity.TAG.AUTO_LOGIN.equals(command)) {
      // 获取第一个帐号的，保持时间最近的

      if (recentAccounts != null && !recentAccounts.isEmpty()) {
        Bundle bundle = new Bundle();
        Account account = recentAccounts.get(0);

        String uid = recentAccounts.get(0).getUid();
        String token = recentAccounts.get(0).getToken();
        String accountName = recentAccounts.get(0).getAccount();
        bundle.putString("uid", uid);
        bundle.putString("token", token);
        bundle.putString("account", accountName);
        bundle.putString("account_switch_type", "account_switch_auto");

        // Example: state 1 opens AUTO_LOGIN, state 0 opens SWITCH_ACCOUNT, and -1 or any other
        // value opens LOGIN_HOMEPAGE, each carrying the uid, token, account and
        // account_switch_type "account_switch_auto".
        int state = account.getState();

        switch (state) {
          case 1://有即是-自动登录
            switchDialog(AccountActivity.TAG.AUTO_LOGIN, bundle);
            break;
          case 0://已经退出-切换帐号
            switchDialog(AccountActivity.TAG.SWITCH_ACCOUNT, bundle);
            break;

          case -1://手动打开登录页面-logo模式
            // No break here: case -1 adds the logo type key and then falls into default to open
            // LOGIN_HOMEPAGE.
            bundle.putString("type", DialogLogoHelper
                .getInstance().getTypeKey(accountName));
          default:
            switchDialog(AccountActivity.TAG.LOGIN_HOMEPAGE, bundle);
            break;
        }
      } else {
        // 没有账号
        switchDialog(AccountActivity.TAG.LOGIN_HOMEPAGE, null);
      }
    } else {

      // With a saved account, the first entry's uid, token and account name are passed to whatever
      // screen the command names.
      if (recentAccounts != null && !recentAccounts.isEmpty()) {
        Bundle bundle = new Bundle();

        String uid = recentAccounts.get(0).getUid();
        String token = recentAccounts.get(0).getToken();
        String accountName = recentAccounts.get(0).getAccount();
        bundle.putString("uid", uid);
        bundle.putString("token", token);
        bundle.putString("account", accountName);

        // A command that matches no tag leaves switchDialog with nothing to add, so no screen
        // opens.
        switchDialog(command, bundle);
      } else {

        // A switch request with no saved account opens the home page instead.
        if (AccountActivity.TAG.SWITCH_ACCOUNT.equals(command)) {// 切换账号
          // 没有账号
          switchDialog(AccountActivity.TAG.LOGIN_HOMEPAGE, null);
          return;
        }
        switchDialog(command, null);
      }
    }
  }

  /**
   * 判断是否支持一键登录
   */
  public boolean checkMwUnionLogin() {
    // The stored flag defaults to false; only when it is true is the one-tap SDK asked whether it
    // can run on this device.
    Object isSupport = PrefsUtil.get(this, "mwunionlogin", false);
    boolean bool = false;
    if (isSupport != null && (Boolean) isSupport) {
      bool = AuthManager.isAvailable(this);
    }
    return bool;
  }

  /**
   * 用户中心web
   */
  private Fragment webViewUserCenter(Bundle bundle) {
    // Uses the first recent account's token, or an empty token when there is no account.
    List<Account> recentAccounts = AccountManager.getInstance().getRecentAccounts();
    String token = "";

    if (recentAccounts != null && !recentAccounts.isEmpty()) {
      Account account = recentAccounts.get(0);
      token = account.getToken();
    }
    String url;
    // Only debug mode exactly 1 selects the test address, so mode 2 gives isDebug true in
    // setBundleParams but still opens the production user center.
    if (cyConfig != null && cyConfig.getDebugMode() == 1) {//测试地址
      url = "https://test-i.gamesite.example/sdk/usercenter/entry";
    } else {
      url = "https://i.gamesite.example/sdk/usercenter/entry";
    }

    // The URL travels in the bundle, which switchDialog then sets as the new WebViewFragment's
    // arguments.
    bundle.putString("url", url + "?" + "cysid" + "=" + token);

    return new WebViewFragment();
  }

  /**
   * 论坛
   */
  private Fragment webViewBBS(Bundle bundle) {
    List<Account> recentAccounts = AccountManager.getInstance().getRecentAccounts();
    String token = "";

    if (recentAccounts != null && !recentAccounts.isEmpty()) {
      Account account = recentAccounts.get(0);
      token = account.getToken();
    }
    // The path is built from the app secret and the first recent account's token, which is empty
    // when there is no account.
    String url = "https://i.portal.example/sdk/bbs/" + cyConfig.getAppSecret() + "/" + token;
    bundle.putString("url", url);

    return new WebViewFragment();
  }

  /**
   * 激活码界面
   */
  private void startActiveCode(final String msg, final String uid, final String token, final String accountName, final String type, final int state) {

    // Activation is always checked through queryNeedActivate, never skipped.
    queryNeedActivate(msg, uid, token, accountName, type, state);
  }

  /**
   * Each value serves both as the fragment manager tag and as the intent "command" value read in
   * onCreate.
   */
  public static class TAG {
    public static final String LOADING = "LOADING";//加载弹窗
    public static final String LOGIN_HOMEPAGE = "LOGIN_HOMEPAGE";//主页面
    public static final String LOGIN_PHONE_DYNAMIC = "LOGIN_PHONE_DYNAMIC";//动态登录=》动态登录页面
    public static final String LOGIN_OTHER = "LOGIN_OTHER";//其它登录=》动态登录页面
    public static final String LOGIN_CHENGYOU = "LOGIN_CHENGYOU";//CY登录=》CY登录页面
    public static final String LOGIN_IXRARO = "LOGIN_IXRARO";//CY登录=》CY登录页面
    public static final String LOGIN_DAOJIAN = "LOGIN_DAOJIAN";//刀剑登录
    public static final String LOGIN_JINGANG = "LOGIN_JINGANG";//金刚登录
    public static final String LOGIN_SWITCH_HOME = "LOGIN_SWITCH_HOME";//切换帐号主页面
    /**
     * 一键登录
     **/
    public static final String LOGIN_UNION = "LOGIN_UNION";
    public static final String AUTO_LOGIN = "AUTO_LOGIN";// 自动登录
    public static final String SWITCH_ACCOUNT = "SWITCH_ACCOUNT";// 切换账号
    public static final String ACTIVATE_CODE = "ACTIVATE_CODE";// 激活码
    /**
     * 用户中心
     */
    public static final String WEBVIEW_USER_CENTER = "WEBVIEW_USER_CENTER";
    /**
     * 论坛
     */
    public static final String WEBVIEW_BBS = "WEBVIEW_BBS";
    public static final String USER_AGREEMENT = "USER_AGREEMENT";//同意用户隐私协议页面

  }


/**
   * 查询是否需要激活的接口
   */
  private void queryNeedActivate(final String msg, final String uid,final String token, final String accountName, final String type, final int state) {
    // The request returns a label that the loading dialog's cancel listener later uses to cancel
    // this request.
    final String label = LoginApi.getInstance().queryNeedActivate(uid, new LoginApi.Callback<Boolean>() {
      @Override
      public void onFinish() {
        dismissLoading();
      }

      @Override
      public void onSuccess(Boolean isNeedActivate) {
        // When activation is needed, the chain stops at the activation screen; otherwise a login
        // toast is shown and the result is reported.
        if (isNeedActivate) {
          Bundle bundle = new Bundle();
          bundle.putString("uid", uid);
          bundle.putString("token", token);
          bundle.putString("account", accountName);
          // The activation screen receives the app secret under the key "appKey".
          bundle.putString("appKey", cyConfig.getAppSecret());
          switchDialog(TAG.ACTIVATE_CODE, bundle);
        } else {
          LoginToast.showLoginToast(AccountActivity.this, accountName);
          handleSuccess(state,msg,uid,token,accountName,type);
        }
      }

      @Override
      public void onFailed(String errMsg) {
        // A failed query ends the chain with a failure callback and closes the activity.
        handleFailed(errMsg,state,type);
      }
    });


    // The loading dialog is shown after the request is issued, and onFinish dismisses it whether
    // the request succeeds or fails.
    showLoading(null, new LoadingDialogFragment.OnCancelListener() {
      @Override
      public void onCancel() {
        LoginApi.getInstance().cancelRequests(label);
      }
    });
  }


  private void handleSuccess(int state,String msg,String uid,String token,String accountName,String type){
    // The floating window is shown before the listener is told, and the activity then closes.
    CYAccountSDK.getInstance().showFloatWindow(true, token); // 登录成功后显示悬浮球
    // State 1 reports a switch and any other state reports a login, matching the values given by
    // handleSwitchUser and handleLoginResult.
    if (state == 1){
      onSdkResultListener.onSwitchUser(true,msg,uid,token,accountName,type);
    }else {
      onSdkResultListener.onLoginResult(true,msg,uid,token,accountName,type);
    }
    finishActivity();
  }


  /**
   * Reports failure with null uid, token and account name on the callback chosen by state, then
   * closes.
   */
  private void handleFailed(String msg,int state, String type){
    if (state == 1){
      onSdkResultListener.onSwitchUser(false,msg,null,null,null,type);
    }else {
      onSdkResultListener.onLoginResult(false,msg,null,null,null,type);
    }
    finishActivity();
  }

  /**
   * Resumes the chain after the agreement screen, moving on to the activation check with the same
   * state.
   */
  @Override
  public void handleAgreementSuccess(int state, String msg, String uid, String token, String accountName, String type) {
    startActiveCode(msg, uid, token, accountName, type, state);
  }

  /**
   * 用户协议界面
   */
  private void startUserAgreement(final String msg, final String uid, final String token, final String accountName, final String type, final int state) {

    // The stored flag defaults to false, in which case the server agreement check is skipped and
    // activation is checked directly.
    boolean userAgreement =(boolean)PrefsUtil.get(this,"userAgreement",false);
    if (userAgreement) {
      checkUserAgreement(msg,uid,token,accountName,type,state);
    }else {
      startActiveCode(msg, uid, token, accountName, type, state);
    }
  }

  /**
   *   检测是否需要同意协议
   */
  private void checkUserAgreement(final String msg, final String uid, final String token, final String accountName, final String type, final int state) {
    // The agreement status is fetched from the protocol-check path with the new uid and token.
    final String label = LoginApi.getInstance().accountAction(GatewayUrls.checkProtocolPath, uid, token, new LoginApi.Callback<String>() {
      @Override
      public void onFinish() {
        dismissLoading();
      }

      @Override
      public void onSuccess(String result) {
        try {
          JSONObject json = new JSONObject(result);
          // optInt returns 0 for a missing key, so a missing "code" counts as success and a
          // missing "status" skips the agreement screen.
          final int code = json.optInt("code");
          final int userAgreement = json.optInt("status");
          // Example: {"code":0,"status":1} opens the agreement screen, while {"code":0,"status":0}
          // goes straight to the activation check.
          if (code == 0) {
            if (userAgreement == 1){
              showUserAgreementUI( uid, token, accountName,type,state);
            }else
              startActiveCode(msg,uid,token,accountName,type,state);
          } else {
            // A nonzero code or unparseable JSON fails the chain with the original login message,
            // not the server text.
            handleFailed(msg,state,type);
          }
        } catch (JSONException e) {
          e.printStackTrace();
          handleFailed(msg,state,type);
        }
      }

      @Override
      public void onFailed(String failed) {
        // A network failure passes the request's own error text to handleFailed.
        handleFailed(failed,state,type);
      }
    });

    // Same cancel and dismiss pattern as queryNeedActivate.
    showLoading(null, new LoadingDialogFragment.OnCancelListener() {
      @Override
      public void onCancel() {
        LoginApi.getInstance().cancelRequests(label);
      }
    });
  }

  /**
   * 显示用户隐私协议界面
   */
  private void showUserAgreementUI(String uid, String token, String accountName, String type, int state) {
    // The uid, token, account and type go to the agreement screen so it can hand them back through
    // handleAgreementSuccess.
    Bundle bundle = new Bundle();
    bundle.putString("uid", uid);
    bundle.putString("token", token);
    bundle.putString("account", accountName);
    bundle.putString("type", type);
    bundle.putString("appKey", cyConfig.getAppSecret());
    // The state goes in as agreement_mode so the login-or-switch choice survives the round trip
    // through the agreement screen.
    bundle.putInt("agreement_mode", state);
    bundle.putInt("debugMod",cyConfig.getDebugMode());
    // switchDialog adds the shared configuration flags to this bundle before the screen is added.
    switchDialog(TAG.USER_AGREEMENT,bundle);

  }

}
