/*
 * Callback wrapper that passes each config result on unchanged to the wrapped callback, adding no
 * logic of its own.
 */
package app.platform;

import com.cmcc.allnetlogin.client.AnlCallback;
import com.cmcc.allnetlogin.utils.CallbackUtil;

public final class ConfigResultForwarder implements AnlCallback {

    public final AnlCallback callback;

    public ConfigResultForwarder(AnlCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, String result) {
        CallbackUtil.doCallback(callback, success, result);
    }

}
