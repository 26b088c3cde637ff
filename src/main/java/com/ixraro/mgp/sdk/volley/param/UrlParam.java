/*
 * Collects query parameters by key and renders them as "key=value&key=value", optionally
 * URL-encoding the values. Keys are never encoded. Pairs come out in HashMap iteration order, not
 * in insertion order. put and clear return this so calls can be chained, and toString gives the
 * unencoded form.
 */
package com.ixraro.mgp.sdk.volley.param;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 
 * Description: URL GET 请求参数<br/>
 * 
 */
public class UrlParam {

    private final Map<String, Object> param = new HashMap<String, Object>();

    public UrlParam() {
    }

    public UrlParam put(String key, Object value) {
        // Same effect as a plain put: the last value given for a key wins.
        if (param.containsKey(key)) {
            param.remove(key);
        }
        param.put(key, value);
        return this;
    }

    public String url(boolean isEncode) {
        return buildPath(param, isEncode);
    }

    @Override
    public String toString() {
        return url(false);
    }

    public UrlParam clear() {
        param.clear();
        return this;
    }

    /**
     * 按照Net requests格式构建Path
     * 
     * @param param
     * @param isEncode
     * @return 拼接后的参数串
     */
    @SuppressWarnings("unchecked")
    private static String buildPath(Map<String, Object> param, boolean isEncode) {
        StringBuilder path = new StringBuilder();
        if (param == null) {
            return "";
        }
        Iterator<Entry<String, Object>> iter = param.entrySet().iterator();
        while (iter.hasNext()) {
            String key = iter.next().getKey();
            Object value = param.get(key);
            // The separator goes before every pair except the first, so the string has no leading
            // or trailing "&".
            if (path.length() != 0) {
                path.append("&");
            }
            path.append(key);
            path.append("=");
            // A null value renders as "key=" with an empty value.
            if (null == value) {
                fixString(path, "", isEncode);
                continue;
            }
            // Each List or String[] element is encoded on its own and the elements are joined with
            // literal commas. Example: ["a b", "c"] with encoding gives "key=a+b,c".
            if (value instanceof List<?>) {
                List<Object> listObject = (List<Object>) value;
                for (int i = 0; i < listObject.size(); i++) {
                    Object obj = listObject.get(i);
                    fixString(path, obj, isEncode);
                    path.append(i != listObject.size() - 1 ? "," : "");
                }
            } else if (value instanceof String[]) {
                String[] strings = (String[]) value;
                for (int i = 0; i < strings.length; i++) {
                    Object obj = strings[i];
                    fixString(path, obj, isEncode);
                    path.append(i != strings.length - 1 ? "," : "");
                }
            } else if (value instanceof Double[]) {
                Double[] doubles = (Double[]) value;
                for (int i = 0; i < doubles.length; i++) {
                    path.append(String.valueOf(doubles[i]));
                    path.append(i != doubles.length - 1 ? "," : "");
                }
            } else if (value instanceof Float[]) {
                Float[] floats = (Float[]) value;
                for (int i = 0; i < floats.length; i++) {
                    path.append(String.valueOf(floats[i]));
                    path.append(i != floats.length - 1 ? "," : "");
                }
            } else if (value instanceof Integer[]) {
                Integer[] ints = (Integer[]) value;
                for (int i = 0; i < ints.length; i++) {
                    path.append(String.valueOf(ints[i]));
                    path.append(i != ints.length - 1 ? "," : "");
                }
            } else {
                fixString(path, value, isEncode);
            }
        }
        return path.toString();
    }

    /**
     * 构建路径字符串
     * 
     * @param path
     *            路径字符串缓冲区
     * @param value
     *            字符串
     * @param isEncode
     *            是否编码
     */
    private static void fixString(StringBuilder path, Object value, boolean isEncode) {
        // Goes through String.valueOf, so a null list element becomes the text "null", while a
        // null map value is handled earlier.
        path.append(isEncode ? urlEncode(String.valueOf(value)) : String.valueOf(value));
    }

    /**
     * 编码Value值
     * 
     * @param value
     * @return
     */
    private static String urlEncode(String value) {
        // Empty input returns "" without calling the encoder.
        if (TextUtils.isEmpty(value)) {
            return "";
        }

        try {
            // Uses form encoding, so a space becomes "+" and reserved characters become %XX
            // escapes of their UTF-8 bytes.
            return URLEncoder.encode(value, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only if the encoding name is rejected; the raw value is then used unencoded.
        return value;
    }
}
