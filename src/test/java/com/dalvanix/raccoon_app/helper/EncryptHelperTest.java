/*
 * Checks two MD5 helpers against MessageDigest: the request sign built from a timestamp and the
 * saved device token, and a file's hex digest. MmkvHelper must be initialised and a token saved
 * before getSign is called, because the token is part of what is hashed.
 */
package com.dalvanix.raccoon_app.helper;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EncryptHelperTest {

    @Test
    public void signAndApkDigest() throws Exception {
        MmkvHelper.init(RuntimeEnvironment.getApplication());
        MmkvHelper.saveDevicesToken("dev-9");
        String sign = EncryptHelper.getSign(1700000000L);
        // The sign is 33 characters: 32 hex digits of the MD5, then one salt character that was
        // also hashed. The test reads the salt back from the end so it can rebuild the digest.
        assertEquals(33, sign.length());
        char salt = sign.charAt(32);
        byte[] md5 = MessageDigest.getInstance("MD5").digest(("1700000000dev-9SIGN_MD5_KEY_PLACEHOLDER" + salt).getBytes());
        assertEquals(hex(md5), sign.substring(0, 32));

        File apk = File.createTempFile("apk", ".bin");
        Files.write(apk.toPath(), "apk".getBytes());
        assertEquals(hex(MessageDigest.getInstance("MD5").digest("apk".getBytes())),
                EncryptHelper.getFileMD5String(apk));
        apk.delete();
    }

    private static String hex(byte[] digest) {
        // Signum 1 keeps a digest whose top bit is set from becoming negative. %032x keeps leading
        // zeros, so a digest starting 0x0f gives "0f…" and not "f…".
        return String.format("%032x", new BigInteger(1, digest));
    }
}
