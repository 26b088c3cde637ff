// Stand-in for the older China Unicom login SDK (com.unicom.xiaowo.login, closed, not served): its result listener,
// under the name the number-auth internals import.
package com.unicom.xiaowo.login;

public interface a_2 {
    void a(String result);
}
