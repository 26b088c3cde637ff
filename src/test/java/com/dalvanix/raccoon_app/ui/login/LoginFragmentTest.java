/*
 * Shows LoginFragment over a running MainActivity and drives its views through their data binding.
 * It covers the clickable spans in the agreement text, then the login button with the agreement
 * unchecked and with a wrong code. Waiting, toast and started-intent helpers come from
 * MainActivityTest, and RaccoonApiPart gives the SMS code the local server issued for a phone
 * number.
 */
package com.dalvanix.raccoon_app.ui.login;

import static com.dalvanix.raccoon_app.ui.main.MainActivityTest.started;
import static com.dalvanix.raccoon_app.ui.main.MainActivityTest.text;
import static com.dalvanix.raccoon_app.ui.main.MainActivityTest.toastText;
import static com.dalvanix.raccoon_app.ui.main.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import androidx.databinding.DataBindingUtil;

import com.dalvanix.raccoon_app.R;
import com.dalvanix.raccoon_app.databinding.FragmentLoginBinding;
import com.dalvanix.raccoon_app.helper.MmkvHelper;
import com.dalvanix.raccoon_app.ui.main.MainActivity;
import com.dalvanix.raccoon_app.ui.protocol.ProtocolActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import standin.RaccoonApiPart;
import standin.StandInServer;

/** The login dialog on the main screen: its agreement links and the checks before and after the login request. */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    private ActivityController<MainActivity> controller;
    private LoginFragment login;
    private FragmentLoginBinding binding;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0)); // raw/music plays as one second
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        login = new LoginFragment(-1);
        login.show(controller.get().getSupportFragmentManager());
        // The dialog's view does not exist right after show. The binding can only be fetched once
        // the wait sees it.
        waitFor(() -> login.getView() != null);
        binding = DataBindingUtil.getBinding(login.requireView());
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void agreementLinksOpenTheUserAgreementAndThePrivacyPolicy() {
        Spanned protocol = (Spanned) binding.txvProtocol.getText();
        // The first span must cover the user agreement and the second the privacy policy. That
        // order decides which page type each link opens.
        ClickableSpan[] links = protocol.getSpans(0, protocol.length(), ClickableSpan.class);
        assertEquals("用户协议", protocol.subSequence(protocol.getSpanStart(links[0]), protocol.getSpanEnd(links[0])).toString());
        assertEquals("隐私政策", protocol.subSequence(protocol.getSpanStart(links[1]), protocol.getSpanEnd(links[1])).toString());

        links[0].onClick(binding.txvProtocol);
        Intent user = started(ProtocolActivity.class.getName());
        // Type 1 is the user agreement and 2 the privacy policy. Building ProtocolActivity from
        // the second intent shows the privacy title, so the extra selects the page.
        assertEquals(1, user.getIntExtra("type", 0));
        links[1].onClick(binding.txvProtocol);
        Intent privacy = started(ProtocolActivity.class.getName());
        assertEquals(2, privacy.getIntExtra("type", 0));
        ProtocolActivity page = Robolectric.buildActivity(ProtocolActivity.class, privacy).setup().get();
        assertEquals("隐私政策", text(page.findViewById(R.id.txv_title)));
    }

    @Test
    public void loginWithoutTheAgreementOrWithAWrongCodeIsRefused() {
        String phone = "13900000011";
        binding.edtPhone.setText(phone);
        binding.btnGetCode.performClick();
        // The code request finishes asynchronously. The wait lasts until the server has recorded a
        // code for this phone.
        waitFor(() -> RaccoonApiPart.sms(phone) != null);
        binding.edtCode.setText(RaccoonApiPart.sms(phone));
        binding.btnLogin.performClick();
        // The refusal toast is read at once with no wait. The unchecked agreement is therefore
        // rejected on the click itself, even with the correct code.
        assertEquals("请仔细阅读并勾选相关协议", toastText());

        binding.cbAgreement.setChecked(true);
        // Picks a code that cannot match the real one: 111111 if the real code happens to be
        // 000000, otherwise 000000.
        binding.edtCode.setText("000000".equals(RaccoonApiPart.sms(phone)) ? "111111" : "000000");
        binding.btnLogin.performClick();
        waitFor(() -> "验证码错误".equals(toastText()));
        // A refused login saves no token and leaves the dialog added.
        assertEquals("", MmkvHelper.getToken());
        assertTrue(login.isAdded());
    }
}
