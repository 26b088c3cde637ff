/*
 * Declares one query that tells, as a boolean, whether an account is logged in.
 */
package com.mobile.auth.login.account;

public interface AccountListener {

    boolean isLoggedIn();
}
