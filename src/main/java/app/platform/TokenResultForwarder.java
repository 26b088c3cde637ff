/*
 * Callback wrapper that passes each success flag and result text straight through to the wrapped
 * callback via CallbackUtil.doCallback.
 */
package app.platform;

import com.cmcc.allnetlogin.client.AnlCallback;
import com.cmcc.allnetlogin.utils.CallbackUtil;

public final class TokenResultForwarder implements AnlCallback {

    public final AnlCallback callback;

    public TokenResultForwarder(AnlCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, String result) {
        CallbackUtil.doCallback(callback, success, result);
    }

}
