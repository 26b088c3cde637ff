/*
 * Gets request headers from the CYSecurity singleton, keyed on the pay string captured at
 * construction.
 */
package account.request;

import com.ixraro.mgp.sdk.security.CYSecurity;
import com.ixraro.mgp.sdk.volley.interfaces.RequestHeaders;

import java.util.Map;

class PayHeaders implements RequestHeaders {

    final LoginApi owner;
    final String pay;

    PayHeaders(LoginApi loginApi, String value) {
        owner = loginApi;
        pay = value;
    }

    @Override
    public Map<String, String> getHeaders(Object o) {
        return CYSecurity.getInstance().getHeader(pay);
    }
}
