/*
 * Posted to the main thread to tell the listener's callback, by passing null, that no channel is
 * available.
 */
package com.drarano.allnetlogin.sdk.auth;

class FailureNotifier implements Runnable {

    final ChannelRequestCallback outer;

    FailureNotifier(ChannelRequestCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.callback.onChannelReady(null);
    }

}
