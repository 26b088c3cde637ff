// Stand-in for rxlife's RxLife (rxlife is not on Maven Central): delivers on the main thread, within a Scope.
package com.rxjava.rxlife;

import io.reactivex.ObservableConverter;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class RxLife {

    private RxLife() {
    }

    public static <T> ObservableConverter<T, ObservableLife<T>> asOnMain(Scope scope) {
        return upstream -> new ObservableLife<>(upstream.observeOn(AndroidSchedulers.mainThread()), scope);
    }
}
