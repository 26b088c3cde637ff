/*
 * Takes the app-config result and, on success, parses its JSON text into an AppConfigBean with
 * fastjson. It then hands the bean to CarrierConfig.configVerify, which stores the verify pair and
 * answers the wrapped callback itself.
 */
package app.platform;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.cmcc.allnetlogin.client.AnlCallback;
import com.cmcc.allnetlogin.model.AppConfigBean;
import com.cmcc.allnetlogin.utils.CallbackUtil;
import com.cmcc.allnetlogin.utils.Logger;

import app.util.LogTag;

public final class VerifyConfigCallback implements AnlCallback {

    public final Context mContext;

    public final AnlCallback mCallback;

    public VerifyConfigCallback(Context context, AnlCallback callback) {
        mContext = context;
        mCallback = callback;
    }

    @Override
    public void onResult(boolean success, String result) {
        Logger.d("PlatformManager", "verify result");
        if (success) {
            try {
                AppConfigBean bean = JSON.parseObject(result, AppConfigBean.class);
                if (bean != null) {
                    CarrierConfig.getInstance().configVerify(mContext, bean, mCallback);
                    // Returns here so the callback is answered only once, by configVerify.
                    return;
                }
            } catch (Exception e) {
                Logger.e("PlatformManager", LogTag.start("initVerify error:").append(e.getMessage()).toString());
                e.printStackTrace();
            }
        }
        // Reached on an incoming failure, a null bean or a parse exception. The original result
        // text is passed on with success false.
        CallbackUtil.doCallback(mCallback, false, result);
    }

}
