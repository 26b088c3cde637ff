/*
 * Concrete QQ login listener. On a non-empty JSON result it logs the elapsed-realtime time and
 * passes the data to its TencentHelper, but only while TencentHelper.appContext is set.
 */
package app.account.core;

import android.os.SystemClock;

import org.json.JSONObject;

class QqLoginCallback extends TencentHelper.QqLoginListener {
    final TencentHelper helper;

    QqLoginCallback(TencentHelper outer) {
        // QqLoginListener is an inner class, so its constructor needs the enclosing TencentHelper
        // instance.
        outer.super();
        this.helper = outer;
    }

    @Override
    protected void onLoginJson(JSONObject values) {
        AccountLogger.logAlways("QQ登录成功的回调:" + SystemClock.elapsedRealtime());
        if (TencentHelper.appContext != null) {
            this.helper.onLoginData(values);
        }

    }
}
