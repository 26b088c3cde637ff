/*
 * Robolectric tests of UploadTask. A run zips the logs in the config's log directory into the mbi
 * directory, deletes the logs once they are zipped, and sends the zips to the stats host, which
 * StatsUploadPart.STORED records by zip name. Each test first starts MbiCenter so that it writes
 * start.log. It then waits for that record to be complete and makes an enabled UploadTask, which
 * the tests run on their own thread.
 */
package com.ixraro.mgp.sdk.cmbi.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;


import com.ixraro.mgp.sdk.cmbi.core.MbiConfig;
import com.ixraro.mgp.sdk.cmbi.interfaces.MbiCenter;
import com.ixraro.mgp.sdk.cmbi.utils.common.DateFormatter;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;
import standin.StatsUploadPart;

@RunWith(RobolectricTestRunner.class)
public class UploadTaskTest {

    private MbiConfig config;
    private UploadTask upload;

    @Before
    public void writeStartRecord() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        MbiCenter.init(app, false, "game2", "cmbi7", "1.2.3", "V1.0.1", "dev-43");
        MbiCenter.getInstance().start();
        // A second MbiConfig with the same game values, used here to find the log and mbi
        // directories.
        config = new MbiConfig(app, "game2", "game2", "cmbi7", "1.2.3", "dev-43");
        File start = new File(config.getLogDir(), BaseTask.LOG_FILE.LOG_START);
        // the file is made before its record is written: wait for the whole record
        for (int i = 0; i < 1000 && !(start.isFile() && new String(Files.readAllBytes(start.toPath())).endsWith("\n")); i++) {
            Thread.sleep(5);
        }
        assertTrue(start.isFile());
        upload = new UploadTask(app, config);
        upload.setEnable(true);
    }

    @After
    public void stopCenter() {
        // Ends the center that each test starts in setUp.
        MbiCenter.getInstance().onDestroy();
    }

    private List<File> zips() {
        // Lists only the names in the mbi directory that end in .zip.
        return Arrays.asList(config.getMbiDir().listFiles((dir, name) -> name.endsWith(".zip")));
    }

    @Test
    public void uploadZipsTheLogsAndDeletesTheZipAfterSuccess() {
        upload.updateInfo(3, "acc1");
        upload.run();

        assertFalse("logs cleared after zipping", config.getLogDir().exists());
        assertEquals(0, zips().size());
        // The zip this run sent is found by its name: MBI001_game2_, then a timestamp, then
        // _1.2.3.zip; the value lists what the zip held.
        List<String> stored = StatsUploadPart.STORED.entrySet().stream()
                .filter(e -> e.getKey().startsWith("MBI001_game2_") && e.getKey().endsWith("_1.2.3.zip"))
                .findFirst().orElseThrow(AssertionError::new).getValue();
        assertTrue(stored.toString(), stored.containsAll(Arrays.asList("start.log", "online.log")));
    }

    @Test
    public void logsStayWhenTheirZipCannotBeWritten() {
        // a folder where this run's zip would go makes writing it fail
        for (int second = 0; second < 5; second++) {
            // Zip names carry a timestamp to the second (yyyyMMddHHmmss); folders for this second
            // and the next four also cover a run whose clock has moved on a little.
            Date time = new Date(System.currentTimeMillis() + second * 1000L);
            new File(config.getMbiDir(), "MBI001_game2_" + DateFormatter.format(time, "yyyyMMddHHmmss") + "_1.2.3.zip").mkdirs();
        }
        upload.run();

        assertTrue(new File(config.getLogDir(), BaseTask.LOG_FILE.LOG_START).isFile());
    }

    @Test
    public void zipsStayAfterAFailureAnswerAndWhileOffline() throws Exception {
        // a broken zip left in the directory makes the stats host refuse the whole upload
        File broken = new File(config.getMbiDir(), "MBI001_broken.zip");
        try (FileOutputStream out = new FileOutputStream(broken)) {
            out.write("not a zip".getBytes());
        }
        upload.run();

        assertFalse(config.getLogDir().exists());
        // Two zips remain: the broken one, and this run's zip, kept because the upload was
        // refused.
        assertEquals(2, zips().size());

        assertTrue(broken.delete());
        int stored = StatsUploadPart.STORED.size();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the task still zips the new online record but sends nothing, so
        // STORED keeps its size and a zip stays.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        upload.run(); // zips the new online record, sends nothing
        assertFalse(config.getLogDir().exists());
        assertFalse(zips().isEmpty());
        assertEquals(stored, StatsUploadPart.STORED.size());
    }
}
