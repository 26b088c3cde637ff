/*
 * Turns the HTTP reply of the app-config request into a single callback result. Success is
 * reported, with the raw body as text, only when the HTTP status is successful and the JSON has
 * resultCode "200" and success true.
 */
package app.platform;

import com.cmcc.allnetlogin.client.AnlCallback;
import com.cmcc.allnetlogin.http.HttpCallback;
import com.cmcc.allnetlogin.utils.CallbackUtil;
import com.cmcc.allnetlogin.utils.Logger;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

import app.util.LogTag;

public final class AppConfigHttpCallback implements HttpCallback {

    public final AnlCallback mCallback;

    public AppConfigHttpCallback(AnlCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Logger.force("PlatformManager", LogTag.start("error :").append(e.getMessage()).toString());
        // The callback gets a fixed network-error message; the exception detail only goes to the
        // log.
        CallbackUtil.doCallback(mCallback, false, "网络异常");
    }

    @Override
    public void onResponse(Call call, Response response) {
        String msg = "";
        try {
            if (response.isSuccessful()) {
                String data = response.body().string();
                Logger.d("PlatformManager", "app config res:" + data);
                JSONObject jsonObject = new JSONObject(data);
                // optString and optBoolean return "" and false for missing keys, so an incomplete
                // reply fails the check below instead of throwing.
                String resultCode = jsonObject.optString("resultCode");
                msg = jsonObject.optString("resultMsg");
                boolean success = jsonObject.optBoolean("success");
                if ("200".equals(resultCode) && success) {
                    CallbackUtil.doCallback(mCallback, true, data);
                    return;
                }
            }
        } catch (Exception e) {
            Logger.e("PlatformManager", LogTag.start("error:").append(e.getMessage()).toString());
            e.printStackTrace();
        }
        // Reached on an HTTP error, a rejected result, or an exception while reading or parsing.
        // msg holds the server's resultMsg if it was parsed, otherwise it is empty.
        CallbackUtil.doCallback(mCallback, false, msg);
    }

}
