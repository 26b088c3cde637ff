/*
 * Callback wrapper that passes each success flag and result text on unchanged to the wrapped
 * callback through CallbackUtil.doCallback.
 */
package app.platform;

import com.cmcc.allnetlogin.client.AnlCallback;
import com.cmcc.allnetlogin.utils.CallbackUtil;

public final class AuthResultForwarder implements AnlCallback {

    public final AnlCallback callback;

    public AuthResultForwarder(AnlCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, String result) {
        CallbackUtil.doCallback(callback, success, result);
    }

}
