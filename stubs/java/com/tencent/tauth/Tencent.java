// Stand-in for the QQ Connect SDK's Tencent (closed, not served). There is no QQ app here: login authorises at once,
// as the SDK's authorisation page would, and its answer (openid, access_token, expires_in) reaches the listener
// through onActivityResultData, the way the page's activity result does.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.UUID;

public class Tencent {
    static final int REQUEST_LOGIN = 11101;
    static final int REQUEST_API = 10102;
    static final String KEY_RESPONSE = "key_response";
    private static final SecureRandom RANDOM = new SecureRandom();

    private final String appId;
    private final Context context;
    private String accessToken;
    private String expiresIn;
    private String openId;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context.getApplicationContext());
    }

    /**
     * The activity and scope are ignored and no permission is asked of anyone, while the real SDK
     * asks the user to grant the requested scope.
     */
    public void login(Activity activity, String scope, final IUiListener listener) {
        final Intent data = new Intent().putExtra(KEY_RESPONSE, authorise().toString());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onActivityResultData(REQUEST_LOGIN, Activity.RESULT_OK, data, listener);
            }
        });
    }

    /** This device's QQ user: the same openid for the same app each time, a fresh access token per login. */
    private JSONObject authorise() {
        // The openid comes only from the app id and package name, so every user and device of the
        // app gets the same one, while a real openid identifies the QQ user.
        String user = appId + "/" + context.getPackageName();
        byte[] token = new byte[16];
        RANDOM.nextBytes(token);
        StringBuilder hex = new StringBuilder();
        for (byte b : token) {
            hex.append(String.format("%02X", b));
        }
        try {
            return new JSONObject()
                    .put("ret", 0)
                    .put("openid", UUID.nameUUIDFromBytes(user.getBytes(StandardCharsets.UTF_8)).toString()
                            .replace("-", "").toUpperCase())
                    .put("access_token", hex.toString())
                    .put("expires_in", "7776000");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The token, its expiry and the openid are stored, but nothing in this stub reads them, while
     * the real SDK sends them with later API calls.
     */
    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (listener == null || (requestCode != REQUEST_LOGIN && requestCode != REQUEST_API)) {
            return false;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
            return true;
        }
        String response = data == null ? null : data.getStringExtra(KEY_RESPONSE);
        try {
            listener.onComplete(new JSONObject(response == null ? "" : response));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, "授权结果无法解析", response));
        }
        return true;
    }
}
