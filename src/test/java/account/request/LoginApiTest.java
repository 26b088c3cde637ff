package account.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import app.endpoints.GatewayUrls;
import app.login.LoginParams;

import com.ixraro.mgp.sdk.mbi.account.bean.ChengYouAccount;
import com.ixraro.mgp.sdk.mbi.account.bean.ChengYouLogin;
import com.ixraro.mgp.sdk.mbi.account.bean.FloatWindow;
import com.ixraro.mgp.sdk.mbi.account.bean.MyVoucherData;
import com.ixraro.mgp.sdk.security.CYSecurity;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AccountGateway;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LoginApiTest {

    private final LoginApi api = LoginApi.getInstance();
    private String deviceId;

    /** Collects one request's answer; finished once onFinish has run. */
    static final class Answer<T> implements LoginApi.Callback<T> {
        T value;
        String failure;
        boolean finished;

        @Override
        public void onSuccess(T value) {
            this.value = value;
        }

        @Override
        public void onFailed(String reason) {
            failure = reason;
        }

        @Override
        public void onFinish() {
            finished = true;
        }

        Answer<T> await() throws InterruptedException {
            for (long end = System.currentTimeMillis() + 10000; !finished && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
            assertTrue("no answer", finished);
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        Context context = RuntimeEnvironment.getApplication();
        LoginParams params = new LoginParams(context, "1000001", "standin-app-secret", "2001", "4001",
                false, 0, false, false, true, false);
        api.init2(context, params);
        deviceId = params.getDeviceId();
    }

    private ChengYouAccount autoAccount() throws Exception {
        Answer<ChengYouAccount> account = new Answer<>();
        api.autoGetAccount(account);
        return account.await().value;
    }

    /** The server knows this uid and token pair: its agreement check answers code 0. */
    private void assertIssued(ChengYouLogin login) throws Exception {
        Answer<String> check = new Answer<>();
        api.accountAction(GatewayUrls.checkProtocolPath, login.getUid(), login.getToken(), check);
        assertEquals(0, new JSONObject(check.await().value).getInt("code"));
    }

    @Test
    public void passwordLoginReturnsTheIssuedUidAndToken() throws Exception {
        ChengYouAccount account = autoAccount();
        String password = CYSecurity.getInstance().decrypt(account.getPassword());

        Answer<ChengYouLogin> login = new Answer<>();
        api.login(account.getCn(), password, "", "10.0.0.2", login);

        ChengYouLogin result = login.await().value;
        assertNull(login.failure);
        assertEquals(account.getCn(), result.getCn());
        assertIssued(result);
    }

    @Test
    public void phoneCodeLoginReturnsTheIssuedUidAndToken() throws Exception {
        String phone = "13800138000";
        Answer<Integer> sent = new Answer<>();
        api.queryPhoneVerifyCode(deviceId, "10.0.0.2", phone, sent);
        assertEquals(Integer.valueOf(1), sent.await().value);

        Answer<ChengYouLogin> login = new Answer<>();
        api.loginByPhoneCode(deviceId, "10.0.0.2", phone, AccountGateway.codeSentTo(phone), login);

        ChengYouLogin result = login.await().value;
        assertEquals(phone, result.getCn());
        assertIssued(result);
    }

    @Test
    public void wrongPasswordFailsWithTheServersMessageAndThenAsksForTheImageCode() throws Exception {
        ChengYouAccount account = autoAccount();
        Answer<ChengYouLogin> login = new Answer<>();
        api.login(account.getCn(), "wrong-password", "", "10.0.0.2", login);
        assertEquals("账号或密码错误", login.await().failure);
        assertNull(login.value);

        // the 400 with code 21016 is the "needs an image code" answer
        Answer<Boolean> needed = new Answer<>();
        api.querySecurityCodeNeeded(account.getCn(), needed);
        assertEquals(Boolean.TRUE, needed.await().value);
    }

    @Test
    public void captchaDecodesToTheRequestedSize() throws Exception {
        Answer<Bitmap> image = new Answer<>();
        api.getImageCode("someone", image);
        Bitmap bitmap = image.await().value;
        assertNotNull(bitmap);
        assertEquals(120, bitmap.getWidth());
        assertEquals(40, bitmap.getHeight());
    }

    @Test
    public void voucherPagesParseIntoMyVoucherData() throws Exception {
        Answer<ChengYouLogin> guest = new Answer<>();
        api.touristRegister(guest);
        String token = guest.await().value.getToken();

        Answer<List<MyVoucherData>> first = new Answer<>();
        api.queryVouchers(0, token, 1, 4, first);
        MyVoucherData page = first.await().value.get(0);
        assertEquals(4, page.getList().size());
        assertFalse(page.isLastPage());
        assertEquals(5.0, page.getList().get(0).getValue(), 0);

        Answer<List<MyVoucherData>> last = new Answer<>();
        api.queryVouchers(0, token, 4, 4, last);
        assertTrue(last.await().value.get(0).isLastPage());
        assertEquals(3, last.value.get(0).getList().size());

        Answer<List<MyVoucherData>> refused = new Answer<>();
        api.queryVouchers(1, "not-a-token", 1, 4, refused);
        assertEquals("登录已失效，请重新登录", refused.await().failure);
    }

    @Test
    public void floatWindowSwitchesComeFromTheSignedGet() throws Exception {
        Answer<FloatWindow> config = new Answer<>();
        api.fetchFloatWindowConfig(config);
        FloatWindow window = config.await().value;
        assertTrue(window.isCenter());
        assertFalse(window.isTdpayvalue());
        assertEquals("http://bbs.gamesvc.example/", window.getPostbarurl());
    }

    @Test
    public void cancelledRequestsNeverAnswer() throws Exception {
        Answer<ChengYouLogin> guest = new Answer<>();
        String label = api.touristRegister(guest);
        api.cancelRequests(label);
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertFalse(guest.finished);
        assertNull(guest.value);
    }
}
