package com.dalvanix.common_sdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.dalvanix.common_sdk.bus.RxBus;
import com.dalvanix.common_sdk.bus.RxBusBaseMessage;
import com.dalvanix.common_sdk.bus.RxSubscriptions;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseViewModelTest {

    /** Registers on RxBus the way MainViewModel does. */
    public static class BusViewModel extends BaseViewModel<BaseRepository> {
        final List<String> calls = new ArrayList<>();
        private Disposable subscription;

        public BusViewModel(Application application) {
            super(application);
        }

        @Override
        public void registerRxBus() {
            RxSubscriptions.add(subscription = RxBus.getDefault().toObservable(RxBusBaseMessage.class)
                    .subscribe(o -> calls.add(o.getCode() + ":" + o.getObject())));
        }

        @Override
        public void removeRxBus() {
            RxSubscriptions.remove(subscription);
        }

        @Override
        public void onCreate() {
            calls.add("onCreate");
        }
    }

    private final ViewModelStore store = new ViewModelStore();
    private final BusViewModel viewModel = new ViewModelProvider(store,
            new ViewModelProvider.AndroidViewModelFactory(RuntimeEnvironment.getApplication())).get(BusViewModel.class);

    @Test
    public void ownersLifecycleDrivesOnCreateAndTheBus() {
        LifecycleRegistry lifecycle = new LifecycleRegistry(new LifecycleOwner() {
            @NonNull
            @Override
            public Lifecycle getLifecycle() {
                throw new UnsupportedOperationException();
            }
        });
        lifecycle.addObserver(viewModel);
        RxBus.getDefault().post(100001, 1);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        RxBus.getDefault().post(100001, 2);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        RxBus.getDefault().post(100001, 3);
        assertEquals(List.of("onCreate", "100001:2"), viewModel.calls);
    }

    @Test
    public void requestsDeliverOnMainAndEndWithTheViewModel() {
        PublishSubject<String> answers = PublishSubject.create();
        List<String> got = new ArrayList<>();
        answers.as(RxLife.asOnMain(viewModel)).subscribe(got::add, e -> { });
        answers.onNext("index");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("index"), got);

        store.clear();
        assertFalse(answers.hasObservers());
    }
}
