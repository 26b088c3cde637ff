package com.dalvanix.raccoon_app.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MmkvHelperTest {

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication());
        MmkvHelper.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void loginStateAndFirstLoginFlagPersist() {
        assertFalse(MmkvHelper.isLogin());
        assertTrue(MmkvHelper.isLoginEvent());
        assertEquals("1", MmkvHelper.getDevicesToken());

        MmkvHelper.saveToken("t-1");
        MmkvHelper.setIsLogin();
        MmkvHelper.setApkCurrentSize(42L);
        MmkvHelper.init(RuntimeEnvironment.getApplication()); // a new start reads the same store
        assertTrue(MmkvHelper.isLogin());
        assertFalse(MmkvHelper.isLoginEvent());
        assertEquals(42L, MmkvHelper.getApkCurrentSize());

        MmkvHelper.saveToken("");
        assertFalse(MmkvHelper.isLogin());
    }
}
