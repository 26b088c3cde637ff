/*
 * Produces signed request headers from a JSONObject held by reference. The object is serialized on
 * each getHeaders call.
 */
package account.request;

import com.ixraro.mgp.sdk.security.CYSecurity;
import com.ixraro.mgp.sdk.volley.interfaces.RequestHeaders;

import java.util.Map;

import org.json.JSONObject;

class JsonBodyHeaders implements RequestHeaders {

    final LoginApi owner;
    final JSONObject body;

    JsonBodyHeaders(LoginApi loginApi, JSONObject json) {
        owner = loginApi;
        body = json;
    }

    @Override
    public Map<String, String> getHeaders(Object o) {
        // toString runs per call, so changes made to the JSONObject after construction are
        // included in the headers.
        return CYSecurity.getInstance().getHeader(body.toString());
    }
}
