/*
 * Builds request headers by passing the auth string stored at construction to the CYSecurity
 * singleton's getHeader.
 */
package account.request;

import com.ixraro.mgp.sdk.security.CYSecurity;
import com.ixraro.mgp.sdk.volley.interfaces.RequestHeaders;

import java.util.Map;

class AuthHeaders implements RequestHeaders {

    final LoginApi owner;
    final String auth;

    AuthHeaders(LoginApi loginApi, String value) {
        owner = loginApi;
        auth = value;
    }

    @Override
    public Map<String, String> getHeaders(Object o) {
        return CYSecurity.getInstance().getHeader(auth);
    }
}
