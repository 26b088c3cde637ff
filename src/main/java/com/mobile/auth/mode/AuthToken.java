package com.mobile.auth.mode;

/**
 * The stored login token (read and written in native code).
 */
public class AuthToken {
}
