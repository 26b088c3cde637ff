// Stand-in for the older China Unicom login SDK (com.unicom.xiaowo.login, closed, not served): the helper that the
// number-auth internals hold; its use is in their native code.
package com.unicom.xiaowo.login;

import android.content.Context;

public class UniAuthHelper {

    private static UniAuthHelper instance;

    public static synchronized UniAuthHelper getInstance(Context context) {
        if (instance == null) {
            instance = new UniAuthHelper();
        }
        return instance;
    }
}
