package account.request;

import com.ixraro.mgp.sdk.security.CYSecurity;
import com.ixraro.mgp.sdk.volley.interfaces.RequestHeaders;

import java.util.Map;

/**
 * Headers are signed over the device string given at construction.
 */
class DeviceHeaders2 implements RequestHeaders {

    final LoginApi owner;
    final String device;

    DeviceHeaders2(LoginApi loginApi, String value) {
        owner = loginApi;
        device = value;
    }

    @Override
    public Map<String, String> getHeaders(Object o) {
        return CYSecurity.getInstance().getHeader(device);
    }
}
