/*
 * Returns headers that the CYSecurity singleton builds from the token held since construction,
 * whatever request tag is passed.
 */
package account.request;

import com.ixraro.mgp.sdk.security.CYSecurity;
import com.ixraro.mgp.sdk.volley.interfaces.RequestHeaders;

import java.util.Map;

class ClientHeaders implements RequestHeaders {
    final LoginApi owner;

    final String token;

    ClientHeaders(LoginApi 外部类, String token) {
        this.owner = 外部类;
        this.token = token;
    }

    @Override
    public Map<String, String> getHeaders(Object what) {
        return CYSecurity.getInstance().getHeader(token);
    }

}
