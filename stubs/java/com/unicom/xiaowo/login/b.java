// Stand-in for the older China Unicom login SDK (com.unicom.xiaowo.login, closed, not served): its log sink, under
// the short name the number-auth internals implement.
package com.unicom.xiaowo.login;

public interface b {
    void a(String tag, String message);

    void a(String tag, String message, Throwable throwable);
}
