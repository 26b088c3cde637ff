package com.mobile.auth.login.account;

/**
 * A login task's session (kept in native code).
 */
public class SessionCache {
}
