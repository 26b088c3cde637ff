/*
 * Supplies request headers for one request by having the CYSecurity singleton build them from the
 * account string fixed at construction.
 */
package account.request;

import com.ixraro.mgp.sdk.security.CYSecurity;
import com.ixraro.mgp.sdk.volley.interfaces.RequestHeaders;

import java.util.Map;

class AccountHeaders implements RequestHeaders {

    final LoginApi owner;
    final String account;

    AccountHeaders(LoginApi loginApi, String value) {
        owner = loginApi;
        account = value;
    }

    @Override
    public Map<String, String> getHeaders(Object o) {
        return CYSecurity.getInstance().getHeader(account);
    }
}
