/*
 * Builds gateway URLs by choosing a host from the config mode and appending "/gateway" and the
 * given path.
 */
package com.ixraro.easy.sdk.platform.http;

import com.ixraro.easy.sdk.platform.config.PlatformConfig;

public class GatewayUrl {

    private static String baseUrl(PlatformConfig config) {
        switch (config.getMode()) {
            case DEBUG: {
                return "https://tgateway.sdkvendor.example";
            }
            case RELEASE: {
                return "https://gateway.sdkvendor.example";
            }
            case PRE_RELEASE: {
                return "https://ygateway.sdkvendor.example";
            }
            // Any mode not listed uses the release host.
            default: {
                return "https://gateway.sdkvendor.example";
            }
        }
    }

    /**
     * Example: in DEBUG mode with path "/a.json", the result is the test host followed by
     * "/gateway/a.json".
     */
    public static String buildUrl(PlatformConfig config, String path) {
        return baseUrl(config) + "/gateway" + path;
    }
}
