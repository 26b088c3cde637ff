package com.ixraro.easy.sdk.platform.http;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ixraro.easy.sdk.platform.config.PlatformConfig;
import com.ixraro.easy.sdk.platform.network.listener.OnRequestListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.PlatformGateway;
import standin.StandInServer;

/** The platform gateway's analytics switch, asked as initSDK asks it: on and off as the gateway says. */
@RunWith(RobolectricTestRunner.class)
public class PlatformNetworkTest {

    private final List<Object> answers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        PlatformConfig config = new PlatformConfig(app);
        config.setDeviceId("dev-12");
        PlatformNetwork.getInstance().init(app, config);
    }

    @After
    public void tearDown() {
        PlatformGateway.cmbiSwitch = true;
    }

    private <T> OnRequestListener<T> listener() {
        return new OnRequestListener<T>() {
            @Override
            public void onSuccess(T t) {
                answers.add(t);
            }

            @Override
            public void onFailed(String msg) {
                answers.add("failed " + msg);
            }

            @Override
            public void onFinish() {
            }
        };
    }

    private Object answer() throws Exception {
        for (int i = 0; i < 2000 && answers.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertEquals(1, answers.size());
        return answers.remove(0);
    }

    @Test
    public void theCmbiSwitchFollowsTheGateway() throws Exception {
        PlatformNetwork.getInstance().checkCmbiSwitch(this.<String>listener());
        assertEquals("true", answer());
        PlatformGateway.cmbiSwitch = false;
        PlatformNetwork.getInstance().checkCmbiSwitch(this.<String>listener());
        assertEquals("false", answer());
    }
}
