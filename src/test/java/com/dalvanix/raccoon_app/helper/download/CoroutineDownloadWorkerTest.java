/*
 * Runs CoroutineDownloadWorker the way WorkManager would. It builds WorkerParameters by hand
 * around input of seconds, apkMD5 and downloadUrl, then blocks on the suspend doWork through
 * runBlocking. The tests cover a countdown followed by a download from the local server, an APK
 * already on disk checked against an MD5, and the failure when no token is saved. Results are read
 * back from MmkvHelper and from the file at Constants.DOWNLOAD_PATH.
 */
package com.dalvanix.raccoon_app.helper.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.blankj.utilcode.util.Utils;
import com.dalvanix.raccoon_app.app.Constants;
import com.dalvanix.raccoon_app.helper.MmkvHelper;
import com.dalvanix.raccoon_app.ui.login.LoginFragment;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Executors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.RaccoonApiPart;
import standin.StandInServer;

/** The APK download worker, run as WorkManager runs it (doWork with its input data). */
@RunWith(RobolectricTestRunner.class)
public class CoroutineDownloadWorkerTest {

    private static final String URL = "https://api.example:8081/miaolive/Miaolive.apk";

    private final File apk = new File(Constants.DOWNLOAD_PATH);

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication());
        MmkvHelper.init(RuntimeEnvironment.getApplication());
        MmkvHelper.saveToken("token-1");
        // The APK path is shared by every test, so it is cleared at each start. Otherwise an
        // earlier test's download would look like an APK already on disk.
        apk.delete();
    }

    private static ListenableWorker.Result doWork(String apkMD5, String downloadUrl) throws Exception {
        Data input = new Data.Builder().putLong("seconds", 0).putString("apkMD5", apkMD5).putString("downloadUrl", downloadUrl).build();
        CoroutineDownloadWorker worker = new CoroutineDownloadWorker(RuntimeEnvironment.getApplication(),
                new WorkerParameters(UUID.randomUUID(), input, Collections.emptyList(), new WorkerParameters.RuntimeExtras(), 0,
                        Executors.newSingleThreadExecutor(), new WorkManagerTaskExecutor(Executors.newSingleThreadExecutor()),
                        null, null, null));
        // doWork is a Kotlin suspend function, so from Java it takes a Continuation. runBlocking
        // with an empty context supplies one and waits on this thread for the Result.
        return (ListenableWorker.Result) kotlinx.coroutines.BuildersKt.runBlocking(
                kotlin.coroutines.EmptyCoroutineContext.INSTANCE, (scope, cont) -> worker.doWork(cont));
    }

    private static String md5(byte[] bytes) throws Exception {
        // Upper-case hex: a digest starting 0x0a gives "0A…". The worker is handed this form and
        // the matching case succeeds, so its comparison accepts it.
        return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
    }

    @Test
    public void waitsItsSecondsPollsTheIndexDownloadsTheApkAndReportsIt() throws Exception {
        StandInServer.start();
        MmkvHelper.setCountdownTime(1); // with the worker's first second, two seconds
        long start = System.currentTimeMillis();
        // The server's static opening time and callback count are saved first. Opening time is
        // restored in finally so later tests see the old value, and the count is compared
        // afterwards.
        long opens = RaccoonApiPart.downloadOpensAt;
        RaccoonApiPart.downloadOpensAt = start + 2300; // the index gives the URL a little after the countdown
        int callbacks = RaccoonApiPart.downloads;
        try {
            assertEquals(ListenableWorker.Result.success(), doWork(null, null));
        } finally {
            RaccoonApiPart.downloadOpensAt = opens;
        }
        // At least 2300 ms passed, which is when the server began giving the URL. So the worker
        // kept polling the index until then instead of finishing on an earlier answer.
        assertTrue(System.currentTimeMillis() - start >= 2300);
        assertArrayEquals(RaccoonApiPart.APK, Files.readAllBytes(apk.toPath()));
        assertEquals(RaccoonApiPart.APK.length, MmkvHelper.getApkCurrentSize()); // the total the progress gave
        // Exactly one more download report reached the server.
        assertEquals(callbacks + 1, RaccoonApiPart.downloads);
    }

    @Test
    public void aDownloadedApkIsKeptWhenItsMd5MatchesAndDeletedWhenNot() throws Exception {
        byte[] bytes = "an apk downloaded before".getBytes();
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), bytes);
        MmkvHelper.setApkCurrentSize(bytes.length);

        assertEquals(ListenableWorker.Result.success(), doWork(md5(bytes), URL));
        assertArrayEquals(bytes, Files.readAllBytes(apk.toPath()));

        // Same file, different MD5: the worker fails, deletes the file and resets the saved size
        // to 0.
        assertEquals(ListenableWorker.Result.failure(), doWork(md5("another apk".getBytes()), URL));
        assertFalse(apk.exists());
        assertEquals(0L, MmkvHelper.getApkCurrentSize());
    }

    @Test
    public void notLoggedInOpensTheLoginDialogAndFails() throws Exception {
        MmkvHelper.saveToken("");
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        // With an empty token the worker fails and shows the login dialog on the running activity.
        // Idling the main looper lets that fragment transaction commit before it is looked up.
        assertEquals(ListenableWorker.Result.failure(), doWork("0123456789abcdef0123456789abcdef", URL));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.getSupportFragmentManager().getFragments().get(0) instanceof LoginFragment);
        assertFalse(apk.exists());
    }
}
