package com.mobile.auth.gatewayauth.utils;

import com.mobile.auth.gatewayauth.TokenResultListener;

/**
 * Runs work that reports to a TokenResultListener.
 */
public class ListenerHelper {

    /**
     * The work of one report; subclasses override onRun or its short name a, and each hands over to the other.
     */
    public abstract static class ListenerTask implements Runnable {

        protected final TokenResultListener listener;

        /**
         * The listener is fixed at construction and is shared by onRun and a.
         */
        public ListenerTask(TokenResultListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            onRun();
        }

        /**
         * onRun and a call each other, so a subclass must override one of them or run never
         * returns.
         */
        protected void onRun() {
            a();
        }

        protected void a() {
            onRun();
        }
    }
}
