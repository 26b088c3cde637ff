/*
 * Delegates header creation to the CYSecurity singleton, using the secure string supplied at
 * construction.
 */
package account.request;

import com.ixraro.mgp.sdk.security.CYSecurity;
import com.ixraro.mgp.sdk.volley.interfaces.RequestHeaders;

import java.util.Map;

class SecureHeaders implements RequestHeaders {

    final LoginApi owner;
    final String secure;

    SecureHeaders(LoginApi loginApi, String value) {
        owner = loginApi;
        secure = value;
    }

    @Override
    public Map<String, String> getHeaders(Object o) {
        return CYSecurity.getInstance().getHeader(secure);
    }
}
