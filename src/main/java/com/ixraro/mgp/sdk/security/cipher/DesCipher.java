/*
 * Encrypts and decrypts strings with DES under a key derived from a string, exchanging ciphertext
 * as lowercase hex. The constructor builds the encrypt and decrypt ciphers once from the same key,
 * so an instance can reverse its own output. Strings become bytes through the platform default
 * charset in both directions.
 */
package com.ixraro.mgp.sdk.security.cipher;

import java.security.Key;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class DesCipher{

    private Cipher encryptCipher = null;
    private Cipher decryptCipher = null;
    /**
     * Key used by the no-argument constructor.
     */
    private static String defaultKey = "DES_KEY_PLACEHOLDER";

    public DesCipher() throws Exception {
        this(defaultKey);
    }

    public DesCipher(String strKey) throws Exception {
        // Both ciphers are initialised with this one key, which lets decrypt reverse encrypt on
        // the same instance.
        Key key = getKey(strKey.getBytes());
        encryptCipher = Cipher.getInstance("DES");
        encryptCipher.init(Cipher.ENCRYPT_MODE, key);
        decryptCipher = Cipher.getInstance("DES");
        decryptCipher.init(Cipher.DECRYPT_MODE, key);
    }

    public final String encrypt(String strMing) throws Exception {
        byte[] byteMi = null;
        byte[] byteMing = null;
        String strMi = "";

        byteMing = strMing.getBytes();
        byteMi = this.encryptCipher.doFinal(byteMing);
        strMi = toHex(byteMi);
        return strMi;
    }

    public final String decrypt(String strMi) throws Exception {
        byte[] byteMing = null;
        byte[] byteMi = null;
        String strMing = "";
        // Expects even-length hex as produced by toHex; other input makes parseInt throw or
        // doFinal fail.
        byteMi = fromHex(strMi);
        byteMing = this.decryptCipher.doFinal(byteMi);
        strMing = new String(byteMing);
        return strMing;
    }

    private byte[] encrypt(byte[] byteS) throws Exception {
        byte[] byteFina = null;
        byteFina = encryptCipher.doFinal(byteS);
        return byteFina;
    }

    private byte[] decrypt(byte[] byteD) throws Exception {
        byte[] byteFina = null;
        byteFina = decryptCipher.doFinal(byteD);
        return byteFina;
    }

    /**
     * Copies at most the first 8 key bytes and zero-pads shorter keys, e.g. "abc" becomes
     * a,b,c,0,0,0,0,0; bytes past the eighth are ignored.
     */
    private static Key getKey(byte[] arrBTmp) throws Exception {
        byte[] arrB = new byte[8];
        for (int i = 0; i < arrBTmp.length && i < arrB.length; i++) {
            arrB[i] = arrBTmp[i];
        }
        return new SecretKeySpec(arrB, "DES");
    }

    private static String toHex(byte[] buf) throws Exception{
        int i = buf.length;
        StringBuffer localStringBuffer = new StringBuffer(i * 2);
        for (int k = 0; k < i; k++) {
            int j;
            // Adds 256 to a negative byte to bring it into 0..255, e.g. -1 becomes 255, then "ff".
            for (j = buf[k]; j < 0; j += 256) ;
            // Values below 16 get a leading 0, so each byte is exactly two hex digits.
            if (j < 16)
                localStringBuffer.append("0");
            localStringBuffer.append(Integer.toString(j, 16));
        }
        return localStringBuffer.toString();
    }

    /**
     * Parses each pair of characters as one byte, e.g. "0aff" gives {10, -1}; an odd length
     * throws, because the last pair runs past the end.
     */
    private static byte[] fromHex(String paramString) throws Exception {
        byte[] arrayOfByte = paramString.getBytes();
        int arrayOfByteLength = arrayOfByte.length;
        byte[] arrayToReturn = new byte[arrayOfByteLength / 2];
        for (int i = 0; i < arrayOfByteLength; i += 2) {
            String str = new String(arrayOfByte, i, 2);
            // Casting 128..255 to byte wraps them to negative values, which undoes toHex's shift.
            arrayToReturn[(i / 2)] = (byte) Integer.parseInt(str, 16);
        }
        return arrayToReturn;
    }

    private static void runDemo() throws Exception {
        String localString = UUID.randomUUID().toString();
        System.out.println(localString);
        localString = "sfsfsfsfd";
        DesCipher localDesUtil = new DesCipher();
        String str1 = localDesUtil.encrypt(localString);
        System.out.println(str1);
        String str2 = localDesUtil.decrypt(str1);
        System.out.println(str2);
    }

}
