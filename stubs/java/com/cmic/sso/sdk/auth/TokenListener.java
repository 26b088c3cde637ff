// Stand-in for the China Mobile quick-login SDK (com.cmic.sso.sdk, closed, not served): its result listener.
package com.cmic.sso.sdk.auth;

import org.json.JSONObject;

public interface TokenListener {
    void onGetTokenComplete(int code, JSONObject jsonObject);
}
