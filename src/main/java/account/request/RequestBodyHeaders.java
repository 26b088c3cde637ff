/*
 * Supplies request headers that CYSecurity computes from the BeanRequest's own body. The body is
 * decoded to a String with the platform default charset each time getHeaders is called, so the
 * headers reflect the body at that moment.
 */
package account.request;

import com.ixraro.mgp.sdk.security.CYSecurity;
import com.ixraro.mgp.sdk.volley.interfaces.RequestHeaders;
import com.ixraro.mgp.sdk.volley.request.BeanRequest;

import java.util.Map;

class RequestBodyHeaders implements RequestHeaders {

    final LoginApi owner;
    final BeanRequest request;

    RequestBodyHeaders(LoginApi owner, BeanRequest request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public Map<String, String> getHeaders(Object tag) {
        return CYSecurity.getInstance().getHeader(
                new String(request.getBody()));
    }

}
