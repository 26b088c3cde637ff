package account.request;

import com.ixraro.mgp.sdk.security.CYSecurity;
import com.ixraro.mgp.sdk.volley.interfaces.RequestHeaders;

import java.util.Map;

/**
 * Headers are signed over the session string given at construction.
 */
class SessionHeaders2 implements RequestHeaders {

    final LoginApi owner;
    final String session;

    SessionHeaders2(LoginApi loginApi, String value) {
        owner = loginApi;
        session = value;
    }

    @Override
    public Map<String, String> getHeaders(Object o) {
        return CYSecurity.getInstance().getHeader(session);
    }
}
