/*
 * Immutable pair of an event code and an attached object, carried by RxBus.
 */
package com.dalvanix.common_sdk.bus;

/**
 * RxBus 消息：事件码和附带的对象。
 */
public class RxBusBaseMessage {

    private final int code;
    private final Object object;

    public RxBusBaseMessage(int code, Object object) {
        this.code = code;
        this.object = object;
    }

    public int getCode() {
        return code;
    }

    public Object getObject() {
        return object;
    }
}
