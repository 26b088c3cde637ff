// Stand-in for the China Unicom account SDK (com.unicom.xiaowo.account.shield, closed, not served): result listener.
package com.unicom.xiaowo.account.shield;

public interface ResultListener {
    void onResult(String result);
}
