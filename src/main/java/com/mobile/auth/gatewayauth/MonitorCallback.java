package com.mobile.auth.gatewayauth;

/**
 * Receives the monitor's results (handled in native code).
 */
public interface MonitorCallback {
}
