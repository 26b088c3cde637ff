/*
 * Obtains request headers by passing the profile string given at construction to CYSecurity's
 * getHeader.
 */
package account.request;

import com.ixraro.mgp.sdk.security.CYSecurity;
import com.ixraro.mgp.sdk.volley.interfaces.RequestHeaders;

import java.util.Map;

class ProfileHeaders implements RequestHeaders {

    final LoginApi owner;
    final String profile;

    ProfileHeaders(LoginApi loginApi, String value) {
        owner = loginApi;
        profile = value;
    }

    @Override
    public Map<String, String> getHeaders(Object o) {
        return CYSecurity.getInstance().getHeader(profile);
    }
}
