/*
 * Drives the account screens under Robolectric from a fresh SplashActivity: views are filled and
 * tapped by id, and each test checks the prompt texts, what AccountManager stored, and the request
 * log of Session.server, whose entries read as "METHOD path". accountScreen keeps the splash in a
 * field so that, after a login, Session.follow(splash) yields the screen the chain ends on. SMS
 * codes are never guessed: sms reads the code the server issued from its /sms/<phone> path, so the
 * typed code matches unless a test changes it on purpose. click settles after every tap, so the
 * assertion that follows sees the outcome of that tap.
 */
package com.alsatia.account.ui;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsatia.ielts.R;
import com.alsatia.ielts.ui.HomeActivity;
import com.alsatia.ielts.ui.SplashActivity;
import com.alsatia.ielts.ui.guide.UserInfoCollectionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import harness.Session;
import harness.StandInTestBase;
import unnamed.AccountManager;
import unnamed.RequestHeaders;

import static harness.Session.server;
import static harness.Session.text;
import static harness.Session.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account screens from the start (the splash opens them when nobody is logged in) against
 * the stand-in: password and SMS login, registration, a forgotten password, staying logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends StandInTestBase {

    /**
     * Set by accountScreen, or directly in the recreation test, and read by Session.follow(splash)
     * once a login has gone through.
     */
    private SplashActivity splash;

    @Test
    public void aPasswordLoginStoresTheSessionAndPutsTheTokenInTheHeadersAfterAWrongPasswordShowsTheServersMessage() throws Exception {
        Activity account = accountScreen();
        type(account, R.id.account_login_account, "13800000000");
        // The login button stays disabled until a password is typed, so this check has to come
        // before the first password.
        assertFalse("no password yet", view(account, R.id.account_login_btn).isEnabled());
        type(account, R.id.account_login_password, "wrong");
        // The wrong password keeps the user on the login screen and shows the server's message in
        // the prompt view.
        click(account, R.id.account_login_btn);
        assertEquals("用户名或密码错误", text(account, R.id.account_login_prompt));

        // Only the password changes; the account field still holds the number typed above.
        type(account, R.id.account_login_password, "ielts2024");
        click(account, R.id.account_login_btn);
        assertTrue(Session.follow(splash) instanceof HomeActivity);
        Context context = RuntimeEnvironment.getApplication();
        AccountManager accounts = AccountManager.getInstance();
        // The user id, name and avatar come from the login answer, and the avatar is a full URL on
        // the server's own base URL.
        assertEquals("demo", accounts.getAccessUserId(context));
        assertEquals("雅思学员", accounts.getUserName(context));
        assertEquals(server.url() + "/files/avatar.png", accounts.getUserAvatar(context));
        // The value from findAccessTokenInPackages starts with the refresh prefix, and the expiry
        // test below stores it back as the refresh token.
        assertTrue(accounts.findAccessTokenInPackages(context).startsWith("refresh-demo"));
        // Later requests must carry the same token that AccountManager holds, under the lower-case
        // header key "accesstoken".
        assertEquals(accounts.getAccessToken(context), RequestHeaders.getHeaders().get("accesstoken"));
    }

    @Test
    public void anSmsCodeLogsInAfterABadNumberIsRefusedOnTheScreenAndTheCountdownRuns() throws Exception {
        Activity account = accountScreen();
        ((ViewPager) account.findViewById(R.id.login_content)).setCurrentItem(1);
        Session.settle();
        // A number starting with 12 fails the check on the screen, so the send request must never
        // reach the server.
        type(account, R.id.account_login_message_account, "12800000000");
        click(account, R.id.account_login_get_validate_code);
        assertEquals("手机号格式不正确", text(account, R.id.account_login_message_prompt));
        assertFalse(server.requests().contains("POST /account.example/validateCode/send"));

        type(account, R.id.account_login_message_account, "13800000000");
        click(account, R.id.account_login_get_validate_code);
        // After a valid send the button is disabled and counts down; the pattern accepts 60
        // through 50 seconds, so a tick that has already passed does not fail the test.
        assertFalse(view(account, R.id.account_login_get_validate_code).isEnabled());
        String countdown = text(account, R.id.account_login_get_validate_code);
        assertTrue(countdown, countdown.matches("(60|5\\d)秒后重新获取"));
        type(account, R.id.account_login_message_validate_code, sms("13800000000"));
        click(account, R.id.account_login_message_btn);
        assertTrue(Session.follow(splash) instanceof HomeActivity);
        assertEquals("demo", AccountManager.getInstance().getAccessUserId(RuntimeEnvironment.getApplication()));
    }

    /**
     * Registration is checked with a code read from the server, then a password entered twice, and
     * then a login with the new account.
     */
    @Test
    public void aNewNumberRegistersWithACheckedCodeAndAMatchingPasswordAndThenLogsIn() throws Exception {
        Activity account = accountScreen();
        // The right button of the title bar switches the login screen to registration.
        click(account, R.id.account_title_layout_right_btn);
        click(account, R.id.account_register_protocol_tv);
        // The protocol link starts AccountWebActivity, which is built from that intent so its
        // title and loaded URL can be checked.
        Activity web = Robolectric.buildActivity(AccountWebActivity.class, shadowOf(account).getNextStartedActivity()).setup().get();
        assertEquals("用户协议", text(web, R.id.account_title_layout_title));
        assertTrue(shadowOf((android.webkit.WebView) web.findViewById(R.id.account_web_view)).getLastLoadedUrl().contains("UserAgreement"));

        type(account, R.id.account_register_message_account, "13700000000");
        click(account, R.id.account_register_get_validate_code);
        type(account, R.id.account_register_message_validate_code, sms("13700000000"));
        click(account, R.id.account_register_message_btn);
        type(account, R.id.account_set_password_1, "fresh2024");
        // Two different passwords are refused on the set-password page with a prompt; the matching
        // pair is typed next.
        type(account, R.id.account_set_password_2, "fresh2025");
        click(account, R.id.account_set_password_btn);
        assertEquals("两次输入的密码不一致", text(account, R.id.account_set_password_prompt));
        type(account, R.id.account_set_password_2, "fresh2024");
        click(account, R.id.account_set_password_btn);

        login(account, "13700000000", "fresh2024");
        // Unlike demo, the new account's login ends on UserInfoCollectionActivity.
        assertTrue(Session.follow(splash) instanceof UserInfoCollectionActivity);
        // The new user's id is "u" followed by the phone number.
        assertEquals("u13700000000", AccountManager.getInstance().getAccessUserId(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void aForgottenPasswordIsResetWithACheckedCodeAndOnlyTheNewOneLogsIn() throws Exception {
        Activity account = accountScreen();
        click(account, R.id.account_login_forget_password_tv);
        // The reset screen is built from the intent that the forgotten-password link started.
        Activity reset = Robolectric.buildActivity(ResetPasswordActivity.class, shadowOf(account).getNextStartedActivity()).setup().get();
        Session.settle();
        type(reset, R.id.account_register_message_account, "13900000000");
        click(reset, R.id.account_register_get_validate_code);
        String code = sms("13900000000");
        // Picks a wrong code that cannot match the real one: if the server issued 000000 the test
        // types 111111, otherwise it types 000000.
        type(reset, R.id.account_register_message_validate_code, code.equals("000000") ? "111111" : "000000");
        click(reset, R.id.account_register_message_btn);
        assertEquals("验证码错误", text(reset, R.id.account_register_prompt));
        type(reset, R.id.account_register_message_validate_code, code);
        click(reset, R.id.account_register_message_btn);
        type(reset, R.id.account_set_password_1, "reset2024");
        type(reset, R.id.account_set_password_2, "reset2024");
        click(reset, R.id.account_set_password_btn);
        // A successful reset finishes the reset screen, and the login screen below it is used
        // again.
        assertTrue(reset.isFinishing());

        // The old password now fails with the same message as any wrong password, and only the new
        // one logs in.
        login(account, "13900000000", "reader2024");
        assertEquals("用户名或密码错误", text(account, R.id.account_login_prompt));
        login(account, "13900000000", "reset2024");
        assertTrue(Session.follow(splash) instanceof UserInfoCollectionActivity);
    }

    @Test
    public void aResetAndARegistrationAnsweredAfterTheUserLeftEndWithoutACrash() throws Exception {
        // The screens are built step by step instead of through accountScreen because recreate and
        // destroy need ActivityControllers.
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Session.settle();
        ActivityController<AccountActivity> account = Robolectric.buildActivity(AccountActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        Session.settle();
        // A rotation recreates the screen: it shows one login page, not the restored one and a new one.
        account.recreate();
        Session.settle();
        // One child in the container means the recreated screen holds a single login page.
        assertEquals(1, ((ViewGroup) account.get().findViewById(R.id.account_fragment_container)).getChildCount());
        click(account.get(), R.id.account_login_forget_password_tv);
        ActivityController<ResetPasswordActivity> reset = Robolectric.buildActivity(ResetPasswordActivity.class, shadowOf(account.get()).getNextStartedActivity()).setup();
        Session.settle();
        // The reset screen is destroyed while its request is still open, yet the last logged
        // request has to be resetPassword.
        leaveAfterSettingAPassword(reset, "13900000000");
        assertEquals("POST /account.example/account/resetPassword", lastRequest());

        click(account.get(), R.id.account_title_layout_right_btn);
        // The same check on the registration page, with another number so the registration is for
        // a number that is still free.
        leaveAfterSettingAPassword(account, "13600000000");
        assertEquals("POST /account.example/account/register", lastRequest());
    }

    @Test
    public void anExpiredAccessTokenIsRenewedAndTheRequestReplayedWhileARefusedRenewalAsksForALogin() throws Exception {
        login(accountScreen(), "demo", "ielts2024");
        assertTrue(Session.follow(splash) instanceof HomeActivity);
        Context context = RuntimeEnvironment.getApplication();
        AccountManager accounts = AccountManager.getInstance();
        // Keeps the refresh value so it can be stored again beside a bad access token.
        String refresh = accounts.findAccessTokenInPackages(context);

        // An "expired" access token with the real refresh value makes the next start renew the
        // token before it goes on to HomeActivity.
        accounts.saveLoginInfo(context, "expired", refresh, "demo", "雅思学员", "");
        assertTrue(Session.follow(Robolectric.buildActivity(SplashActivity.class).setup().get()) instanceof HomeActivity);
        assertTrue(server.requests().contains("POST /account.example/account/refreshToken"));
        assertNotEquals("expired", accounts.getAccessToken(context));

        // With a "revoked" refresh value the renewal is refused, HomeActivity hands over to
        // AccountActivity, and the session is cleared.
        accounts.saveLoginInfo(context, "expired", "revoked", "demo", "雅思学员", "");
        assertTrue(Session.follow(Robolectric.buildActivity(HomeActivity.class).setup().get()) instanceof AccountActivity);
        assertFalse(accounts.isLoggedIn(context));
    }

    /** The start with nobody logged in: the splash opens the account screen. */
    private Activity accountScreen() throws Exception {
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Expected to be the account screen, since no user is logged in at this point.
        Activity account = Session.follow(splash);
        Session.settle();
        return account;
    }

    /**
     * Does not settle between the two fields; only the final click does.
     */
    private static void login(Activity account, String credential, String password) throws Exception {
        type(account, R.id.account_login_account, credential);
        type(account, R.id.account_login_password, password);
        click(account, R.id.account_login_btn);
    }

    /** Checks the SMS code for the phone, sets a password and leaves the screen before the answer comes. */
    private static void leaveAfterSettingAPassword(ActivityController<? extends Activity> screen, String phone) throws Exception {
        // Works on the controller's current activity, so the controller can destroy that same
        // instance afterwards.
        Activity activity = screen.get();
        type(activity, R.id.account_register_message_account, phone);
        click(activity, R.id.account_register_get_validate_code);
        type(activity, R.id.account_register_message_validate_code, sms(phone));
        click(activity, R.id.account_register_message_btn);
        type(activity, R.id.account_set_password_1, "left2024");
        type(activity, R.id.account_set_password_2, "left2024");
        // Taps without settling, so the password request is still open when the screen is
        // destroyed on the next line.
        view(activity, R.id.account_set_password_btn).performClick();
        // The settle after destroy delivers the answer to a screen that is already gone.
        screen.pause().stop().destroy();
        Session.settle();
    }

    private static String lastRequest() {
        List<String> served = server.requests();
        // Index size − 1 is the newest entry; an empty log fails here with an
        // IndexOutOfBoundsException.
        return served.get(served.size() - 1);
    }

    /** The code the stand-in "sent" by SMS. */
    private static String sms(String phone) throws Exception {
        // The whole body is the code, decoded as UTF-8.
        return new String(new URL(server.url() + "/sms/" + phone).openStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /**
     * Sets the text directly, with no key events, so the screen reacts only through its
     * text-change listeners.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) view(activity, id)).setText(text);
    }

    private static void click(Activity activity, int id) throws Exception {
        view(activity, id).performClick();
        Session.settle();
    }
}
