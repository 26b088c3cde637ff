package account.request;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.login.LoginParams;

import com.ixraro.mgp.sdk.mbi.account.bean.ChengYouLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** What no screen reaches: a request cancelled by its label never answers. */
@RunWith(RobolectricTestRunner.class)
public class LoginApiTest {

    private final LoginApi api = LoginApi.getInstance();

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        Context context = RuntimeEnvironment.getApplication();
        api.init2(context, new LoginParams(context, "1000001", "standin-app-secret", "2001", "4001",
                false, 0, false, false, true, false));
    }

    @Test
    public void cancelledRequestsNeverAnswer() throws Exception {
        // A one-element array, so the anonymous callbacks can write the flag.
        boolean[] answered = new boolean[1];
        String label = api.touristRegister(new LoginApi.Callback<ChengYouLogin>() {
            @Override
            public void onSuccess(ChengYouLogin login) {
                answered[0] = true;
            }

            @Override
            public void onFailed(String reason) {
                answered[0] = true;
            }

            @Override
            public void onFinish() {
                answered[0] = true;
            }
        });
        // Cancels straight after the request is queued, before the main looper has run anything.
        api.cancelRequests(label);
        // A hundred rounds of idling the main looper plus a 5 ms sleep give a late answer about
        // half a second to show up; the check covers only that window.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertFalse(answered[0]);
    }
}
