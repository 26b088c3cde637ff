/*
 * Shares one instance that encrypts and decrypts strings with DesCipher and builds request header
 * maps through a ParamsProvider. An init call must come before getHeader, since paramsProvider is
 * only created there. The first init call fixes the provider, and later calls keep it. The init
 * that takes a context also stores the context that getHeader uses to add the user id and number.
 */
package com.ixraro.mgp.sdk.security;

import android.content.Context;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.cmbi.utils.storage.MbiNumberSharePreUtils;
import com.ixraro.mgp.sdk.security.cipher.DesCipher;
import com.ixraro.mgp.sdk.security.b.a.ParamsBuilder;
import com.ixraro.mgp.sdk.security.b.b.ParamsProvider;

import java.util.Map;

public class CYSecurity {

    private static final CYSecurity SECURITY_CENTER = new CYSecurity();

    private ParamsProvider paramsProvider;

    private Context mContext;

    public static CYSecurity getInstance() {
        return SECURITY_CENTER;
    }

    public String decrypt(String src) throws Exception {
        return decrypt(null, src);
    }

    public String decrypt(String key, String src) throws Exception {
        // A null or empty key falls back to DesCipher's default key; a new cipher is built for
        // every call.
        DesCipher cipher = !TextUtils.isEmpty(key) ? new DesCipher(key) : new DesCipher();
        return cipher.decrypt(src);
    }

    public String encrypt(String src) throws Exception{
        return encrypt(null, src);
    }

    public String encrypt(String key, String src) throws Exception{
        DesCipher cipher = !TextUtils.isEmpty(key) ? new DesCipher(key) : new DesCipher();
        return cipher.encrypt(src);
    }

    public Map getHeader(String post) {
        if(mContext != null){
            long num = MbiNumberSharePreUtils.getInstance(mContext).getNumber();
            String uid = MbiNumberSharePreUtils.getInstance(mContext).getUserId();
            // With a context, the stored number and user id are passed as strings.
            return paramsProvider.buildParams(mContext, post, uid, String.valueOf(num));
        }
        // Without a context, null and empty strings are passed for the context, user id and
        // number.
        return paramsProvider.buildParams(null, post, "", "");
    }

    public void init(Context context, String appKey, String appSecret, String cmbiChannelId, String channelId, boolean isDebug, String deviceId) {
        // The context is replaced on every call, even when the provider already exists.
        mContext = context;
        if(paramsProvider == null){
            paramsProvider = new ParamsBuilder(appKey, appSecret, cmbiChannelId, channelId, isDebug, deviceId);
        }
    }

    /**
     * Leaves mContext untouched, so getHeader sends empty ids unless the other init has set a
     * context.
     */
    public void init(String appKey, String appSecret, String cmbiChannelId, String channelId, boolean isDebug) {
        if(paramsProvider == null){
            paramsProvider = new ParamsBuilder(appKey, appSecret, cmbiChannelId, channelId, isDebug);
        }
    }
}
