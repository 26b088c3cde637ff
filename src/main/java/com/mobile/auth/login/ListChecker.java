/*
 * A single-method contract that takes a List and returns a boolean; BaseLoginTask receives one as
 * its checker.
 */
package com.mobile.auth.login;

import java.util.List;

public abstract interface ListChecker
{
  public abstract boolean a(List paramList);
}
