package com.cmcc.allnetlogin.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.platform.CarrierConfig;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AnlSDKTest {

    Application app;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        CarrierConfig.instance = null;
        // Both debug switches are turned off before any call.
        AnlSDK.openDebug(false, false);
    }

    @Test
    public void unionLoginTokenNeedsThePreFetchedAccessCode() throws Exception {
        sim("46001");
        // One-element arrays hold each answer; the callbacks join the flag and text, so false with
        // "accessCode is null" becomes "falseaccessCode is null".
        String[] login = new String[1];
        AnlSDK.initLogin(app, "anl6000011001", "secret", (ok, text) -> login[0] = ok + text);
        await(login);

        String[] token = new String[1];
        AnlSDK.getLoginToken(app, (ok, text) -> token[0] = ok + text);
        // Asserted straight after the call, with no wait, so the answer must be delivered
        // synchronously.
        assertEquals("falseaccessCode is null", token[0]);

        String[] access = new String[1];
        AnlSDK.getLoginAccessCode(app, (ok, text) -> access[0] = ok + text);
        // The number 18612345678 set in sim comes back with its first three and last four digits
        // kept, as 186****5678.
        assertTrue(access[0], access[0].contains("\"phone\":\"186****5678\""));
        // Cleared, so a stale first answer cannot satisfy the second check.
        token[0] = null;
        AnlSDK.getLoginToken(app, (ok, text) -> token[0] = ok + text);
        assertTrue(token[0], token[0].startsWith("true") && token[0].contains("\"token\""));
    }

    private void sim(String operator) {
        TelephonyManager tm = app.getSystemService(TelephonyManager.class);
        // Operator, line number and enabled data are what the SDK reads from the SIM.
        shadowOf(tm).setSimOperator(operator);
        shadowOf(tm).setLine1Number("18612345678");
        shadowOf(tm).setDataEnabled(true);
    }

    private static void await(String[] result) throws InterruptedException {
        // Up to 2000 rounds of 5 ms, about ten seconds, before failing with no answer.
        for (int i = 0; i < 2000 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertNotNull("no answer", result[0]);
    }
}
