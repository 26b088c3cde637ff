/*
 * Supplies request headers that CYSecurity computes from a body string fixed at construction, so
 * every call to getHeaders uses the same text.
 */
package account.request;

import com.ixraro.mgp.sdk.security.CYSecurity;
import com.ixraro.mgp.sdk.volley.interfaces.RequestHeaders;

import java.util.Map;

class SignedStringHeaders implements RequestHeaders {

    final LoginApi owner;
    final String body;

    SignedStringHeaders(LoginApi owner, String body) {
        this.owner = owner;
        this.body = body;
    }

    @Override
    public Map<String, String> getHeaders(Object tag) {
        return CYSecurity.getInstance().getHeader(body);
    }

}
