// Stand-in for the QQ Connect SDK's IUiListener (closed, not served): the answer of a QQ authorisation.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
