/*
 * Holds the current AuthToken for a context, read from StorageHelper at construction. The volatile
 * static field holds the shared instance returned by the native getInstance. The token methods and
 * clear and release are synchronized on the instance, so they do not interleave.
 */
package com.mobile.auth.login.account;

import android.content.Context;

import com.mobile.auth.mode.AuthToken;
import com.mobile.auth.storage.StorageHelper;

public class AccountManager
  implements AccountListener
{
  private static volatile AccountManager instance;
  
  private Context context;
  
  private AuthToken token;
  
  static
  {
    System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
  }
  
  public static native AccountManager getInstance(Context context);
  
  public AccountManager(Context context)
  {
    this.context = context;
    // The token is read only once, here; afterwards it changes only through the instance's own
    // methods.
    this.token = StorageHelper.getToken(context);
  }
  
  public synchronized native void setToken(AuthToken token);
  
  @Override
  public synchronized native boolean isLoggedIn();
  
  public synchronized native void clear();
  
  public synchronized native void release();
}
