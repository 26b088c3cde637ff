// Stand-in for rxlife's Scope (rxlife is not on Maven Central): what a subscription is bound to, e.g. a view model.
package com.rxjava.rxlife;

import io.reactivex.disposables.Disposable;

public interface Scope {

    /** A subscription started in this scope; the scope disposes it when it ends. */
    void onScopeStart(Disposable disposable);
}
