package com.dalvanix.common_sdk.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.dalvanix.common_sdk.base.BaseApplication;
import com.dalvanix.common_sdk.http.error.ErrorInfo;
import com.dalvanix.common_sdk.http.error.OnError;
import com.dalvanix.raccoon_app.helper.MmkvHelper;
import com.rxjava.rxlife.RxLife;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import rxhttp.RxHttp;
import standin.StandInServer;

/** The app's server calls as its repositories make them: RxHttp, ResponseParser, RxLife, OnError/ErrorInfo, over https. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AppApiTest {

    private final CompositeDisposable scope = new CompositeDisposable();
    /**
     * Written by await, so a test can read the failure after the call returns.
     */
    private ErrorInfo error;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // Both are initialised with the test application before any request is made.
        Utils.init(RuntimeEnvironment.getApplication());
        MmkvHelper.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void httpErrorsGiveTheirStatus() {
        // await returns null on failure, and the failure is then read from the error field.
        assertNull(await(RxHttp.get("/nothing").asResponse(String.class)));
        assertEquals("404", error.getErrorMsg());
    }

    /** Subscribes as the view models do and runs the main looper until the answer or the error arrives. */
    private <T> T await(Observable<T> request) {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<ErrorInfo> failure = new AtomicReference<>();
        // The cast picks OnError, whose callback receives an ErrorInfo instead of the raw
        // Throwable, matching failure's type; RxLife delivers both callbacks on the main thread.
        request.as(RxLife.asOnMain(scope::add)).subscribe(result::set, (OnError) failure::set);
        for (long end = System.currentTimeMillis() + 10000; result.get() == null && failure.get() == null
                && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        error = failure.get();
        // Fails only when neither a value nor an error arrived within the time.
        assertTrue("no answer", result.get() != null || error != null);
        return result.get();
    }

    private static void sleep() {
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            // Wraps the checked exception, since this helper declares none and is called from
            // inside a loop condition body.
            throw new AssertionError(e);
        }
    }
}
