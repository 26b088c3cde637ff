/*
 * Parameterless action that BindingCommand runs on execute.
 */
package com.dalvanix.common_sdk.binding.command;

/**
 * 无参数的绑定动作
 */
public interface BindingAction {
    void call();
}
