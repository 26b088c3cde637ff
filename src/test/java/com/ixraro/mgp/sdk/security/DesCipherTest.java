/*
 * Checks `DesCipher`: encrypting an 8-character password gives 32 lowercase hex characters. A
 * separate default-constructed instance decrypts it back, and a cipher built with another key
 * produces different output.
 */
package com.ixraro.mgp.sdk.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.ixraro.mgp.sdk.security.cipher.DesCipher;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DesCipherTest {

    @Test
    public void passwordRoundTripsThroughHex() throws Exception {
        DesCipher cipher = new DesCipher();
        String mi = cipher.encrypt("pa55word");
        assertTrue(mi.matches("[0-9a-f]+"));
        assertEquals(32, mi.length()); // 8 bytes and a padding block, in hex
        assertEquals("pa55word", new DesCipher().decrypt(mi));
        // Ciphertext depends on the key passed to the constructor.
        assertNotEquals(mi, new DesCipher("another-key").encrypt("pa55word"));
    }
}
