// Stand-in for the China Mobile quick-login SDK (com.cmic.sso.sdk, closed, not served): its own login page (type only).
package com.cmic.sso.sdk.activity;

import android.app.Activity;

public class LoginAuthActivity extends Activity {
}
