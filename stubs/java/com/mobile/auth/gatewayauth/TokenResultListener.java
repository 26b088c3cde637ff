// Stand-in for the number-auth SDK's public API (com.mobile.auth.gatewayauth, closed, not served): token results.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String result);

    void onTokenFailed(String result);
}
