package app.account.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;


import com.ixraro.mgp.sdk.cmbi.core.MbiConfig;
import com.ixraro.mgp.sdk.cmbi.interfaces.MbiCenter;
import com.ixraro.mgp.sdk.cmbi.utils.storage.MbiNumberSharePreUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MbiTrackerTest {

    @Test
    public void pageButtonsAreRecordedOnlyWhileTheSwitchIsOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MbiCenter.init(app, false, "game3", "cmbi7", "1.2.3", "V1.0.1", "dev-44");
        File pageLog = new File(new MbiConfig(app, "game3", "game3", "cmbi7", "1.2.3", "dev-44").getLogDir(), "pagebut.log");
        MbiNumberSharePreUtils prefs = MbiNumberSharePreUtils.getInstance(app);

        prefs.setNewMbiSwicth(false);
        MbiTracker.reportPageBtn(app, "login", "switch_off");
        prefs.setNewMbiSwicth(true);
        MbiTracker.reportPageBtn(app, "login", "switch_on");
        // the tasks run in order on one thread, so the second record comes after any first one
        for (int i = 0; i < 1000 && !(pageLog.isFile() && Files.readString(pageLog.toPath()).endsWith("\n")); i++) {
            Thread.sleep(5);
        }
        MbiCenter.getInstance().onDestroy();

        List<String> lines = Files.readAllLines(pageLog.toPath());
        assertEquals(1, lines.size());
        assertTrue(lines.get(0), lines.get(0).contains("\u0001login\u0001switch_on\u0001"));
    }
}
