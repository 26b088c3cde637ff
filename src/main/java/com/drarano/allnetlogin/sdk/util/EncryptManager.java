/*
 * Encrypts and decrypts strings with AES in CBC mode, using a 32-byte key made by hashing a key
 * string with SHA-256 and a fixed IV, and passes results as Base64 text. The stored-key methods
 * and the checksum variant read the key string lazily from SpUtil preferences under "enablekey",
 * which needs AuthManager.mContext to be set first. The stored key is kept in a static field
 * shared by getEnableKey and getSaltedKey. The checksum variant salts that key, uses a different
 * IV and appends a CRC32 of the plaintext before encoding. Failures are logged and turn into an
 * empty string or null rather than exceptions.
 */
package com.drarano.allnetlogin.sdk.util;

import android.text.TextUtils;

import com.drarano.allnetlogin.sdk.AuthManager;

import java.security.MessageDigest;
import java.util.zip.CRC32;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加解密管理，加解密算法功能实现
 */
public class EncryptManager {

    private String tag = "EncryptManager";

    /**
     * Empty means not loaded yet, so preferences are read again on every call while the stored
     * value is still empty.
     */
    private static String cachedKey = "";

    private static EncryptManager instance;

    /**
     * Lazily creates the single shared instance, taking the class lock only while it is still
     * null.
     */
    public static EncryptManager getInstance() {
        if (instance == null) {
            synchronized (EncryptManager.class) {
                if (instance == null) {
                    instance = new EncryptManager();
                }
            }
        }
        return instance;
    }

    // 16字节IV：type为1时全部为0xFF，否则全部为0
    private byte[] createIvBytes(int type) {
        byte byteKey = 0;
        if (type == 1) {
            byteKey = (byte) 0xFF;
        }
        byte[] bytes = new byte[16];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = byteKey;
        }
        return bytes;
    }

    /**
     * Returns null on any failure, such as a key of the wrong length, so callers must check before
     * using the result.
     */
    private byte[] encrypt(SecretKey skey, IvParameterSpec iv, byte[] clear) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skey, iv);
            return cipher.doFinal(clear);
        } catch (Exception e) {
            LogUtil.e(tag, " encrypt error:" + e.getMessage());
            return null;
        }
    }

    /**
     * Copies byte1 and then byte2; for example, 32 ciphertext bytes plus 4 CRC bytes give 36 bytes
     * with the CRC at indices 32 to 35.
     */
    private byte[] mergeArray(byte[] byte1, byte[] byte2) {
        int mergedLength = byte1.length + byte2.length;
        byte[] merged = new byte[mergedLength];
        for (int i = 0; i < merged.length; i++) {
            if (i < byte1.length) {
                merged[i] = byte1[i];
            } else {
                merged[i] = byte2[i - byte1.length];
            }
        }
        return merged;
    }

    private String getEnableKey() {
        if (TextUtils.isEmpty(cachedKey)) {
            cachedKey = SpUtil.getInstance()
                    .getString(AuthManager.mContext, "enablekey");
        }
        return cachedKey;
    }

    /**
     * Little-endian: 0x12345678 becomes the bytes 78 56 34 12.
     */
    private byte[] intToBytes(int a) {
        byte[] bytes = new byte[4];
        bytes[0] = (byte) (a & 0xFF);
        bytes[1] = (byte) ((a >> 8) & 0xFF);
        bytes[2] = (byte) ((a >> 16) & 0xFF);
        bytes[3] = (byte) ((a >> 24) & 0xFF);

        return bytes;
    }

    /**
     * A wrong key or IV usually ends in a padding error here, so null is returned and
     * decryptWithKey turns that into an empty string.
     */
    private byte[] decrypt(SecretKey skey, IvParameterSpec iv, byte[] encrypted) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.DECRYPT_MODE, skey, iv);
            return cipher.doFinal(encrypted);
        } catch (Exception e) {
            LogUtil.e(tag, " decrypt error:" + e.getMessage());
            return null;
        }
    }

    /**
     * Appends a fixed suffix to the stored key, so the checksum variant uses a different AES key
     * from encrypt(String) even though both start from the same stored value.
     */
    private String getSaltedKey() {
        if (TextUtils.isEmpty(cachedKey)) {
            cachedKey = SpUtil.getInstance()
                    .getString(AuthManager.mContext, "enablekey");
        }
        StringBuffer sb = new StringBuffer(cachedKey);
        return sb.append("DraranoUniversalLogin").toString();
    }

    /**
     * CRC32校验码生成
     */
    public static String crc32Hex(String input) {
        // Hashes the platform default charset bytes and left-pads the uppercase hex to 8 digits;
        // 0x1A2B3C gives "1A2B3C", which becomes "001A2B3C". A null input throws.
        String result = null;
        CRC32 crc32 = new CRC32();
        crc32.update(input.getBytes());
        long crc32Value = crc32.getValue();
        result = Long.toHexString(crc32Value).toUpperCase();
        if (!TextUtils.isEmpty(result)) {
            int len = result.length();
            if (len < 8) {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < 8 - len; i++) {
                    sb.append("0");
                }
                result = sb.append(result).toString();
            }
        }
        return result;
    }

    private int crc32Int(String input) {
        try {
            CRC32 crc32 = new CRC32();
            crc32.update(input.getBytes());
            long lValue = crc32.getValue();
            // intValue keeps the low 32 bits, so 0xCBF43926 becomes -873187034, while intToBytes
            // still yields 26 39 F4 CB.
            return Long.valueOf(lValue).intValue();
        } catch (Exception e) {
            LogUtil.e(tag, " getCrc32InterValue error:" + e.getMessage());
        }
        return 0;
    }

    /**
     * Returns the 32-byte digest of the UTF-8 text, or null on failure, for example when text is
     * null.
     */
    private byte[] sha256EncodedBytes(String text) {
        byte[] resultByte = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            byte[] inputByte = text.getBytes("UTF-8");
            resultByte = messageDigest.digest(inputByte);
        } catch (Exception e) {
            LogUtil.e(tag, "sha256EncodeByte exception : " + e.getMessage());
        }
        return resultByte;
    }

    // 构建密钥规范，aes256
    private byte[] sha256Key(String keyWord) {
        return sha256EncodedBytes(keyWord);
    }

    /**
     * 加密，使用保存的key
     *
     * @param plainText 加密原文
     */
    public String encrypt(String plainText) {
        String key = getEnableKey();
        return encryptWithKey(plainText, key);
    }

    /**
     * 加密，使用指定的key
     *
     * @param plainText 加密原文
     */
    public String encryptWithKey(String plainText, String key) {
        String encryptResult = "";
        try {
            // A null digest makes SecretKeySpec throw, which is caught below, so the result is an
            // empty string.
            byte[] keyByte = sha256Key(key);
            SecretKeySpec skey = new SecretKeySpec(keyByte, "AES");
            IvParameterSpec iv = new IvParameterSpec(createIvBytes(0));
            // The plaintext uses the platform default charset, while the key string is hashed as
            // UTF-8; a null plaintext throws and yields "".
            byte[] encrypted = encrypt(skey, iv, plainText.getBytes());
            // A null or empty ciphertext is not encoded, and the method returns "".
            if (encrypted != null && encrypted.length > 0) {
                encryptResult = Base64Util.encodeBase64(encrypted);
            }
        } catch (Exception e) {
            LogUtil
                    .e(tag, "encrypt1 error:" + e.getMessage());
        }

        return encryptResult;
    }

    /**
     * 解密，使用保存的key
     *
     * @param encryptedText 加密字符串
     */
    public String decrypt(String encryptedText) {
        String key = getEnableKey();
        return decryptWithKey(encryptedText, key);
    }

    /**
     * 解密，使用指定的key
     *
     * @param encryptedText 加密字符串
     */
    public String decryptWithKey(String encryptedText, String key) {
        String decryText = "";
        try {
            byte[] keyByte = sha256Key(key);
            SecretKeySpec skey = new SecretKeySpec(keyByte, "AES");
            IvParameterSpec iv = new IvParameterSpec(createIvBytes(0));
            // Empty or malformed input decodes to null, decrypt then fails and returns null, and
            // new String(null) throws, so the result is "".
            byte[] textByte = Base64Util.decodeBase64(encryptedText);
            decryText = new String(decrypt(skey, iv, textByte));
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil
                    .e(tag, "decrypt1 error:" + e.getMessage());
        }
        return decryText;
    }

    /**
     * 使用加盐key加密，密文后追加原文的CRC32（4字节，低位在前），再做Base64编码
     */
    public String encryptWithChecksum(String plainText) {
        String encryptResult = "";
        try {
            // The CRC in crc32Int is taken over the same default-charset bytes, so the checksum
            // matches exactly the bytes that were encrypted.
            byte[] plainByte = plainText.getBytes();
            String key = getSaltedKey();
            byte[] keyByte = sha256Key(key);
            SecretKeySpec skey = new SecretKeySpec(keyByte, "AES");
            IvParameterSpec iv = new IvParameterSpec(createIvBytes(1));
            byte[] encrypted = encrypt(skey, iv, plainByte);
            if (encrypted != null && encrypted.length > 0) {
                int crc32 = crc32Int(plainText);
                byte[] crc32Byte = intToBytes(crc32);

                // Layout is ciphertext followed by 4 CRC bytes; a 10-byte plaintext pads to a
                // 16-byte block, giving 20 bytes and 28 Base64 characters.
                byte[] merged = mergeArray(encrypted, crc32Byte);

                encryptResult = Base64Util.encodeBase64(merged);
            }
        } catch (Exception e) {
            LogUtil.e(tag, " encrypt2 error:" + e.getMessage());
        }
        return encryptResult;
    }

    /**
     * Same hex string as crc32Hex, but a failure such as a null plaintext is caught, logged and
     * returns "".
     */
    public String checkValue(String plainText) {
        String checkNum = "";
        try {
            checkNum = crc32Hex(plainText);
            LogUtil.i(tag, "check Value:" + checkNum);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(tag,
                    "checkNum plaintext:" + plainText + ",error:" + e.getMessage());
        }
        return checkNum;
    }
}
