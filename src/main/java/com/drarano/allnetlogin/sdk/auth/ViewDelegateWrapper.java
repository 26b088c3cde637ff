/*
 * Adapts the SDK's own AbstractViewDelegate to the gateway SDK's custom-view delegate type, and
 * forwards onViewCreated when a delegate was supplied.
 */
package com.drarano.allnetlogin.sdk.auth;

import android.view.View;

import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;
import com.drarano.allnetlogin.sdk.AbstractViewDelegate;

class ViewDelegateWrapper extends AbstractPnsViewDelegate {

    final AbstractViewDelegate delegate;
    final AliChannel channel;

    ViewDelegateWrapper(AliChannel channel, AbstractViewDelegate delegate) {
        super();
        this.channel = channel;
        this.delegate = delegate;
    }

    @Override
    public void onViewCreated(View view) {
        // With a null delegate, the view-created event is simply dropped.
        if (delegate != null) {
            delegate.onViewCreated(view);
        }
    }
}
