/*
 * Keeps RxBus subscriptions in one static composite; remove takes a subscription out and disposes
 * it.
 */
package com.dalvanix.common_sdk.bus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 管理 RxBus 的订阅，remove 时取消订阅。
 */
public class RxSubscriptions {

    private static final CompositeDisposable subscriptions = new CompositeDisposable();

    public static void add(Disposable disposable) {
        // Null is ignored in both add and remove.
        if (disposable != null) {
            subscriptions.add(disposable);
        }
    }

    public static void remove(Disposable disposable) {
        if (disposable != null) {
            // CompositeDisposable.remove also disposes the subscription when it was in the set.
            subscriptions.remove(disposable);
        }
    }
}
