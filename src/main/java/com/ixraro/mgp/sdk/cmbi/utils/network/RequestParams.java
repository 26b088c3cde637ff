package com.ixraro.mgp.sdk.cmbi.utils.network;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListMap;

import org.apache.http.message.BasicNameValuePair;

/**
 * 用来作为请求参数
 * <p/>
 * <p/>
 * RequestParams params = new RequestParams();
 * params.put("key", "value");
 * params.put("more", "data");
 * </p>
 */
public class RequestParams implements java.io.Serializable {

    /**
     * Constructs an empty set of params which can be added to later by using
     * one of the put methods so that the values can be set one at a time.
     */
    public RequestParams() {
        // Delegates with a null map so both constructors share one path; null means start empty.
        this((Map<String, String>) null);
    }

    /**
     * Custom constructor which will add each of the key/value Strings
     * into this params object.
     *
     * @param source the initial key/value pairs, may be null
     */
    public RequestParams(Map<String, String> source) {
        // A null source is allowed and leaves the params empty. Entries with a null key or value
        // are dropped by put.
        if (source != null) {
            for (Map.Entry<String, String> entry : source.entrySet()) {
                put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Null content stays null so format can write a bare key with no "=". A null charset falls
     * back to UTF-8.
     */
    private String encodeFormFields(final String content, String charset) {
        if (content == null) {
            return null;
        }
        Charset cs = charset != null ? Charset.forName(charset) : UTF_8;
        return urlEncode(content, cs, URLENCODER, true);
    }

    /**
     * Flattens nested values into name/value pairs. Maps give "key[sub]", lists and arrays give
     * "key[0]", "key[1]", and sets repeat the same key for each element.
     */
    private List<org.apache.http.message.BasicNameValuePair> getParamsList(String key, Object value) {
        List<org.apache.http.message.BasicNameValuePair> params = new LinkedList<org.apache.http.message.BasicNameValuePair>();

        if (value instanceof Map) {
            // Iterates over a copy of the key set and skips non-String keys. Null map values are
            // dropped.
            for (Object mapKeyObject : new ArrayList<Object>(((Map<?, ?>) value).keySet())) {
                // all keys must be strings (i.e. getting Map<String, ...>)
                if (mapKeyObject instanceof String) {
                    String mapKey = (String) mapKeyObject;
                    Object mapValue = ((Map<?, ?>) value).get(mapKey);
                    if (null != mapValue) {
                        String concatKey;
                        // At the top level the key is null, so map keys are used as they are
                        // rather than as "null[k]".
                        if (key == null) {
                            concatKey = mapKey;
                        } else {
                            // Example: key "user" and map key "name" give "user[name]".
                            concatKey = String.format(Locale.US, "%s[%s]", key, mapKey);
                        }
                        params.addAll(getParamsList(concatKey, mapValue));
                    }
                }
            }
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            int listSize = list.size();
            for (int i = 0; i < listSize; i++) {
                // Null list elements are not skipped here and reach value.toString() in the final
                // branch.
                params.addAll(getParamsList(String.format(Locale.US, "%s[%d]", key, i), list.get(i)));
            }
        } else if (value instanceof Object[]) {
            Object[] array = (Object[]) value;
            int arrayLength = array.length;
            for (int i = 0; i < arrayLength; i++) {
                params.addAll(getParamsList(String.format(Locale.US, "%s[%d]", key, i), array[i]));
            }
        } else if (value instanceof Set) {
            for (Object nestedValue : (Set<?>) value) {
                params.addAll(getParamsList(key, nestedValue));
            }
        } else {
            // Leaf value. This is where a null value would throw.
            params.add(new org.apache.http.message.BasicNameValuePair(key, value.toString()));
        }
        return params;
    }

    /**
     * Encodes byte by byte after charset conversion, so one non-ASCII character can become several
     * %XX groups.
     */
    private String urlEncode(String content, Charset charset, BitSet safeCharacters, boolean blankAsPlus) {
        if (content == null) {
            return null;
        }
        StringBuilder buf = new StringBuilder();
        ByteBuffer bb = charset.encode(content);
        while (bb.hasRemaining()) {
            // The mask makes the byte unsigned (0 to 255) so it can index the BitSet and the hex
            // digits.
            int b = bb.get() & 0xff;
            if (safeCharacters.get(b)) {
                buf.append((char) b);
            } else if (blankAsPlus && b == ' ') {
                buf.append('+');
            } else {
                buf.append("%");
                // Upper-case hex. Example: byte 0x2F gives "%2F".
                char hex1 = Character.toUpperCase(Character.forDigit((b >> 4) & 0xF, RADIX));
                char hex2 = Character.toUpperCase(Character.forDigit(b & 0xF, RADIX));
                buf.append(hex1);
                buf.append(hex2);
            }
        }
        return buf.toString();
    }

    private static final int RADIX = 16;
    /**
     * Skip-list maps keep keys sorted and are safe for concurrent put and get. The linked map
     * keeps insertion order and is not synchronized.
     */
    protected final ConcurrentSkipListMap<String, String> urlParams = new ConcurrentSkipListMap<String, String>();
    protected final ConcurrentSkipListMap<String, Object> urlParamsWithObjects = new ConcurrentSkipListMap<String, Object>();
    protected final LinkedHashMap<String, Object> urlParamsLinkedWithObjects = new LinkedHashMap<String, Object>();
    private final char QP_SEP_A = '&';
    private final String NAME_VALUE_SEPARATOR = "=";
    private final BitSet URLENCODER = createUrlEncoderSet();
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private static BitSet createUrlEncoderSet() {
        BitSet bits = new BitSet(256);
        for (int c = 'a'; c <= 'z'; c++) {
            bits.set(c);
        }
        for (int c = 'A'; c <= 'Z'; c++) {
            bits.set(c);
        }
        for (int c = '0'; c <= '9'; c++) {
            bits.set(c);
        }
        bits.set('-');
        bits.set('_');
        bits.set('.');
        bits.set('*');
        return bits;
    }
    /**
     * Keys are sent unencoded unless this is enabled.
     */
    private boolean isUrlEncodeKey = false;

    /**
     * Adds a key/value string pair to the request.
     *
     * @param key   the key name for the new param.
     * @param value the value string for the new param.
     */
    public void add(String key, String value) {
        // Repeated add calls on one key collect values into a HashSet. Duplicates collapse, and
        // the order of values is not kept.
        if (key != null && value != null) {
            Object params = urlParamsWithObjects.get(key);
            if (params == null) {
                // Results in "k=v1&k=v2&k=v3"
                params = new HashSet<String>();
                // Stores the set through put(String, Object), so it is flattened later as
                // "k=v1&k=v2".
                this.put(key, params);
            }
            // A value stored earlier under the key with put that is neither a List nor a Set is
            // left unchanged, and this value is ignored.
            if (params instanceof List) {
                ((List<Object>) params).add(value);
            } else if (params instanceof Set) {
                ((Set<Object>) params).add(value);
            }
        }
    }

    /**
     * 将键值对格式化为字符串，不带前导 '?'
     *
     * @param parameters   The parameters to include.
     * @param separator    The separator to use between name value pair (i.e. & or ; )
     * @param charsetName The encoding to use.
     */
    public String format(final List<? extends org.apache.http.NameValuePair> parameters, char separator, String charsetName) {

        final StringBuilder result = new StringBuilder();
        for (final org.apache.http.NameValuePair parameter : parameters) {
            String key = isUrlEncodeKey ? encodeFormFields(parameter.getName(), charsetName) : parameter.getName();
            final String encodedValue = encodeFormFields(parameter.getValue(), charsetName);
            // The separator is written only between pairs, so there is none at the start or end.
            if (result.length() > 0) {
                result.append(separator);
            }
            result.append(key);
            // A pair with a null value is written as the bare key, with no "=".
            if (encodedValue != null) {
                result.append(NAME_VALUE_SEPARATOR);
                result.append(encodedValue);
            }
        }
        return result.toString();
    }


    /**
     * 将键值对格式化为字符串，以 '&' 分隔，不带前导 '?'
     *
     * @param parameters     The parameters to include.
     * @param charsetName The encoding to use.
     */
    public String format(final List<? extends org.apache.http.NameValuePair> parameters, String charsetName) {
        return format(parameters, QP_SEP_A, charsetName);
    }

    /**
     * Merges the three stores into one sorted map. On duplicate keys the linked store wins, then
     * the object store, then the string store.
     */
    public Map<String, Object> getParamMap() {
        ConcurrentSkipListMap<String, Object> sortMap = new ConcurrentSkipListMap<String, Object>();
        for (Map.Entry<String, String> entry : urlParams.entrySet()) {
            sortMap.put(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, Object> entry : urlParamsWithObjects.entrySet()) {
            sortMap.put(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, Object> entry : urlParamsLinkedWithObjects.entrySet()) {
            sortMap.put(entry.getKey(), entry.getValue());
        }
        return sortMap;
    }

    /**
     * 获取参数字符串
     */
    public String getParamString() {
        // The order is string params, then object params in key order, then linked params in
        // insertion order, all encoded as UTF-8.
        return format(getParamsList(), "UTF-8");
    }

    protected List<BasicNameValuePair> getParamsList() {
        List<BasicNameValuePair> lparams = new LinkedList<BasicNameValuePair>();
        for (Map.Entry<String, String> entry : urlParams.entrySet()) {
            lparams.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }
        // Passing null as the key makes top-level map keys become the parameter names.
        lparams.addAll(getParamsList(null, urlParamsWithObjects));
        lparams.addAll(getParamsList(null, urlParamsLinkedWithObjects));
        return lparams;
    }

    public boolean has(String key) {
        // A key counts as present if any of the three stores holds it.
        return urlParams.get(key) != null || urlParamsWithObjects.get(key) != null || urlParamsLinkedWithObjects.get(key) != null;
    }

    /**
     * Adds an int value to the params
     *
     * @param key   the key name for the new param.
     * @param value the value int for the new param.
     */
    public void put(String key, int value) {
        if (key != null) {
            // Int, long and String puts share one map, so a later put on the same key replaces the
            // earlier value.
            urlParams.put(key, String.valueOf(value));
        }
    }

    /**
     * Adds a long value to the params
     *
     * @param key   the key name for the new param.
     * @param value the value long for the new param.
     */
    public void put(String key, long value) {
        if (key != null) {
            urlParams.put(key, String.valueOf(value));
        }
    }

    /**
     * Adds an object value (map, list, array, set or plain value) to the request.
     *
     * @param key the key name for the new param.
     */
    public void put(String key, Object obj) {
        if (key != null && obj != null) {
            // The object store is separate from the string store. The same key in both produces
            // two pairs in the output.
            urlParamsWithObjects.put(key, obj);
        }
    }

    /**
     * Adds a key/value string pair to the request.
     *
     * @param key   the key name for the new param.
     * @param value the value string for the new param.
     */
    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParams.put(key, value);
        }
    }

    /**
     * Adds a key/value pair to the request, keeping insertion order.
     *
     * @param key   the key name for the new param.
     * @param value the value for the new param.
     */
    public void putLinked(String key, Object value) {
        if (key != null && value != null) {
            // Insertion order is kept here, unlike the sorted stores.
            urlParamsLinkedWithObjects.put(key, value);
        }
    }

    public void setUrlEncodeKey(boolean isUrlEncodeKey) {
        this.isUrlEncodeKey = isUrlEncodeKey;
    }

    /**
     * Returns all request parameters as an unencoded query string
     */
    @Override
    public String toString() {

        // Values are not encoded. Linked values are written with their toString rather than being
        // flattened.
        StringBuilder result = new StringBuilder();
        for (Map.Entry<String, String> entry : urlParams.entrySet()) {
            if (result.length() > 0)
                result.append(QP_SEP_A);
            result.append(entry.getKey());
            result.append(NAME_VALUE_SEPARATOR);
            result.append(entry.getValue());
        }
        List<org.apache.http.message.BasicNameValuePair> list = getParamsList(null, urlParamsWithObjects);
        for (BasicNameValuePair nameValuePair : list) {
            if (result.length() > 0)
                result.append(QP_SEP_A);
            result.append(nameValuePair.getName());
            result.append(NAME_VALUE_SEPARATOR);
            result.append(nameValuePair.getValue());
        }
        for (Map.Entry<String, Object> entry : urlParamsLinkedWithObjects.entrySet()) {
            if (result.length() > 0)
                result.append(QP_SEP_A);
            result.append(entry.getKey());
            result.append(NAME_VALUE_SEPARATOR);
            result.append(entry.getValue());
        }
        return result.toString();
    }

    /**
     * 将String转换成 urlEncode格式
     *
     */
    public String urlEncode(String info) {
        String s = "";
        // Null or empty input returns "".
        if (TextUtils.isEmpty(info)) {
            return s;
        }
        try {
            return URLEncoder.encode(info, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only if the UTF-8 charset is unsupported; then the input is returned as it is.
        return info;
    }

}
