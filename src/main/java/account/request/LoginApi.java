/*
 * Sends every account request of the SDK: QQ, WeChat, password, phone-code and token logins,
 * registrations, verification and voice codes, activation codes, vouchers, image captchas and the
 * floating-window config. Each request method builds a JSON body, serializes it, wraps it in a
 * Volley BeanRequest (or ImageRequest) with a response-callback object and a header object that
 * both receive this instance, then hands it to the shared Volley executor. init2 must run first:
 * it stores the static LoginParams and initializes Volley and CYSecurity. Each request method then
 * calls loadConfig, whose environment value picks the gateway host through GatewayUrls. The
 * returned tag can be passed to cancelRequests.
 */
package account.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ixraro.mgp.sdk.mbi.account.bean.IxraRoLogin;
import com.ixraro.mgp.sdk.mbi.account.bean.ChengYouAccount;
import com.ixraro.mgp.sdk.mbi.account.bean.ChengYouAuthSave;
import com.ixraro.mgp.sdk.mbi.account.bean.ChengYouLogin;
import com.ixraro.mgp.sdk.mbi.account.bean.DaoJianLogin;
import com.ixraro.mgp.sdk.mbi.account.bean.FloatWindow;
import com.ixraro.mgp.sdk.mbi.account.bean.JinGangLogin;
import com.ixraro.mgp.sdk.mbi.account.bean.MyVoucherData;
import com.ixraro.mgp.sdk.mbi.account.ui.FragmentHandleAble;
import com.ixraro.mgp.sdk.security.CYSecurity;
import com.ixraro.mgp.sdk.volley.Volley;
import com.ixraro.mgp.sdk.volley.listener.OnErrorListener;
import com.ixraro.mgp.sdk.volley.param.UrlParam;
import com.ixraro.mgp.sdk.volley.request.BeanRequest;
import com.ixraro.mgp.sdk.volley.request.ImageRequest;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.endpoints.GatewayUrls;
import app.login.LoginParams;
import app.account.core.AccountUtil;
import app.account.core.AppInfo;
import app.account.core.IpInfo;
import app.account.core.AccountLogger;

public class LoginApi {
    /**
     * Eagerly created single instance; the private constructor means getInstance is the only way
     * to reach it, so the config-derived fields below are shared by all callers.
     */
    private final static LoginApi instance = new LoginApi();
    /**
     * Passed to every GatewayUrls builder to choose the address set; stays 0 until loadConfig
     * copies getDebugMode from a non-null config.
     */
    private int environment = 0;

    public static LoginApi getInstance() {
        return instance;
    }
    private LoginApi() {
    }

    /**
     * Result contract for the asynchronous requests: the caller's Callback is wrapped in a
     * per-request callback object, which turns the server response into onSuccess or onFailed,
     * with onFinish for the end of the request.
     */
    public interface Callback<T> {
        void onSuccess(T value);

        void onFailed(String reason);

        void onFinish();
    }

    /**
     * Static and null until init2 stores the caller's LoginParams; loadConfig reads it on every
     * request.
     */
    private static LoginParams config;
    /**
     * Starts empty, is set from AccountUtil in init2, and is replaced by the config's device id on
     * the next loadConfig.
     */
    private String deviceId="";

    /**
     * Copies the device id and debug mode out of config before each request; when config is still
     * null both fields keep their current values, so requests made before init2 use environment 0
     * and the initial empty device id.
     */
    private void loadConfig() {
        if (config != null) {
            deviceId=config.getDeviceId();
            environment=config.getDebugMode();
        }
    }
    /**
     * QQ登陆
     * @param context activity
     * @param accessToken QQ的access_token
     * @param openid QQ的openid
     */
public void qqLogin(Context context, String accessToken, String openid, String loginAction, FragmentHandleAble handleAble, boolean autoFinish) {
    // Unlike most methods, the device id and app id are read from the Context instead of the
    // cached fields. execute is inside the try, so a JSONException while building the body means
    // no request is sent and no callback fires.
    try {
        loadConfig();
        String url = GatewayUrls.buildGatewayUrl(environment, GatewayUrls.qqLoginPath);
        String tag = "tencent_qq_login";
        JSONObject requestBody = new JSONObject();
        requestBody.put("device_id", AccountUtil.getDeviceId(context));
        requestBody.put("userip", IpInfo.getIpAddress(context));
        requestBody.put("access_token", accessToken);
        requestBody.put("openid", openid);
        requestBody.put("appid", AppInfo.getAppId(context));
        // The extra arguments (loginAction, handleAble, context, autoFinish) travel to
        // QqLoginCallback, which handles the response; this method itself returns nothing and
        // keeps no tag for cancelling.
        BeanRequest request = new BeanRequest<>(1, url,tag, new QqLoginCallback(this,loginAction,handleAble,context,autoFinish));
        request.setRequestBody(requestBody);
        // The header object is given the JSONObject itself, not a string snapshot.
        request.setAsyncHeaders(new JsonBodyHeaders(this,requestBody));
        Volley.getInstance().execute(request);
    } catch (JSONException e) {
        e.printStackTrace();
    }
}

    /**
     *
     * @param resp resp code
     * @param context activity
     * @param appId 应用id
     */
    public void weixinLogin(SendAuth.Resp resp, Context context, String appId) {
        // Same flow as qqLogin: the device id comes from the Context, and because execute sits
        // inside the try, a body-building failure sends nothing.
        try {
            loadConfig();
            String url = GatewayUrls.buildGatewayUrl(environment, GatewayUrls.weixinLoginPath);
            JSONObject requestBody = new JSONObject();
            requestBody.put("device_id", AccountUtil.getDeviceId(context));
            requestBody.put("userip", IpInfo.getIpAddress(context));
            // resp.code is the authorization code from the WeChat SDK response; appId is supplied
            // by the caller rather than read from AppInfo as qqLogin does.
            requestBody.put("code", resp.code);
            requestBody.put("appid", appId);
            BeanRequest request = new BeanRequest<>(
                    1, url,
                    "weixin_login", new WxLoginCallback(this,context));
            request.setRequestBody(requestBody);
            // SignedHeaderProvider serializes requestBody only when its headers are requested, so
            // the signature covers the body as it stands at that moment.
            request.setAsyncHeaders(new SignedHeaderProvider(this,requestBody));
            Volley.getInstance().execute(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels through Volley by label; the strings returned by the request methods are the labels
     * they were sent with.
     */
    public void cancelRequests(Object tag) {
        Volley.getInstance().cancelAllByLabel(tag);
    }

    /**
     * The body holds only the cached device id; if building it throws, the empty object is still
     * sent, because the request is built outside the try.
     */
    public String autoGetAccount(Callback<ChengYouAccount> callback) {
        JSONObject param = new JSONObject();
        try {
            loadConfig();
            param.put("device_id", deviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // String snapshot of the body, taken after loadConfig, that SecureHeaders receives while
        // the JSONObject itself becomes the request body.
        String reqJson = param.toString();

        String url = GatewayUrls.buildGatewayUrl(environment, GatewayUrls.autoCreateCnPath);
        String tag = "CHENGYOU_AUTO_GET_ACCOUNT";
        BeanRequest<ChengYouAccount> accountBeanRequest = new BeanRequest<>(
                1, url, tag, new AccountCallback(this,callback));
        accountBeanRequest.setRequestBody(param);
        accountBeanRequest.setAsyncHeaders(new SecureHeaders(this,reqJson));

        Volley.getInstance().execute(accountBeanRequest);
        return tag;
    }

    /**
     * 传用户标识查询是否需要激活码
     * @param uid
     * @param callback
     */
    public String queryNeedActivate(String uid,Callback<Boolean> callback) {
        // Returns whatever Volley's execute yields, cast to String, instead of the local tag as
        // userLogin does; callers relying on cancelRequests get that value.
        JSONObject object = new JSONObject();
        try {
            loadConfig();
            object.put("user_id", uid);
        } catch (JSONException e) {
            AccountLogger.log(e);
        }catch (Exception e){
            e.printStackTrace();
        }
        String json = object.toString();
        String url = GatewayUrls.buildGatewayUrl(environment, GatewayUrls.activateVerifyPath);
        String tag = "NEED_ACTIVATE_CODE";
        BeanRequest<Boolean> request = new BeanRequest<>(1,
                url, tag, new ActivateStatusCallback(this,callback));
        request.setAsyncHeaders(new TimestampHeaders(this,json));
        request.setRequestBody(object);
        // Headers are attached before the body here; the header object already holds its own copy
        // of the JSON string, so the order has no effect on what it sees.
        return (String) Volley.getInstance().execute(request);
    }

    /**
     * 大账号登录
     * @param userName
     * @param userPwd
     * @param imageCode
     * @param ip
     * @param callback
     */
    public String userLogin(String userName,String userPwd,String imageCode,String ip, Callback<ChengYouLogin> callback){
        // The password is encrypted before anything is put, so if encrypt throws, the generic
        // catch leaves the body as {} and that empty object is still sent. imagecode is added only
        // when imageCode is non-empty, so a first attempt without a captcha omits the key.
        JSONObject tempJson = new JSONObject();
        try {
            loadConfig();
            String pwd = CYSecurity.getInstance().encrypt(userPwd);
            tempJson.put("device_id", deviceId);
            tempJson.put("account", userName);
            tempJson.put("password", pwd);
            if (!TextUtils.isEmpty(imageCode)){
                tempJson.put("imagecode", imageCode);
            }
            tempJson.put("ip", ip);
        } catch (JSONException e) {
            AccountLogger.log(e);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Built after every put, so the string passed to SignHeaders matches the body that is
        // sent.
        String json = tempJson.toString();
        String url = GatewayUrls.buildGatewayUrl(environment, GatewayUrls.newLoginPath);
        String tag = "CHENGYOU_LOGIN";

        BeanRequest<ChengYouLogin> request = new BeanRequest<>(1,
                url, tag, new ChengYouLoginCallback(this,callback));
        request.setRequestBody(tempJson);
        request.setAsyncHeaders(new SignHeaders(this,json));
        Volley.getInstance().execute(request);
        return tag;
    }

    /**
     * 游客注册
     * @param callback
     */
    public String touristRegister(Callback<ChengYouLogin> callback){
        // Guest registration sends only the cached device id; the server response becomes a
        // ChengYouLogin through TouristRegisterCallback.
        JSONObject tempJson = new JSONObject();
        try {
            loadConfig();
            tempJson.put("device_id",deviceId);
        }catch (JSONException e) {
            AccountLogger.log(e);
        }
        String json = tempJson.toString();
        String url = GatewayUrls.buildGatewayUrl(environment, GatewayUrls.guestLoginPath);
        String tag = "CHENGYOU_TOURIST_REGISTER";
        BeanRequest<ChengYouLogin> request = new BeanRequest<>(1,
                url, tag, new TouristRegisterCallback(this,callback));
        request.setRequestBody(tempJson);
        request.setAsyncHeaders(new ProfileHeaders(this,json));
        Volley.getInstance().execute(request);
        return tag;
    }

    /**
     * 查询代金券列表, mailType为0或1时分别请求不同的列表地址
     */
    public String queryVouchers(int viewType, String token,int pageNum,int pageSize,final Callback<List<MyVoucherData>> callback){
        // token, pageNum and pageSize are sent as given; pageNum and pageSize go into the JSON as
        // numbers. Other than viewType, no argument changes the address.
        JSONObject tempJson = new JSONObject();
        String url = "";
        String tag = "MY_VOUCHERS_LIST";
        try {
            loadConfig();
            tempJson.put("token",token);
            tempJson.put("pageNum",pageNum);
            tempJson.put("pageSize",pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
       // Only viewType 0 (valid) and 1 (invalid) select a voucher list address.
       if (viewType == 0){
           url = GatewayUrls.buildVouchersUrl(environment,GatewayUrls.validPagePath);
       }else if (viewType == 1){
           url = GatewayUrls.buildVouchersUrl(environment,GatewayUrls.invalidPagePath);
       }
        BeanRequest<List<MyVoucherData>> request = new BeanRequest<>(1,
                url, tag, new MyVoucherCallback(this,callback));
        request.setRequestBody(tempJson);
        // Unlike the other methods, the header object receives the request itself rather than a
        // JSON snapshot.
        request.setAsyncHeaders(new RequestBodyHeaders(this,request));
        return (String) Volley.getInstance().execute(request);
    }

    /**
     * 账号操作
     * @param action
     * @param uid
     * @param token
     * @param callback
     * @return
     */
    public String accountAction( String action,String uid,String token, final Callback<String> callback){
        // action, uid and token are passed through as given; the raw response text is handed to
        // the caller as a String by RawStringCallback.
        JSONObject tempJson = new JSONObject();
        try {
            loadConfig();
            tempJson.put("device_id",deviceId);
            tempJson.put("action",action);
            tempJson.put("uid",uid);
            tempJson.put("token",token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = tempJson.toString();
        String url = GatewayUrls.buildGatewayUrl(environment, GatewayUrls.accountActionPath);
        String tag = "CHENGYOU_LOGIN_ACCOUNT_ACTION";
        BeanRequest<String> request  = new BeanRequest<>(1,url,tag,new RawStringCallback(this,callback));
        request.setRequestBody(tempJson);
        request.setAsyncHeaders(new LoginHeaders(this,json));
        return (String) Volley.getInstance().execute(request);
    }

    /**
     * 发送验证码
     * @param account
     * @param callback
     */
    public String requestAuthCode(String account,final Callback<String> callback){
        // Sends only the account, with no device id, even though loadConfig runs first; the tag is
        // assigned before the body is built.
        JSONObject tempJson = new JSONObject();
        String tag = "CHENGYOU_AUTH_CODE";
        try {
            loadConfig();
            tempJson.put("account",account);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = tempJson.toString();
        String url = GatewayUrls.buildGatewayUrl(environment, GatewayUrls.cellphoneVerifyPath);
        BeanRequest<String> request = new BeanRequest<>(1,
                url, tag, new StringResultCallback(this,callback));
        request.setRequestBody(tempJson);
        request.setAsyncHeaders(new DeviceHeaders(this,json));
        Volley.getInstance().execute(request);
        return tag;
    }


    /**
     * 短信验证码注册
     * @param number
     * @param code
     * @param callback
     */
    public String phoneRegister(String number, String code, final Callback<ChengYouLogin> callback) {
        // captcha is added only when code is non-empty (null or ""); for example, code "" yields a
        // body with just device_id and account.
        JSONObject tempJson = new JSONObject();
        try {
            loadConfig();
            tempJson.put("device_id", deviceId);
            tempJson.put("account", number);
            if (!TextUtils.isEmpty(code)) {
                tempJson.put("captcha", code);
            }
        } catch (JSONException e) {
            AccountLogger.log(e);
        }
        String json = tempJson.toString();
        String url = GatewayUrls.buildGatewayUrl(environment, GatewayUrls.cellphoneRegisterPath);
        String tag = "CHENGYOU_PHONE_REGISTER";
        BeanRequest<ChengYouLogin> request = new BeanRequest<>(1,
                url, tag, new ChengYouLoginRetryCallback(this,callback));
        request.setRequestBody(tempJson);
        request.setAsyncHeaders(new NonceHeaders(this,json));
        Volley.getInstance().execute(request);
        return tag;
    }

    /**
     * 语音验证码
     * @param phoneNum
     * @param userIp
     * @param type
     * @return
     */
    public String requestVoiceCode(String phoneNum, String deviceId, String userIp, int type, final Callback<String> callback) {
        // The deviceId parameter shadows the field, so the caller's value is sent and the config's
        // device id is ignored here; type is stored as a JSON number.
        JSONObject tempJson = new JSONObject();
        try {
            loadConfig();
            tempJson.put("device_id", deviceId);
            tempJson.put("userip", userIp);
            tempJson.put("telephone", phoneNum);
            tempJson.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = tempJson.toString();
        String url = GatewayUrls.buildGatewayUrl(environment, GatewayUrls.voiceCodePath);
        String tag = "VOICE_VER";
        BeanRequest<String> request = new BeanRequest<>(1,
                url, tag, new StatusMessageCallback(this,callback));
        request.setRequestBody(tempJson);
        request.setAsyncHeaders(new VoiceCodeHeaders(this,json));
        return (String) Volley.getInstance().execute(request);
    }

    /**
     * 自定义账号注册
     * @param account
     * @param password
     * @param phone
     * @param code
     * @param deviceId
     * @param callback
     */
    public String cultureUserDefinedRegister(String account, String password, String phone, String code, String deviceId, Callback<ChengYouLogin> callback) {
        // The password goes through the two-argument encrypt overload with null as its first
        // argument, unlike the one-argument overload the login methods use; an exception there
        // skips phone, code and device_id.
        JSONObject json = new JSONObject();
        try {
            loadConfig();
            json.put("account", account);
            json.put("password", CYSecurity.getInstance().encrypt(null, password));
            json.put("phone", phone);
            json.put("code", code);
            json.put("device_id", deviceId);
        } catch (JSONException e) {
            AccountLogger.log(e);
        } catch (Exception e){
            e.printStackTrace();
        }
        String jsonStr = json.toString();
        String url = GatewayUrls.buildGatewayUrl(environment, GatewayUrls.cultureUserDefinedRegisterPath);
        String tag = "CHENGYOU_CULTURE_USERDEFINDREGISTE";
        BeanRequest<ChengYouLogin> request = new BeanRequest<>(1, url,
                tag, new ChengYouSessionCallback(this,callback));
        // Headers are attached before the body, as in queryNeedActivate; PayHeaders receives the
        // string snapshot, so the order does not matter.
        request.setAsyncHeaders(new PayHeaders(this,jsonStr));
        request.setRequestBody(json);
        return (String) Volley.getInstance().execute(request);
    }

    /**
     * 获取手机验证码
     *
     * @param deviceId
     * @param ip
     * @param mobile
     * @param callback
     */
    public String queryPhoneVerifyCode(String deviceId, String ip, String mobile, Callback<Integer> callback) {
        // The device id and IP come from the caller, not from the cached fields; the result is
        // reduced to an Integer by StatusCallback.
        JSONObject json = new JSONObject();
        try {
            loadConfig();
            json.put("device_id", deviceId);
            json.put("userip", ip);
            json.put("telephone", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = json.toString();
        String url = GatewayUrls.buildGatewayUrl(environment, GatewayUrls.phoneVerifyCodePath);
        String tag = "CHENGYOU_PHONE_VERIFYC";
        BeanRequest<Integer> request = new BeanRequest<>(1, url,
                tag, new StatusCallback(this,callback));
        request.setRequestBody(json);
        request.setAsyncHeaders(new PhoneVerifyCodeHeaders(this,jsonStr));
        Volley.getInstance().execute(request);
        return tag;
    }

    /**
     * 手机验证码登陆
     *
     * @param deviceId
     * @param userIp
     * @param phoneNum
     * @param callback
     * @return
     */
    public String phoneVerifyLogin(String deviceId, String userIp, String phoneNum, String verifyCode, Callback<ChengYouLogin> callback) {
        // Same body keys as queryPhoneVerifyCode plus verifycode; success delivers a ChengYouLogin
        // through ChengYouLoginHandler.
        JSONObject json = new JSONObject();
        try {
            loadConfig();
            json.put("device_id", deviceId);
            json.put("userip", userIp);
            json.put("telephone", phoneNum);
            json.put("verifycode", verifyCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = json.toString();
        String url = GatewayUrls.buildGatewayUrl(environment, GatewayUrls.phoneMLoginPath);
        String tag = "CHENGYOU_LOGIN_PHONEVERIFYCODE";
        BeanRequest<ChengYouLogin> request = new BeanRequest<>(1, url,
                tag, new ChengYouLoginHandler(this,callback));
        request.setRequestBody(json);
        request.setAsyncHeaders(new PhoneVerifyLoginHeaders(this,jsonStr));
        Volley.getInstance().execute(request);
        return tag;
    }

    /**
     * 查询其它登陆模式
     * @param deviceId
     * @param userIp
     * @param phoneNum
     * @param callback
     * @return
     */
    public String queryOtherLoginMode(String deviceId, String userIp, String phoneNum, Callback<Integer> callback) {
        // Sends the same three fields as queryPhoneVerifyCode to a different path; CodeCallback
        // reduces the response to an Integer.
        JSONObject json = new JSONObject();
        try {
            loadConfig();
            json.put("device_id", deviceId);
            json.put("userip", userIp);
            json.put("telephone", phoneNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = json.toString();
        String url = GatewayUrls.buildGatewayUrl(environment, GatewayUrls.phoneToLoginPath);
        String tag = "CHENGYOU_LOGIN_PHONE_OTHERMODE";
        BeanRequest<Integer> request = new BeanRequest<>(1, url,
                tag, new CodeCallback(this,callback));
        request.setRequestBody(json);
        request.setAsyncHeaders(new AuthHeaders(this,jsonStr));
        Volley.getInstance().execute(request);
        return tag;
    }

    /**
     * 通过token登陆
     * @param appId
     * @param token
     * @param userIp
     * @param callback
     */
    public String tokenLogin(String appId, String token, String userIp, Callback<IxraRoLogin> callback) {
        // Uses the cached device id but a caller-supplied appid; the tag IXRARO_LOGIN is shared
        // with ixraroLogin, so the returned label does not tell the two requests apart.
        JSONObject tempJson = new JSONObject();
        try {
            loadConfig();
            tempJson.put("device_id", deviceId);
            tempJson.put("token", token);
            tempJson.put("appid", appId);
            tempJson.put("userip", userIp);
        } catch (JSONException e) {
            AccountLogger.log(e);
        } catch (Exception e){
            e.printStackTrace();
        }
        String json = tempJson.toString();
        String url = GatewayUrls.buildGatewayUrl(environment, GatewayUrls.tokenLoginPath);
        String tag = "IXRARO_LOGIN";
        BeanRequest<IxraRoLogin> request = new BeanRequest<>(1,
                url, tag, new IxraRoTokenLoginCallback(this,callback));
        request.setRequestBody(tempJson);
        request.setAsyncHeaders(new AccountHeaders(this,json));
        Volley.getInstance().execute(request);
        return tag;
    }

    /**
     * 大账号注册
     */
    public String userRegister(String username, String password,String verifyCode, Callback<ChengYouLogin> callback) {
        // Unlike userLogin, imagecode is always put, even when verifyCode is empty; the password
        // uses the two-argument encrypt overload with null.
        JSONObject json = new JSONObject();
        String tag = "CHENGYOU_USER_REGISTER";
        try {
            loadConfig();
            json.put("device_id", deviceId);
            String passWord = CYSecurity.getInstance().encrypt(null, password);
            json.put("password",passWord);
            json.put("account",username);
            json.put("imagecode",verifyCode);

        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
        String jsonStr = json.toString();
        String url = GatewayUrls.buildGatewayUrl(environment, GatewayUrls.newUserDefinedRegisterPath) ;
        BeanRequest<ChengYouLogin> request = new BeanRequest<>(1, url, tag, new LoginResultCallback(this,callback));
        request.setRequestBody(json);
        request.setAsyncHeaders(new TokenHeaders(this,jsonStr));
        Volley.getInstance().execute(request);
        return tag;
    }

    /***
     * 发送认证请求
     *
     * @param
     */
    public String sendAuthentication(String deviceId, String userip, String phone, Callback<ChengYouAuthSave> callback) {
        // The caller's device id is sent, and the IP goes under the key ip, not userip as in the
        // phone-code requests.
        JSONObject json = new JSONObject();
        try {
            loadConfig();
            json.put("device_id", deviceId);
            json.put("ip", userip);
            json.put("phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = json.toString();
        String url = GatewayUrls.buildGatewayUrl(environment, GatewayUrls.cultureSendPath);
        String tag = "CHENGYOU_AUTHENTION_SEND";
        BeanRequest<ChengYouAuthSave> request = new BeanRequest<>(1, url,
                tag, new ChengYouAuthCallback(this,callback));
        request.setRequestBody(json);
        request.setAsyncHeaders(new CookieHeaders(this,jsonStr));
        Volley.getInstance().execute(request);
        return tag;
    }

    /**
     * 激活码校验
     */
    public String activateCodeVerify(String userId, String code, Callback<Boolean> callback) {
        // sys_type is always the literal android; the user id and code are sent as given.
        JSONObject param = new JSONObject();
        try {
            loadConfig();
            param.put("code", code);
            param.put("sys_type", "android");
            param.put("user_id", userId);
        } catch (JSONException e) {
            AccountLogger.log(e);
        } catch (Exception e){
            e.printStackTrace();
        }
        String json = param.toString();
        String url = GatewayUrls.buildGatewayUrl(environment, GatewayUrls.activateUsePath);
        String tag = "ACTIVATE_CODE_VERIFY";
        BeanRequest<Boolean> request = new BeanRequest<>(1,
                url, tag, new AccountStatusCallback(this,callback));
        request.setAsyncHeaders(new VersionHeaders(this,json));
        request.setRequestBody(param);
        return (String) Volley.getInstance().execute(request);
    }

    /**
     * 大账号登陆(唯一账号),type为1
     * @param callback
     */
    public String ixraroLogin(String account, String pwd, String ip, Callback<IxraRoLogin> callback) {
        // Same address as daojianLogin; the body differs only by type 1 here versus 8 there, and
        // each response is parsed by its own callback.
        JSONObject tempJson = new JSONObject();
        try {
            loadConfig();
            // Encryption happens before the first put, so a failure here leaves the body empty
            // while it is still sent.
            String pwd2 = CYSecurity.getInstance().encrypt(pwd);
            tempJson.put("device_id", deviceId);
            tempJson.put("account", account);
            tempJson.put("password",pwd2);
            tempJson.put("type",1);
            tempJson.put("ip", ip);
        } catch (JSONException e) {
            AccountLogger.log(e);
        } catch (Exception e){
            e.printStackTrace();
        }
        String json = tempJson.toString();
        String url = GatewayUrls.buildGatewayUrl(environment, GatewayUrls.cyouLoginPath);
        String tag = "IXRARO_LOGIN";
        BeanRequest<IxraRoLogin> request = new BeanRequest<>(1,
                url, tag, new IxraRoLoginCallback(this,callback));
        request.setRequestBody(tempJson);
        request.setAsyncHeaders(new ClientHeaders(this,json));
        Volley.getInstance().execute(request);
        return tag;
    }

    /**
     * @param context
     */
    public void init2(Context context, LoginParams params) {
        // Stored first so that loadConfig in any later request reads these params.
        config = params;
        // Only a default: the next loadConfig replaces it with params.getDeviceId().
        this.deviceId = AccountUtil.getDeviceId(context);
        // Volley must be initialized with a Context before any request method calls execute.
        Volley.getInstance().initialize(context);
        // The label passed here identifies this SDK's network setup; the log switch is passed
        // through from the config.
        Volley.getInstance().configNetwork(params.isShowLog(), "CY_SDK_ACCOUNT");
        // CYSecurity receives the app key, secret, channel and device id here; the request
        // methods' encrypt calls and header objects that use it depend on this having run.
        CYSecurity.getInstance().init(context, params.getAppKey(), params.getAppSecret(),
                params.getChannelId(), params.getCmbiId(), params.isShowLog(),params.getDeviceId());
    }


    /**
     * 金刚登录接口
     * @param userName
     * @param userPwd
     * @param ip
     * @param callback
     */
    public String jingangLogin(String userName, String userPwd, String ip, Callback<JinGangLogin> callback) {
        // The body carries otype android and no type field, and goes to its own path rather than
        // the shared one used by ixraroLogin and daojianLogin.
        JSONObject tempJson = new JSONObject();
        try {
            loadConfig();
            String pwd2 = CYSecurity.getInstance().encrypt(userPwd);
            tempJson.put("device_id", deviceId);
            tempJson.put("account", userName);
            tempJson.put("password",pwd2);
            tempJson.put("otype","android");
        } catch (JSONException e) {
            AccountLogger.log(e);
        } catch (Exception e){
            e.printStackTrace();
        }
        String json = tempJson.toString();
        String url = GatewayUrls.buildGatewayUrl(environment, GatewayUrls.xjLoginPath);
        String tag = "JINGANG_LOGIN";
        BeanRequest<JinGangLogin> request = new BeanRequest<>(1,
                url, tag, new JinGangLoginCallback(this,callback));
        request.setRequestBody(tempJson);
        request.setAsyncHeaders(new AppHeaders(this,json));
        Volley.getInstance().execute(request);
        return tag;
    }

    /**
     * 大账号登陆(唯一账号),type为8
     * @param callback
     */
    public String daojianLogin(String account, String pwd, String ip, Callback<DaoJianLogin> callback) {
        // type 8 on the same address as ixraroLogin; DaoJianLoginCallback parses the response into
        // DaoJianLogin.
        JSONObject tempJson = new JSONObject();
        try {
            loadConfig();
            String pwd2 = CYSecurity.getInstance().encrypt(pwd);
            tempJson.put("device_id", deviceId);
            tempJson.put("account", account);
            tempJson.put("password",pwd2);
            tempJson.put("type",8);
            tempJson.put("ip", ip);
        } catch (JSONException e) {
            AccountLogger.log(e);
        } catch (Exception e){
            e.printStackTrace();
        }
        String json = tempJson.toString();
        String url = GatewayUrls.buildGatewayUrl(environment, GatewayUrls.cyouLoginPath);
        String tag = "DAOJIAN_LOGIN";
        BeanRequest<DaoJianLogin> request = new BeanRequest<>(1,
                url, tag, new DaoJianLoginCallback(this,callback));
        request.setRequestBody(tempJson);
        request.setAsyncHeaders(new LocaleHeaders(this,json));
        Volley.getInstance().execute(request);
        return tag;
    }

    /***
     * 查询悬浮窗口配置
     */
    public String queryFloatWindow(final Callback<FloatWindow> callback) {
        // The only request whose parameters go into the URL query instead of a body, built with
        // the BeanRequest constructor that omits the leading 1.
        UrlParam urlParam = new UrlParam();
        urlParam.put("keys", "KEY_ONLINECONFIG_BYTYPE");

        loadConfig();
        // url(true) is appended after the ? to form the address, while the url(false) form is what
        // the header object receives.
        final String json = urlParam.url(true);
        String jsonStr = urlParam.url(false);
        String url = GatewayUrls.buildGatewayUrl(environment, GatewayUrls.getValuesByKeysPath+"?"+json);
        String tag = "ACTIVATE_CODE_VERIFY";
        BeanRequest<FloatWindow> request = new BeanRequest<>(url, tag, new FloatWindowCallback(this,callback));
        request.setAsyncHeaders(new SignedStringHeaders(this,jsonStr));
        return (String) Volley.getInstance().execute(request);
    }

    /***
     * 查询是否需要图片验证码
     *
     * @param account
     * @param callback
     */
    public String queryNeedSecurityCode(String account, Callback<Boolean> callback) {

        // Asks whether an account needs an image captcha before password login; the Boolean
        // reaches the caller through ActivateCheckCallback.
        JSONObject param = new JSONObject();
        try {
            loadConfig();
            param.put("account", account);
        } catch (JSONException e) {
            AccountLogger.log(e);
        }catch (Exception e){
            e.printStackTrace();
        }
        String jsonStr = param.toString();
        String url = GatewayUrls.buildGatewayUrl(environment, GatewayUrls.queryValidatePath);
        String tag = "QUERY_NEED_SECURITY_CODE";
        BeanRequest<Boolean> request = new BeanRequest<>(1, url, tag,
                new ActivateCheckCallback(this,callback));
        request.setAsyncHeaders(new SessionHeaders(this,jsonStr));
        request.setRequestBody(param);
        Volley.getInstance().execute(request);

        return tag;
    }

    /**
     * 获取图片验证码
     */
    public String fetchSecurityImage(String account, final Callback<Bitmap> callback) {
        // Success arrives as a decoded Bitmap through BitmapLoadListener; failures go through an
        // OnErrorListener labelled with the same tag that wraps EmptyResultCallback.
        JSONObject param = new JSONObject();
        try {
            loadConfig();
            param.put("account", account);


        } catch (JSONException e) {
            AccountLogger.log(e);
        } catch (Exception e){
            e.printStackTrace();
        }
        String jsonStr = param.toString();
        String tag = "SECURITY_CODE_IMAGE";
        String url = GatewayUrls.buildGatewayUrl(environment, GatewayUrls.imageCodePath);
        ImageRequest request = new ImageRequest(1, url, tag,
                new BitmapLoadListener(this,callback),
                120,40, ImageView.ScaleType.FIT_XY,Bitmap.Config.RGB_565,
                new OnErrorListener(tag, new EmptyResultCallback(this,callback)));
        request.setRequestBody(jsonStr);
        // Headers are set directly with setRequestHeaders instead of setAsyncHeaders, built from
        // the serialized body string.
        request.setRequestHeaders(new ChannelHeaders(this,jsonStr));
        request.setRequestBody(param);
        Volley.getInstance().execute(request);
        return tag;
    }

    // 界面调用的名字
    public String login(String userName, String userPwd, String imageCode, String ip, Callback<ChengYouLogin> callback) { return userLogin(userName, userPwd, imageCode, ip, callback); }
    /**
     * These aliases only forward to the methods above; each returns the same value as its target.
     */
    public String loginByPhoneCode(String deviceId, String userIp, String phoneNum, String verifyCode, Callback<ChengYouLogin> callback) { return phoneVerifyLogin(deviceId, userIp, phoneNum, verifyCode, callback); }
    /**
     * Maps to cultureUserDefinedRegister, so the password is encrypted with the two-argument
     * overload.
     */
    public String registerByPhone(String account, String password, String phone, String code, String deviceId, Callback<ChengYouLogin> callback) { return cultureUserDefinedRegister(account, password, phone, code, deviceId, callback); }
    public String registerWithImageCode(String username, String password, String verifyCode, Callback<ChengYouLogin> callback) { return userRegister(username, password, verifyCode, callback); }
    public String sendPhoneCode(String deviceId, String userip, String phone, Callback<ChengYouAuthSave> callback) { return sendAuthentication(deviceId, userip, phone, callback); }
    public String getImageCode(String account, Callback<Bitmap> callback) { return fetchSecurityImage(account, callback); }
    public String querySecurityCodeNeeded(String account, Callback<Boolean> callback) { return queryNeedSecurityCode(account, callback); }
    public String ixraroTokenLogin(String appId, String token, String userIp, Callback<IxraRoLogin> callback) { return tokenLogin(appId, token, userIp, callback); }
    public String fetchFloatWindowConfig(Callback<FloatWindow> callback) { return queryFloatWindow(callback); }
}
