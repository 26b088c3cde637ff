/*
 * Builds and sends the SDK's authentication HTTP requests: the online config, order validation,
 * token user info, healthy play time and real-name ID card submission. Each method puts its
 * parameters into a URL query or a JSON body, picks a gateway URL from a debug mode, and wraps a
 * BeanRequest whose callback parses the response and forwards it to a RequestListener. The request
 * is then run through the shared Volley singleton. Four of the five requests take headers from
 * CYSecurity.getHeader applied to the exact parameter string captured when the request is built.
 * For sdkType 1 the order, token and ID card requests move to other endpoints chosen by whether
 * accType is "q".
 */
package com.ixraro.mgp.sdk.mbi.authentication.network;

import android.app.Activity;
import android.content.Context;

import com.ixraro.mgp.sdk.mbi.authentication.Contants;
import com.ixraro.mgp.sdk.mbi.authentication.bean.AuthInfo;
import com.ixraro.mgp.sdk.mbi.authentication.bean.ErrorResult;
import com.ixraro.mgp.sdk.mbi.authentication.bean.OrderValidate;
import com.ixraro.mgp.sdk.mbi.authentication.bean.TokenInfo;
import com.ixraro.mgp.sdk.mbi.floatview.utils.CYLog;
import com.ixraro.mgp.sdk.mbi.authentication.utils.CySignOnLine;
import com.ixraro.mgp.sdk.mbi.floatview.utils.TimeUtils;
import com.ixraro.mgp.sdk.mbi.authentication.utils.NetWorkUtils;
import com.ixraro.mgp.sdk.mbi.authentication.utils.SharedPreferencesUtils;
import com.ixraro.mgp.sdk.security.CYSecurity;
import com.ixraro.mgp.sdk.volley.Volley;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.ixraro.mgp.sdk.volley.interfaces.RequestHeaders;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;
import com.ixraro.mgp.sdk.volley.param.UrlParam;
import com.ixraro.mgp.sdk.volley.request.BeanRequest;
import com.android.volley.DefaultRetryPolicy;

import java.net.HttpURLConnection;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthNetCenter {

    /**
     * The class keeps no fields, so this eager instance and getInstance give the same behaviour to
     * every caller.
     */
    public static final AuthNetCenter INSTANCE = new AuthNetCenter();

    public static AuthNetCenter getInstance() {
        return INSTANCE;
    }

    /**
     * 获取SDK在线配置
     */
    public String requestSdkOnlineConfig(int debugMode, final RequestListener<String> requestListener) {
        // No caller parameters are sent; the only query key is fixed to "sdk_online_config".
        UrlParam urlParam = new UrlParam();
        urlParam.put("keys", "sdk_online_config");
        String unsignParam = urlParam.url(true);
        // Two renderings of the same parameters are taken: url(true) is appended to the URL and
        // url(false) is the string handed to CYSecurity for the headers, so both must come from
        // this one UrlParam.
        final String signParam = urlParam.url(false);
        // Unlike the other methods, this one takes debugMode from the caller instead of reading it
        // from SharedPreferences.
        String url = Contants.GatewayUrls.gatewayUrl(debugMode, Contants.GatewayUrls.MAINTAIN_MAP_PATH + "?" + unsignParam);
        BeanRequest<String> beanRequest = new BeanRequest<String>(url, "requestSdkOnLineConfig", new OnNetworkCallBack<String>() {
            @Override
            public String onResultParser(Object label, String content) throws ParseError {
                try {
                    JSONArray array = new JSONArray(content);
                    // An empty array yields "" rather than an error, so onSuccess can receive an
                    // empty string; a non-array body or a first element without "value" becomes a
                    // ParseError.
                    if (array.length() <= 0) {
                        return "";
                    } else {
                        JSONObject object = array.getJSONObject(0);
                        return object.getString("value");
                    }
                } catch (JSONException e) {
                    throw new ParseError();
                }
            }

            @Override
            public void onHandleResult(Object label, String data) {
                requestListener.onSuccess(data);
            }

            @Override
            public void onHandleError(Object label, int errorCode, String errorMessage) {
                // Only a 400 body is parsed as an ErrorResult, and its client_message replaces the
                // raw text; if that body is not valid JSON the code falls through and the raw
                // errorMessage is sent instead.
                if (errorCode == HttpURLConnection.HTTP_BAD_REQUEST) {
                    try {
                        ErrorResult errorResult = ErrorResult.toJson(errorMessage);
                        requestListener.onFailed(errorResult.getClient_message());
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                requestListener.onFailed(errorMessage);
            }

            @Override
            public void onHandleFinish(Object label) {
                requestListener.onFinish();
            }
        });
        // Headers are supplied through a callback, so they are built when the request asks for
        // them, but always from the signParam string fixed above.
        beanRequest.setAsyncHeaders(new RequestHeaders() {
            @Override
            public Map<String, String> getHeaders(Object label) {
                return CYSecurity.getInstance().getHeader(signParam);
            }
        });
        // The value returned by the shared Volley executor for this request is cast to String and
        // passed straight back to the caller.
        return (String) Volley.getInstance().execute(beanRequest);
    }

    /**
     * 订单验证
     */
    public String requestOrderValidate(final Activity activity, int sdkType, String accType, String openId, String deviceId, double price, String orderId, final RequestListener<OrderValidate> requestListener) {
        // All four fields go in the POST body, and the same object's string form is used for the
        // headers.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("device_id", deviceId);
            jsonObject.put("user_id", openId);
            jsonObject.put("order_price", price);
            jsonObject.put("oid", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The signed string is frozen here, so any field must be put into the object before this
        // line to be covered by the headers as well as sent in the body.
        final String signParam = jsonObject.toString();
        // The debug mode stored in SharedPreferences picks the environment for the base gateway
        // URL and for each FCM URL below.
        int debugMode = SharedPreferencesUtils.getInstance().getDebugMode(activity);
        String orderUrl = Contants.GatewayUrls.gatewayUrl(debugMode, Contants.GatewayUrls.GAME_ORDER_VALIDATE_PATH);
        // Only sdkType 1 uses the FCM endpoints, and accType must then be non-null because
        // equals is called on it. "q" selects the CY path and any other value selects the IXRARO
        // path.
        if (sdkType == 1) {
            if (accType.equals("q")) {
                orderUrl = Contants.GatewayUrls.gatewayUrl(debugMode, Contants.GatewayUrls.GAME_FCM_ORDER_VALIDATE_PATH);
            } else {
                orderUrl = Contants.GatewayUrls.gatewayUrl(debugMode, Contants.GatewayUrls.PLATFORM_FCM_ORDER_VALIDATE_PATH);
            }
        }
        // The POST goes to orderUrl as finally chosen, so the FCM override above must come before
        // this line.
        BeanRequest<OrderValidate> beanRequest = new BeanRequest<OrderValidate>(Request.Method.POST, orderUrl, "requestorderValidate", new OnNetworkCallBack<OrderValidate>() {
            @Override
            public OrderValidate onResultParser(Object label, String content) throws ParseError {
                try {
                    OrderValidate validate = OrderValidate.toJson(content);
                    return validate;
                } catch (JSONException e) {
                    throw new ParseError();
                }
            }

            @Override
            public void onHandleResult(Object label, OrderValidate validate) {
                requestListener.onSuccess(validate);
            }

            @Override
            public void onHandleError(Object label, int errorCode, String errorMessage) {
                if (errorCode == HttpURLConnection.HTTP_BAD_REQUEST) {
                    try {
                        ErrorResult errorResult = ErrorResult.toJson(errorMessage);
                        requestListener.onFailed(errorResult.getClient_message());
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                requestListener.onFailed(errorMessage);
            }

            @Override
            public void onHandleFinish(Object label) {
                requestListener.onFinish();
            }

        });
        // The body is the same JSONObject that produced signParam, which keeps the sent fields and
        // the header input in step.
        beanRequest.setRequestBody(jsonObject);
        beanRequest.setAsyncHeaders(new RequestHeaders() {
            @Override
            public Map<String, String> getHeaders(Object label) {
                return CYSecurity.getInstance().getHeader(signParam);
            }
        });
        return (String) Volley.getInstance().execute(beanRequest);
    }

    /**
     * 通过token获取用户信息
     *
     * @param activity
     * @param sdkType
     * @param accType
     * @param openId
     * @param token
     * @param deviceId
     * @param requestListener
     * @return
     */
    public String requestTokenInfo(Activity activity, int sdkType, String accType, String openId, String token, String deviceId, final RequestListener<TokenInfo> requestListener) {
        // TOKEN_INFO_PATH is the default and stays in use for every sdkType except 1.
        int debugMode = SharedPreferencesUtils.getInstance().getDebugMode(activity);
        String getInfoUrl = Contants.GatewayUrls.gatewayUrl(debugMode, Contants.GatewayUrls.TOKEN_INFO_PATH);
        JSONObject object = new JSONObject();
        try {
            object.put("device_id", deviceId);
            // sdkType 1 identifies the user by IP and user_id against the culture endpoints,
            // while other types send only the token.
            if (sdkType == 1) {
                object.put("ip", NetWorkUtils.getLocalIpAddress(activity));
                object.put("user_id", openId);
                if (accType.equals("q")) {
                    getInfoUrl = Contants.GatewayUrls.gatewayUrl(debugMode, Contants.GatewayUrls.GAME_CULTURE_GET_PATH);
                } else {
                    getInfoUrl = Contants.GatewayUrls.gatewayUrl(debugMode, Contants.GatewayUrls.PLATFORM_CULTURE_GET_PATH);
                }
            } else {
                // Only sdkType values other than 1 send the token; type 1 sends ip and user_id
                // instead.
                object.put("token", token);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Captured after every branch has added its fields, so the headers cover whichever set of
        // fields this sdkType produced.
        final String signParam = object.toString();
        BeanRequest<TokenInfo> tokenInfoBeanRequest = new BeanRequest<>(Request.Method.POST, getInfoUrl, "requestCYTokenInfo", new OnNetworkCallBack<TokenInfo>() {
            @Override
            public TokenInfo onResultParser(Object label, String content) throws ParseError {
                try {
                    TokenInfo info = TokenInfo.toJson(content);
                    return info;
                } catch (JSONException e) {
                    throw new ParseError();
                }
            }

            @Override
            public void onHandleResult(Object label, TokenInfo o) {
                requestListener.onSuccess(o);
            }

            @Override
            public void onHandleError(Object label, int errorCode, String errorMessage) {
                if (errorCode == HttpURLConnection.HTTP_BAD_REQUEST) {
                    try {
                        ErrorResult errorResult = ErrorResult.toJson(errorMessage);
                        // Error code 20016 is handed on as the text "20016" instead of the client
                        // message, so a listener can match it by value; any other 400 code gives
                        // client_message.
                        if (errorResult.getError_code() == 20016) {
                            requestListener.onFailed(errorResult.getError_code() + "");
                        } else {
                            requestListener.onFailed(errorResult.getClient_message());
                        }
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                requestListener.onFailed(errorMessage);
            }

            @Override
            public void onHandleFinish(Object label) {
                requestListener.onFinish();
            }
        });
        tokenInfoBeanRequest.setRequestBody(object);
        tokenInfoBeanRequest.setAsyncHeaders(new RequestHeaders() {
            @Override
            public Map<String, String> getHeaders(Object label) {
                return CYSecurity.getInstance().getHeader(signParam);
            }
        });
        return (String) Volley.getInstance().execute(tokenInfoBeanRequest);
    }

    /**
     * 健康游戏时长接口
     */
    public String requestOnLineTime(Activity activity, String openId, int fcmType, final String gameType, RequestListener<String> requestListener) {
        // Unlike the other requests, this one is a signed GET with no CYSecurity headers; its
        // signature travels as the "sign" query parameter.
        CYLog.d("getOnLineTime http start()");
        UrlParam paramMap = new UrlParam();
        // A single 14-digit timestamp is used for both the date parameter and the sign input, so
        // the two always match.
        String time = TimeUtils.long2String(TimeUtils.currentTimeMillis(), "yyyyMMddHHmmss");
        paramMap.put("cyid", openId);
        paramMap.put("date", time);
        paramMap.put("fcmtype", fcmType);
        paramMap.put("gametype", gameType);
        // The sign is computed from openId, gameType and the same time string sent as "date";
        // fcmtype is not part of it.
        paramMap.put("sign", CySignOnLine.getSign(openId, gameType, time));
        paramMap.url(true);
        int debugMode = SharedPreferencesUtils.getInstance().getDebugMode(activity);
        CYLog.d("getOnLineTime debugMode = " + debugMode);
        // The host comes from cotUrl, which depends on gameType as well as debugMode, instead of
        // from the gateway URL.
        String url = Contants.GatewayUrls.cotUrl(debugMode, gameType) + Contants.GatewayUrls.ONLINE_TIME_PATH + paramMap.toString();
        CYLog.d("getOnLineTime url = " + url);
        BeanRequest<String> beanRequest = new BeanRequest<String>(Request.Method.GET, url, "doStartReport", new OnNetworkCallBack<String>() {
            @Override
            public String onResultParser(Object label, String content) {
                CYLog.d("getOnLineTime content = " + content);
                return content;
            }

            @Override
            public void onHandleResult(Object label, String content) {
                requestListener.onSuccess(content);
            }

            @Override
            public void onHandleError(Object label, int errorCode, String errorMessage) {
                // There is no special case for 400 here; the raw error message always reaches the
                // listener.
                CYLog.d("getOnLineTime error = " + errorMessage);
                requestListener.onFailed(errorMessage);
            }

            @Override
            public void onHandleFinish(Object label) {
                CYLog.d("getOnLineTime label = " + label);
                requestListener.onFinish();
            }
        });
        // A 2000 ms timeout with one retry and backoff 1.0: in Volley the retry's timeout grows by
        // 2000 * 1.0, so the second attempt gets 4000 ms.
        beanRequest.setRetryPolicy(new DefaultRetryPolicy(2 * 1000, 1, 1.0f));
        return (String) Volley.getInstance().execute(beanRequest);
    }

    /**
     * 用户填写实名制信息
     *
     * @param context
     * @param sdkType
     * @param accType
     * @param token
     * @param deviceId
     * @param ipAddress
     * @param name
     * @param idCard
     * @param openId
     * @param requestListener
     * @return
     */

    public String requestIdCardAuth(Context context, int sdkType, String accType, String token, String deviceId, String ipAddress, String name, String idCard, String openId, final RequestListener<AuthInfo> requestListener) {
        //测试环境与正式环境是不同的
        int debugMode = SharedPreferencesUtils.getInstance().getDebugMode(context);
        // The default path is used for every sdkType other than 1.
        String certificationPath = Contants.GatewayUrls.gatewayUrl(debugMode, Contants.GatewayUrls.FILL_REAL_NAME_PATH);
        // device_id, user_id and ip are sent for every sdkType; ip comes from the caller here, not
        // from NetWorkUtils.
        JSONObject object = new JSONObject();
        try {
            object.put("device_id", deviceId);
            object.put("user_id", openId);
            object.put("ip", ipAddress);
            // The field names depend on sdkType: name and idcard with token for type 1, sn and
            // cerNum otherwise.
            if (sdkType == 1) {
                object.put("name", name);
                object.put("idcard", idCard);
                object.put("token", token);
                if (accType.equals("q")) {
                    certificationPath = Contants.GatewayUrls.gatewayUrl(debugMode, Contants.GatewayUrls.GAME_CULTURE_SAVE_PATH);
                } else {
                    certificationPath = Contants.GatewayUrls.gatewayUrl(debugMode, Contants.GatewayUrls.PLATFORM_CULTURE_SAVE_PATH);
                }
            } else {
                // For sdkType values other than 1 the same name and ID number go under the keys sn
                // and cerNum, and no token is sent.
                object.put("sn", name);
                object.put("cerNum", idCard);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Taken after the branch above, so the header input matches the sdkType-specific body sent
        // below.
        final String signParam = object.toString();
        BeanRequest<AuthInfo> beanRequest = new BeanRequest<AuthInfo>(Request.Method.POST, certificationPath, "requestIdCardAuthInto", new OnNetworkCallBack<AuthInfo>() {
            @Override
            public AuthInfo onResultParser(Object label, String content) throws Exception {
                try {
                    return AuthInfo.toJson(content);
                } catch (JSONException e) {
                    throw new ParseError();
                }
            }

            @Override
            public void onHandleResult(Object label, AuthInfo authInfo) {
                requestListener.onSuccess(authInfo);
            }

            @Override
            public void onHandleError(Object label, int errorCode, String errorMessage) {
                // As in the other gateway requests, a parseable 400 body gives client_message,
                // while any other failure passes errorMessage through unchanged.
                if (errorCode == HttpURLConnection.HTTP_BAD_REQUEST) {
                    try {
                        ErrorResult errorResult = ErrorResult.toJson(errorMessage);
                        requestListener.onFailed(errorResult.getClient_message());
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                requestListener.onFailed(errorMessage);
            }

            @Override
            public void onHandleFinish(Object label) {
                requestListener.onFinish();
            }
        });
        beanRequest.setRequestBody(object);
        beanRequest.setAsyncHeaders(new RequestHeaders() {
            @Override
            public Map<String, String> getHeaders(Object label) {
                return CYSecurity.getInstance().getHeader(signParam);
            }
        });
        return (String) Volley.getInstance().execute(beanRequest);
    }

    //初始化
    public void initialize(Context context, String appId, String appKey, String partner, String openId, String userToken) {
        // Initialises the shared Volley instance with the context before configuring its network,
        // then sets up CYSecurity, whose getHeader builds the headers for the signed requests.
        Volley.getInstance().initialize(context);
        Volley.getInstance().configNetwork(true, "CYOU_SDK_AUTH");
        CYSecurity.getInstance().init(context, appId, appKey, partner, openId, true, userToken);
    }

    /**
     * 取消该标签发起的全部请求
     */
    public void cancelAllRequests(Object label) {
        // Requests here are built with labels such as "requestorderValidate" or "doStartReport";
        // the latter belongs to requestOnLineTime despite its name.
        Volley.getInstance().cancelAllByLabel(label);
    }


    /**
     * Each request sends parsed results to onSuccess, error text (or the "20016" code) to
     * onFailed, and its finish hook to onFinish; the relative timing of these comes from
     * BeanRequest.
     */
    public interface RequestListener<T> {
        public void onFailed(String message);

        public void onFinish();

        public void onSuccess(T result);
    }
}
