// Stand-in for rxlife's ObservableLife (rxlife is not on Maven Central): an Observable whose subscriptions its Scope ends.
package com.rxjava.rxlife;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class ObservableLife<T> {

    private final Observable<T> upstream;
    private final Scope scope;

    ObservableLife(Observable<T> upstream, Scope scope) {
        this.upstream = upstream;
        this.scope = scope;
    }

    public Disposable subscribe() {
        return bind(upstream.subscribe());
    }

    public Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        return bind(upstream.subscribe(onNext, onError));
    }

    private Disposable bind(Disposable disposable) {
        scope.onScopeStart(disposable);
        return disposable;
    }
}
