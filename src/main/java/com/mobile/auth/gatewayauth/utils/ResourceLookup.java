package com.mobile.auth.gatewayauth.utils;

import android.content.Context;

/**
 * Looks a resource up by name in the app's package.
 */
public class ResourceLookup {

    /**
     * Returns 0 when no resource of that name and type exists.
     */
    public static int a(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
