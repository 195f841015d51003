/*
 * Robolectric tests for the start flow: splash, first-run consent, login, registration by SMS
 * code, and the agreement links. Each test points the client at the test server first. Consent is
 * recorded in Hawk's "is_first_enter" flag, and a login stores the token in Api.TOKEN and Hawk,
 * together with the mobile number and a push alias. The test that changes the shop's verify flag
 * puts it back in a finally block, because no @After resets the server here.
 */
package com.dorronor.waimaibiz.activity;

import static com.dorronor.waimaibiz.Screens.click;
import static com.dorronor.waimaibiz.Screens.idleUntil;
import static com.dorronor.waimaibiz.Screens.next;
import static com.dorronor.waimaibiz.Screens.start;
import static com.dorronor.waimaibiz.Screens.waitForNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.Screens;
import com.dorronor.waimaibiz.ServerBase;
import com.dorronor.waimaibiz.model.Api;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest extends ServerBase {
    @Before
    public void pointAtServer() {
        Screens.useServer(server);
    }

    @Test
    public void firstRunAsksConsentThenOpensLogin() {
        // On a first run, with "is_first_enter" unset and read as true, the splash screen leads to
        // the consent screen.
        Activity consent = next(start(SplashActivity.class, new Intent()));
        assertTrue(consent instanceof ProtocolActivity);
        WebView page = consent.findViewById(R.id.p_content);
        // The consent page is loaded from the server's privacy-policy URL, and it may arrive after
        // the screen opens.
        idleUntil(() -> (server.url() + "page/privacy_policy").equals(shadowOf(page).getLastLoadedUrl()));

        click(consent, R.id.b_confirm);
        // Confirming stores the flag as false, registers for push (the registration id is
        // non-empty), and opens the login screen.
        assertFalse(Hawk.get("is_first_enter", true));
        assertFalse(JPushInterface.getRegistrationID(consent).isEmpty());
        assertTrue(next(consent) instanceof NewLoginActivity);
        // consent is asked once
        assertTrue(next(start(SplashActivity.class, new Intent())) instanceof NewLoginActivity);
    }

    @Test
    public void cancellingConsentClosesIt() {
        Activity consent = start(ProtocolActivity.class, new Intent());
        click(consent, R.id.b_cancel);
        assertTrue(consent.isFinishing());
        // Cancelling closes the screen without storing the flag, so its default of true still
        // applies.
        assertTrue(Hawk.get("is_first_enter", true));
    }

    @Test
    public void loginStoresTheSessionAndOpensTheMainScreen() {
        // The arguments are the mobile number, the password, and whether the agreement box is
        // ticked.
        NewLoginActivity login = fillLogin("13800000000", "123456", true);
        click(login, R.id.btn_login);
        Intent main = waitForNext(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertFalse(Api.TOKEN.isEmpty());
        assertEquals(Api.TOKEN, Hawk.get("token"));
        assertEquals("13800000000", Hawk.get("mobile"));
        // The login also saves the push alias "1" in the "jpush" preferences.
        assertEquals("1", login.getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("alias", null));
        // the next start keeps the session
        Hawk.put("is_first_enter", false);
        // With the flag cleared and the token stored, the splash screen skips login and opens the
        // main screen.
        assertTrue(next(start(SplashActivity.class, new Intent())) instanceof MainActivity);
    }

    @Test
    public void loginRefusesEmptyFieldsNoConsentAndAWrongPassword() {
        // An empty password is refused with a toast.
        NewLoginActivity login = fillLogin("13800000000", "", true);
        click(login, R.id.btn_login);
        assertEquals("账号和密码不能为空", ShadowToast.getTextOfLatestToast());

        // Filled fields without the agreement ticked are refused with a different toast.
        login = fillLogin("13800000000", "123456", false);
        click(login, R.id.btn_login);
        assertEquals("请先同意协议", ShadowToast.getTextOfLatestToast());

        // A wrong password gets an error toast from the server's answer; no screen starts and no
        // token is stored.
        NewLoginActivity wrong = fillLogin("13800000000", "654321", true);
        click(wrong, R.id.btn_login);
        idleUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(wrong).getNextStartedActivity());
        assertNull(Hawk.get("token"));
    }

    @Test
    public void anUnverifiedShopIsSentToTheIdentityPage() {
        JsonObject shop = server.state().getAsJsonArray("shops").get(0).getAsJsonObject();
        // An unverified shop is sent to the identity page with Api.IDENTIFY after login, and the
        // login screen stays open.
        shop.addProperty("is_verify", "0");
        try {
            NewLoginActivity login = fillLogin("13800000000", "123456", true);
            click(login, R.id.btn_login);
            Intent page = waitForNext(login);
            assertEquals(IdentifyWebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(Api.IDENTIFY, page.getStringExtra("url"));
            assertFalse(login.isFinishing());
        } finally {
            shop.addProperty("is_verify", "1");
        }
    }

    @Test
    public void aNewShopRegistersWithTheSmsCodeAndLogsIn() {
        NewLoginActivity login = fillLogin("", "", true);
        // tv_enter opens registration.
        click(login, R.id.tv_enter);
        RegisterActivity register = (RegisterActivity) next(login);
        ((EditText) register.findViewById(R.id.et_mobile)).setText("13900000001");
        ((EditText) register.findViewById(R.id.et_password)).setText("abc123");
        click(register, R.id.bt_next);
        VerificationCodeActivity code = (VerificationCodeActivity) next(register);
        // The server records each SMS code it sends under "sms_codes", keyed by mobile number, so
        // the test reads the code from there.
        idleUntil(() -> server.state().has("sms_codes")
                && server.state().getAsJsonObject("sms_codes").has("13900000001"));
        code.vcCode.setText(server.state().getAsJsonObject("sms_codes").get("13900000001").getAsString());
        click(code, R.id.bt_confirm);
        // The code screen's result intent is handed to the register screen by hand, which then
        // finishes with "注册成功".
        shadowOf(register).receiveResult(shadowOf(register).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(code).getResultIntent());
        idleUntil(register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        NewLoginActivity again = fillLogin("13900000001", "abc123", true);
        click(again, R.id.btn_login);
        // The new account can log in at once, but it lands on the identity page.
        Intent page = waitForNext(again);
        // a new shop is not verified yet
        assertEquals(IdentifyWebViewActivity.class.getName(), page.getComponent().getClassName());
    }

    @Test
    public void theAgreementLinksOpenTheServersPages() {
        // Clearing Api.protocol lets the wait below see the login screen fetch the agreement
        // links.
        Api.protocol = null;
        NewLoginActivity login = fillLogin("", "", false);
        idleUntil(() -> Api.protocol != null);
        click(login, R.id.p_protocol);
        Intent page = shadowOf(login).getNextStartedActivity();
        assertEquals(IdentifyWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.url() + "page/protocol", page.getStringExtra("url"));
        click(login, R.id.p_yinsi);
        assertEquals(server.url() + "page/privacy_policy", shadowOf(login).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void theOlderLoginScreenLogsInToo() {
        // The older screen exposes its fields directly and stores the token just as the newer one
        // does.
        LoginActivity login = start(LoginActivity.class, new Intent());
        login.etLoginUserName.setText("13800000000");
        login.etLoginUserPwd.setText("123456");
        click(login, R.id.bt_login);
        assertEquals(MainActivity.class.getName(), waitForNext(login).getComponent().getClassName());
        assertEquals(Api.TOKEN, Hawk.get("token"));
    }

    /**
     * Each call starts a new login screen, so state from an earlier attempt doesn't carry over.
     */
    private NewLoginActivity fillLogin(String mobile, String password, boolean agreed) {
        NewLoginActivity login = start(NewLoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.cet_phone)).setText(mobile);
        ((EditText) login.findViewById(R.id.cet_passwd)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_check)).setChecked(agreed);
        return login;
    }
}
