/*
 * Creates request headers by handing the login string given at construction to CYSecurity's
 * getHeader.
 */
package account.request;

import com.ixraro.mgp.sdk.security.CYSecurity;
import com.ixraro.mgp.sdk.volley.interfaces.RequestHeaders;

import java.util.Map;

class LoginHeaders implements RequestHeaders {

    final LoginApi owner;
    final String login;

    LoginHeaders(LoginApi loginApi, String value) {
        owner = loginApi;
        login = value;
    }

    @Override
    public Map<String, String> getHeaders(Object o) {
        return CYSecurity.getInstance().getHeader(login);
    }
}
