/*
 * Turns a network response into a FloatWindow settings object and passes the outcome to a
 * LoginApi.Callback. The networking layer calls onResultParser on the response text and hands the
 * parsed object to onHandleResult, which forwards it to onSuccess. Errors go through onHandleError
 * to onFailed, and onHandleFinish forwards onFinish. The owner reference is stored but no method
 * here reads it.
 */
package account.request;

import com.ixraro.mgp.sdk.mbi.account.bean.ErrorResult;
import com.ixraro.mgp.sdk.mbi.account.bean.FloatWindow;
import com.android.volley.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONArray;
import org.json.JSONException;

class FloatWindowCallback extends OnNetworkCallBack<FloatWindow> {

    final LoginApi owner;
    final LoginApi.Callback callback;

    FloatWindowCallback(LoginApi owner, LoginApi.Callback callback) {
        super();
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onHandleResult(Object tag, FloatWindow result) {
        callback.onSuccess(result);
    }

    @Override
    public void onHandleError(Object tag, int statusCode,
                                 String responseBody) {
        // Only a 400 response is expected to carry an ErrorResult JSON body, and its client
        // message is passed on instead of the raw body. If that body cannot be parsed, control
        // falls through so the caller still gets the raw text.
        if (statusCode == 400) {
            try {
                ErrorResult errorResult = ErrorResult.toJson(responseBody);
                callback.onFailed(errorResult.getClient_message());
                return;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Reached for every non-400 status and for a 400 whose body failed to parse, so onFailed
        // runs exactly once per error.
        callback.onFailed(responseBody);
    }

    @Override
    public void onHandleFinish(Object tag) {
        callback.onFinish();
    }

    @Override
    public FloatWindow onResultParser(Object tag, String responseBody)
            throws ParseError {
        try {
            JSONArray jsonArray = new JSONArray(responseBody);
            // An empty array means the server sent no entry: the object is built with false, and
            // every flag keeps its default.
            boolean existKey = jsonArray.length() > 0;
            FloatWindow floatWindow = new FloatWindow(existKey);
            if (existKey) {
                // Only the first element's "value" is read, as a query-style string. For example,
                // "centre=YES&BBS=NO&tieba=u" gives center true, BBS false and postbar URL "u".
                // Keys not matched below are ignored.
                String value = jsonArray.getJSONObject(0).getString("value");
                String[] values = value.split("&");
                for (String tmp : values) {
                    // A pair with no "=" leaves item with one element, so reading item[1] throws
                    // and the whole parse ends in ParseError.
                    String[] item = tmp.split("=");
                    if ("centre".equals(item[0])) {
                        // Each flag is true when "YES" ends with the received text, so "YES"
                        // yields true and "NO" yields false.
                        floatWindow.setCenter("YES".endsWith(item[1]));
                    } else if ("BBS".equals(item[0])) {
                        floatWindow.setBBS("YES".endsWith(item[1]));
                    } else if ("kefu".equals(item[0])) {
                        floatWindow.setKefu("YES".endsWith(item[1]));
                    } else if ("gift".equals(item[0])) {
                        floatWindow.setGift("YES".endsWith(item[1]));
                    } else if ("capture".equals(item[0])) {
                        floatWindow.setCapture("YES".endsWith(item[1]));
                    } else if ("gameshare".equals(item[0])) {
                        floatWindow.setGameshare("YES".endsWith(item[1]));
                    } else if ("tieba".equals(item[0])) {
                        floatWindow.setPostbarurl(item[1]);
                    } else if ("voucher".equals(item[0])) {
                        floatWindow.setVoucher("YES".endsWith(item[1]));
                    } else if ("touristslogin".equals(item[0])) {
                        floatWindow.setTouristslogin("YES".endsWith(item[1]));
                    } else if ("cyoulogin".equals(item[0])) {
                        floatWindow.setCyoulogin("YES".endsWith(item[1]));
                    } else if ("djlogin".equals(item[0])) {
                        floatWindow.setDjlogin("YES".endsWith(item[1]));
                    } else if ("jinganglogin".equals(item[0])) {
                        floatWindow.setJinganglogin("YES".endsWith(item[1]));
                    } else if ("changyoulogin".equals(item[0])) {
                        floatWindow.setChangyoulogin("YES".endsWith(item[1]));
                    } else if ("qqlogin".equals(item[0])) {
                        floatWindow.setQqlogin("YES".endsWith(item[1]));
                    } else if ("wechatlogin".equals(item[0])) {
                        floatWindow.setWechatlogin("YES".endsWith(item[1]));
                    } else if ("TDPayValue".equals(item[0])) {
                        floatWindow.setTdpayvalue("YES".endsWith(item[1]));
                    } else if ("useragreement".equals(item[0])) {// 用户使用协议
                        floatWindow.setUseragreement("YES".endsWith(item[1]));
                    } else if ("mwunionlogin".equals(item[0])) {
                        floatWindow.setMwunionlogin("YES".endsWith(item[1]));
                    }
                }
            }
            return floatWindow;
        } catch (Exception e) {
            throw new ParseError();
        }
    }
}
