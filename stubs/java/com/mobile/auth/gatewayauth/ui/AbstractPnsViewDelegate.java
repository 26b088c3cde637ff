// Stand-in for the number-auth SDK's public API (com.mobile.auth.gatewayauth, closed, not served): custom-view delegate.
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

public abstract class AbstractPnsViewDelegate {
    public abstract void onViewCreated(View view);
}
