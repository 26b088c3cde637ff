package account.request;

import com.ixraro.mgp.sdk.security.CYSecurity;
import com.ixraro.mgp.sdk.volley.interfaces.RequestHeaders;

import java.util.Map;

/**
 * Headers are signed over the token string alone, not over the request body.
 */
class TokenHeaders2 implements RequestHeaders {

    final LoginApi owner;
    final String token;

    TokenHeaders2(LoginApi loginApi, String value) {
        owner = loginApi;
        token = value;
    }

    @Override
    public Map<String, String> getHeaders(Object o) {
        return CYSecurity.getInstance().getHeader(token);
    }
}
