package com.dalvanix.common_sdk.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.dalvanix.common_sdk.base.BaseApplication;
import com.dalvanix.common_sdk.http.error.ErrorInfo;
import com.dalvanix.common_sdk.http.error.OnError;
import com.dalvanix.raccoon_app.bean.AppIndexBean;
import com.dalvanix.raccoon_app.bean.CovertBean;
import com.dalvanix.raccoon_app.bean.LoginSuccessBean;
import com.dalvanix.raccoon_app.bean.SignBean;
import com.dalvanix.raccoon_app.helper.MmkvHelper;
import com.rxjava.rxlife.RxLife;

import java.time.LocalDate;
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
import standin.RaccoonApiPart;
import standin.StandInServer;

/** The app's server calls as its repositories make them: RxHttp, ResponseParser, RxLife, OnError/ErrorInfo, over https. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AppApiTest {

    private final CompositeDisposable scope = new CompositeDisposable();
    private ErrorInfo error;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        Utils.init(RuntimeEnvironment.getApplication());
        MmkvHelper.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void loginWithTheTextedCodeStoresTokenAndPhone() {
        String phone = "13800000001";
        assertEquals("验证码已发送", await(RxHttp.postForm("/api/rest/device/code").addQuery("phone", phone).asResponse(String.class)));
        LoginSuccessBean bean = await(RxHttp.postForm("/api/rest/device/login").addQuery("phone", phone)
                .addQuery("code", RaccoonApiPart.sms(phone)).addQuery("cyId", "device-1").asResponse(LoginSuccessBean.class));
        MmkvHelper.saveToken(bean.getToken());
        MmkvHelper.savePhoneNumber(phone);

        assertTrue(MmkvHelper.isLogin());
        assertEquals(phone, await(RxHttp.get("/api/rest/session").add("token", MmkvHelper.getToken()).asResponse(String.class)));
    }

    @Test
    public void wrongCodeOrPhoneIsRefusedWithTheServersMessage() {
        String phone = "13800000002";
        await(RxHttp.postForm("/api/rest/device/code").addQuery("phone", phone).asResponse(String.class));
        assertNull(await(RxHttp.postForm("/api/rest/device/login").addQuery("phone", phone).addQuery("code", "wrong")
                .asResponse(LoginSuccessBean.class)));
        assertEquals("验证码错误", error.getErrorMsg());
        assertEquals(1002, error.getErrorCode());

        assertNull(await(RxHttp.postForm("/api/rest/device/code").addQuery("phone", "123").asResponse(String.class)));
        assertEquals("手机号格式错误", error.getErrorMsg());
    }

    @Test
    public void indexSignInAndPrizeCode() {
        String token = login("13800000003");
        AppIndexBean index = await(RxHttp.get("/api/rest/device").add("channalId", "1").add("phone", "13800000003")
                .asResponse(AppIndexBean.class));
        assertFalse(index.isCanCovert());
        assertFalse(index.getActivityEnd());
        assertNotNull(index.getObTime());

        SignBean sign = await(RxHttp.postForm("/api/rest/device/signin").addQuery("token", token).asResponse(SignBean.class));
        assertEquals(LocalDate.now().toString(), sign.getSignInDate());
        assertTrue(sign.isIscover());
        assertNull(await(RxHttp.postForm("/api/rest/device/signin").addQuery("token", token).asResponse(SignBean.class)));
        assertEquals("今天已经签到过了", error.getErrorMsg());

        CovertBean prize = await(RxHttp.get("/api/rest/device/signin/record").add("token", token).asResponse(CovertBean.class));
        assertFalse(prize.getCode().isEmpty());
        assertTrue(await(RxHttp.get("/api/rest/device").add("phone", "13800000003").asResponse(AppIndexBean.class)).isCanCovert());
    }

    @Test
    public void subscribeAnswers() {
        assertEquals("预约成功", await(RxHttp.postForm("/api/rest/device/sub").addQuery("phone", "13800000004").asResponse(String.class)));
    }

    @Test
    public void staleTokenGivesCode4000AndHttpErrorsTheirStatus() {
        assertNull(await(RxHttp.postForm("/api/rest/device/signin").addQuery("token", "stale").asResponse(SignBean.class)));
        assertEquals(4000, error.getErrorCode());
        assertEquals("登录已失效，请重新登录", error.getErrorMsg());

        assertNull(await(RxHttp.get("/nothing").asResponse(String.class)));
        assertEquals("404", error.getErrorMsg());
    }

    private String login(String phone) {
        await(RxHttp.postForm("/api/rest/device/code").addQuery("phone", phone).asResponse(String.class));
        return await(RxHttp.postForm("/api/rest/device/login").addQuery("phone", phone)
                .addQuery("code", RaccoonApiPart.sms(phone)).asResponse(LoginSuccessBean.class)).getToken();
    }

    /** Subscribes as the view models do and runs the main looper until the answer or the error arrives. */
    private <T> T await(Observable<T> request) {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<ErrorInfo> failure = new AtomicReference<>();
        request.as(RxLife.asOnMain(scope::add)).subscribe(result::set, (OnError) failure::set);
        for (long end = System.currentTimeMillis() + 10000; result.get() == null && failure.get() == null
                && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        error = failure.get();
        assertTrue("no answer", result.get() != null || error != null);
        return result.get();
    }

    private static void sleep() {
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
