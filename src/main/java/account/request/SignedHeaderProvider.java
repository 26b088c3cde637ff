/*
 * Signs the WeChat login request: the provider keeps the JSON body given at construction and, on
 * each getHeaders call, serializes it and returns the header map that CYSecurity builds from that
 * string.
 */
package account.request;

import com.ixraro.mgp.sdk.security.CYSecurity;
import com.ixraro.mgp.sdk.volley.interfaces.RequestHeaders;

import java.util.Map;

import org.json.JSONObject;

/**
     * 用请求体生成签名header
     */
    class SignedHeaderProvider implements RequestHeaders {
        final LoginApi owner;
        final JSONObject body;

        SignedHeaderProvider(LoginApi owner, JSONObject object) {
            this.owner = owner;
            this.body = object;
        }
        @Override
        public Map<String, String> getHeaders(Object request) {
            String json = body.toString();
            return CYSecurity.getInstance().getHeader(json);
        }
    }
