/*
 * Base ViewModel that also observes a lifecycle and serves as a RxLife Scope. The owner's onCreate
 * calls registerRxBus and then the subclass onCreate, and onDestroy calls removeRxBus. Every
 * disposable handed to onScopeStart is collected and disposed in onCleared.
 */
package com.dalvanix.common_sdk.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.rxjava.rxlife.Scope;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * ViewModel 基类：观察界面的生命周期（创建时 registerRxBus、onCreate，销毁时 removeRxBus），
 * 并作为 RxLife 的 Scope，ViewModel 清除时结束其中的请求。
 */
public class BaseViewModel<M extends BaseRepository> extends AndroidViewModel implements DefaultLifecycleObserver, Scope {

    protected M model;

    /**
     * Collects every disposable that RxLife starts in this scope.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // Bus registration runs before the subclass's own onCreate.
        registerRxBus();
        onCreate();
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Only the bus hook runs here; the collected requests stay alive until onCleared.
        removeRxBus();
    }

    public void onCreate() {
    }

    public void registerRxBus() {
    }

    public void removeRxBus() {
    }

    @Override
    public void onScopeStart(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // After dispose, any disposable later added to the composite is disposed immediately.
        disposables.dispose();
    }
}
