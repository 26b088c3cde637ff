// Stand-in for the number-auth SDK's public API (com.mobile.auth.gatewayauth, closed, not served): pre-login results.
package com.mobile.auth.gatewayauth;

public interface PreLoginResultListener {
    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String result);
}
