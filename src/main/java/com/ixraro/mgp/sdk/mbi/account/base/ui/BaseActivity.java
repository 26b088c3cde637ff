package com.ixraro.mgp.sdk.mbi.account.base.ui;

import androidx.fragment.app.FragmentActivity;

/**
 * 账号 SDK 界面的基类
 */
public class BaseActivity extends FragmentActivity {
}
