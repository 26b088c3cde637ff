package com.cmcc.allnetlogin.utils;

import java.nio.charset.StandardCharsets;

public class Base64 {

    public static String encodeBase64(String text) {
        return android.util.Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), android.util.Base64.NO_WRAP);
    }
}
