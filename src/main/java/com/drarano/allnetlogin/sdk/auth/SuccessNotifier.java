/*
 * Posted to the main thread; it reads the manager's channel when it runs, not when it was posted,
 * and hands that to the callback.
 */
package com.drarano.allnetlogin.sdk.auth;

class SuccessNotifier implements Runnable {

    final ChannelRequestCallback outer;

    SuccessNotifier(ChannelRequestCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.callback.onChannelReady(outer.manager.channel);
    }

}
