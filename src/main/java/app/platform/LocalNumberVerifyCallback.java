/*
 * Logs a fixed local-number-check marker, then passes the success flag and result text on
 * unchanged to the wrapped callback.
 */
package app.platform;

import com.cmcc.allnetlogin.client.AnlCallback;
import com.cmcc.allnetlogin.utils.CallbackUtil;
import com.cmcc.allnetlogin.utils.Logger;

public final class LocalNumberVerifyCallback implements AnlCallback {

    public final AnlCallback callback;

    public LocalNumberVerifyCallback(AnlCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, String result) {
        Logger.d("PlatformManager", "本机号码校验");
        CallbackUtil.doCallback(callback, success, result);
    }

}
