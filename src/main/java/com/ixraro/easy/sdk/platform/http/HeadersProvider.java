/*
 * Supplies request headers computed by the security SDK from the sign string given at
 * construction; the request object argument is not used.
 */
package com.ixraro.easy.sdk.platform.http;

import com.ixraro.mgp.sdk.security.CYSecurity;
import com.ixraro.mgp.sdk.volley.interfaces.RequestHeaders;

import java.util.Map;

class HeadersProvider implements RequestHeaders {
    final PlatformNetwork manager;
    final String sign;

    HeadersProvider(PlatformNetwork manager, String sign) {
        this.manager = manager;
        this.sign = sign;
    }

    @Override
    public Map<String, String> getHeaders(Object object) {
        return CYSecurity.getInstance().getHeader(sign);
    }
}
