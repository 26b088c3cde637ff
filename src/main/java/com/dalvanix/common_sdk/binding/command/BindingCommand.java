/*
 * Wraps one BindingAction; execute runs it and does nothing when the action is null.
 */
package com.dalvanix.common_sdk.binding.command;

/**
 * 绑定到界面事件（如点击）的命令，execute 时执行其动作。
 */
public class BindingCommand<T> {

    private final BindingAction execute;

    public BindingCommand(BindingAction execute) {
        this.execute = execute;
    }

    public void execute() {
        if (execute != null) {
            execute.call();
        }
    }
}
