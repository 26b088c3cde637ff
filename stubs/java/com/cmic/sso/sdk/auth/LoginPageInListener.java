// Stand-in for the China Mobile quick-login SDK (com.cmic.sso.sdk, closed, not served): login-page listener.
package com.cmic.sso.sdk.auth;

import org.json.JSONObject;

public interface LoginPageInListener {
    void onLoginPageInComplete(String code, JSONObject jsonObject);
}
