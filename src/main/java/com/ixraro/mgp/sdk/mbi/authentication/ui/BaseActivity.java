package com.ixraro.mgp.sdk.mbi.authentication.ui;

import androidx.fragment.app.FragmentActivity;

/**
 * 实名认证界面的基类：以 Fragment 承载认证与提示对话框
 */
public class BaseActivity extends FragmentActivity {
}
