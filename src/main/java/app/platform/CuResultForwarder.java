/*
 * Callback wrapper that forwards each success flag and result text unchanged to the wrapped
 * callback through CallbackUtil.doCallback.
 */
package app.platform;

import com.cmcc.allnetlogin.client.AnlCallback;
import com.cmcc.allnetlogin.utils.CallbackUtil;

public final class CuResultForwarder implements AnlCallback {

    public final AnlCallback mCallback;

    public CuResultForwarder(AnlCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onResult(boolean success, String result) {
        CallbackUtil.doCallback(mCallback, success, result);
    }

}
