/*
 * Shared event bus. post wraps a code and an object in a RxBusBaseMessage, and toObservable
 * filters the stream by type. Subscribers see only messages posted after they subscribe.
 */
package com.dalvanix.common_sdk.bus;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 事件总线：post 发出的消息交给此刻订阅了该类型的观察者。
 */
public class RxBus {

    private static final RxBus DEFAULT = new RxBus();

    /**
     * A PublishSubject replays nothing; serializing it means concurrent posts are delivered one at
     * a time.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    /**
     * 发送带事件码的消息（RxBusBaseMessage）
     */
    public void post(int code, Object o) {
        // Every post is wrapped, so subscribers ask toObservable for RxBusBaseMessage.class and
        // branch on getCode.
        bus.onNext(new RxBusBaseMessage(code, o));
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }
}
