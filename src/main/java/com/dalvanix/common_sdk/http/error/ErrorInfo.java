/*
 * Maps a request failure to a user-facing message, plus a numeric code for server-rejected
 * responses, then shows that message as a short toast straight from the constructor. The
 * instanceof checks run in order and the first match wins. Anything unmatched falls back to the
 * throwable's own message.
 */
package com.dalvanix.common_sdk.http.error;

import android.text.TextUtils;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonSyntaxException;
import com.dalvanix.common_sdk.R;
import com.dalvanix.common_sdk.base.BaseApplication;
import com.dalvanix.common_sdk.help.ExceptionHelper;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.exception.ParseException;

public class ErrorInfo {

    private Throwable throwable;

    private String errorMsg;

    /**
     * Stays 0 unless the throwable is a ParseException.
     */
    private int errorCode;


    public ErrorInfo(Throwable throwable) {
        this.throwable = throwable;
        String ext = "";
        if (throwable instanceof UnknownHostException) { //当前网络不可用
            // The same exception gets a different string depending on whether the device currently
            // has a network connection.
            if (!ExceptionHelper.isNetworkConnected(BaseApplication.getInstance()))
                ext = StringUtils.getString(R.string.network_error);
            else
                ext = StringUtils.getString(R.string.notify_no_network);
        }else if (throwable instanceof SocketTimeoutException || throwable instanceof TimeoutException) { //请求超时
            ext = StringUtils.getString(R.string.time_out_please_try_again_later);
        }else if (throwable instanceof ConnectException) { //服务器异常
            ext = StringUtils.getString(R.string.esky_service_exception);
        }else if (throwable instanceof HttpStatusCodeException) {//HTTP状态码异常
            String statusCode = ((HttpStatusCodeException) throwable).getStatusCode();
            if ("416".equals(statusCode)) {
                ext = "请求范围不符合要求";
            } else if ("403".equals(statusCode)) {
                // For 403, the response body returned by getResult() is shown as the message.
                ext = ((HttpStatusCodeException) throwable).getResult();
            } else if ("404".equals(statusCode)) {
                ext = "404";
            }else {
                ext = throwable.getMessage();
            }
        } else if (throwable instanceof JsonSyntaxException) {
            ext = "数据解析失败,请稍后再试";
        } else if (throwable instanceof ParseException) {
            ext = throwable.getLocalizedMessage();
            // Integer.parseInt needs the localized message to be a decimal string; for example,
            // "401" gives errorCode 401.
            errorCode = Integer.parseInt(ext);
            ext = throwable.getMessage();
            if (TextUtils.isEmpty(ext)) {
                ext = throwable.getLocalizedMessage();
            }
        } else {
            ext = throwable.getMessage();
        }
        errorMsg = ext;
        // Every ErrorInfo construction therefore shows a toast.
        show();
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public boolean show() {
        // Replaces an empty message with a retry prompt and stores it, so getErrorMsg sees it too.
        if (TextUtils.isEmpty(errorMsg)){
            errorMsg ="请重试";
        }
        ToastUtils.showShort(errorMsg);
        return true;
    }

    public boolean show(String msg) {
        // Uses msg only when errorMsg is empty, and leaves errorMsg unchanged.
        ToastUtils.showShort(TextUtils.isEmpty(errorMsg) ? msg : errorMsg);
        return true;
    }


}
