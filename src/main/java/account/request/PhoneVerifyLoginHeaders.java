/*
 * Builds request headers for one request from a body string stored at construction, through
 * CYSecurity's getHeader.
 */
package account.request;

import com.ixraro.mgp.sdk.security.CYSecurity;
import com.ixraro.mgp.sdk.volley.interfaces.RequestHeaders;

import java.util.Map;

/**
 * Headers are signed over the request body given at construction.
 */
class PhoneVerifyLoginHeaders implements RequestHeaders {

    final LoginApi owner;
    final String body;

    PhoneVerifyLoginHeaders(LoginApi loginApi, String value) {
        owner = loginApi;
        body = value;
    }

    @Override
    public Map<String, String> getHeaders(Object o) {
        return CYSecurity.getInstance().getHeader(body);
    }
}
