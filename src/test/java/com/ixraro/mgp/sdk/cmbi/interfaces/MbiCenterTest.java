package com.ixraro.mgp.sdk.cmbi.interfaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;


import com.ixraro.mgp.sdk.cmbi.core.MbiConfig;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MbiCenterTest {
    static final String SEP = "\u0001";

    private File logDir;

    @Before
    public void initCenter() {
        Application app = RuntimeEnvironment.getApplication();
        MbiCenter.init(app, false, "game1", "cmbi7", "1.2.3", "V1.0.1", "dev-42");
        logDir = new MbiConfig(app, "game1", "game1", "cmbi7", "1.2.3", "dev-42").getLogDir();
    }

    @After
    public void stopCenter() {
        MbiCenter.getInstance().onDestroy();
    }

    /** Waits for the background task to write the file's given number of lines. */
    static List<String> awaitLines(File file, int count) throws Exception {
        for (int i = 0; i < 1000 && !(file.isFile() && Files.readAllLines(file.toPath()).size() >= count); i++) {
            Thread.sleep(5);
        }
        assertTrue(file + " written", file.isFile());
        return Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
    }

    @Test
    public void startWritesHeaderAndStartRecordAndFirstActivation() throws Exception {
        MbiCenter.getInstance().start();

        List<String> start = awaitLines(new File(logDir, "start.log"), 2);
        assertEquals(2, start.size());
        // the header names game, channel and app version: init's arguments reach MbiConfig unshifted
        assertTrue(start.get(0), start.get(0).startsWith("#game1" + SEP + "game1" + SEP + "android" + SEP + "cmbi7" + SEP));
        assertTrue(start.get(0), start.get(0).endsWith(SEP + "1001" + SEP + "V1.2.3"));
        assertTrue(start.get(1), start.get(1).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d" + SEP + "_\\d+" + SEP + ".*"));
        assertEquals(1, awaitLines(new File(logDir, "active.log"), 1).size());
        assertEquals("dev-42", MbiCenter.getInstance().getDeviceId());

        MbiCenter.getInstance().start();
        assertEquals(3, awaitLines(new File(logDir, "start.log"), 3).size()); // the header is written once
    }

    @Test
    public void eachCallWritesItsRecord() throws Exception {
        Mbiable mbi = MbiCenter.getInstance();
        mbi.login("uid9", 5, "acc1");
        mbi.loginBtn();
        mbi.register("phone");
        mbi.registerBtn();
        mbi.pageBtn("home", "close");
        mbi.gameEvent("uid9", "boss_killed");
        mbi.payBtn(6, "CNY", 2, "order-1");
        mbi.CrashError("NPE", "at Foo");
        mbi.sdkInterface("logout", "t1,a1");

        String common = SEP + "cmbi7" + SEP + "1.2.3" + SEP;
        assertRecord("login.log", common, SEP + "acc1" + SEP + "5" + SEP + "cmbi7" + SEP + "uid9" + SEP + "5005" + SEP);
        assertRecord("loginbut.log", common, SEP + "loginbtn" + SEP + "0" + SEP + "9950" + SEP);
        assertRecord("register.log", common, SEP + "register" + SEP + "phone" + SEP + "9950" + SEP);
        assertRecord("registerbut.log", common, SEP + "registerbtn" + SEP + "0" + SEP + "9950" + SEP);
        assertRecord("pagebut.log", common, SEP + "home" + SEP + "close" + SEP + "9950" + SEP);
        assertRecord("gameevent.log", common, SEP + "uid9" + SEP + "boss_killed" + SEP + "9950" + SEP);
        String encoded = Base64.encodeToString("boss_killed".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        assertRecord("gameevent_new.log", common, SEP + "uid9" + SEP + "v2.3.2" + SEP + encoded + SEP);
        assertRecord("rechargebut.log", common, SEP + "order-1" + SEP + "6CNY" + SEP + "2" + SEP + "2060" + SEP);
        assertRecord("crasherror.log", common, SEP + "7001" + SEP + "v2.3.2" + SEP + "NPE" + SEP + "at Foo" + SEP);
        assertRecord("interface.log", SEP + "game1" + SEP + "game1" + SEP + "android" + SEP + "cmbi7" + SEP,
                SEP + "logout" + SEP + "1.2.3" + SEP + "_t1,a1" + SEP);
    }

    private void assertRecord(String name, String... parts) throws Exception {
        List<String> lines = awaitLines(new File(logDir, name), 1);
        assertEquals(name, 1, lines.size());
        for (String part : parts) {
            assertTrue(name + ": " + lines.get(0).replace(SEP, "|"), lines.get(0).contains(part));
        }
        assertFalse(name, lines.get(0).contains("null"));
    }
}
