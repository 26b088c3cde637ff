/*
 * Holds a single int mode, which is set through the constructor or the native accessors.
 */
package com.mobile.auth.mode;

public class ModeValue extends ModeBase
{
  private int mode;
  
  static
  {
    System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
  }
  
  public ModeValue() {}
  
  public ModeValue(int mode)
  {
    // Only 1 and 2 are kept; any other input, such as 5, becomes 2, while the no-argument
    // constructor leaves mode at 0.
    this.mode = ((mode == 1) || (mode == 2) ? mode : 2);
  }
  
  public native int getMode();
  
  public native void setMode(int mode);

}
