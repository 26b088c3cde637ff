/*
 * Checks the request header: `sign` must be 16 hex characters from the MD5 of app key, secret and
 * body. `access_sn` must rise by one between two consecutive calls for the same body.
 */
package com.ixraro.mgp.sdk.security;

import static org.junit.Assert.assertEquals;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CYSecurityTest {

    @Test
    public void headerSignsTheBodyAndCountsRequests() throws Exception {
        CYSecurity security = CYSecurity.getInstance();
        security.init(RuntimeEnvironment.getApplication(), "1000001", "standin-app-secret", "4001", "2001", true, "dev-1");
        String body = "{\"account\":\"cy12345678\"}";

        Map<?, ?> first = security.getHeader(body);
        Map<?, ?> second = security.getHeader(body);

        byte[] md5 = MessageDigest.getInstance("MD5")
                .digest(("1000001" + "standin-app-secret" + body).getBytes(StandardCharsets.UTF_8));
        // `%032x` keeps leading zero nibbles, so the substring offsets always fall on the same
        // digest positions.
        String hex = String.format("%032x", new BigInteger(1, md5));
        // The `sign` is characters 8 to 23 of the 32-character hex digest, the middle half.
        assertEquals(hex.substring(8, 24), first.get("sign"));
        assertEquals("1000001", first.get("app_key"));
        assertEquals(Long.parseLong((String) first.get("access_sn")) + 1, Long.parseLong((String) second.get("access_sn")));
    }
}
