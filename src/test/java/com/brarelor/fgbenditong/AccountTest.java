/*
 * Drives the account screens end to end under Robolectric: registering, logging in by phone, QQ,
 * Weibo and WeChat, retrieving a password, the form checks and their toast messages, and the
 * automatic login when MainActivity starts again. Tests type into views, click, then wait with
 * idleUntil for a screen to finish or a toast to appear. They read the outcome from MyApp's
 * current user and the "xdn" shared preferences. QQ, Weibo and WeChat sign-ins follow the accounts
 * set on Tencent, SsoHandler and WXAPIFactory, which the @After method clears.
 */
package com.brarelor.fgbenditong;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.brarelor.fgbenditong.base.MyApp;
import com.brarelor.fgbenditong.bean.User;
import com.brarelor.fgbenditong.httpUtils.UserInfoHttpUtils;
import com.brarelor.fgbenditong.utils.PublicWay;
import com.brarelor.fgbenditong.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.auth.SsoHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static android.content.Context.MODE_PRIVATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 (logging in again on start), 11 (register), 12 (login) and 13 (retrieve password), and the checks of their forms. */
public class AccountTest extends AppTestBase {
    /**
     * Seeded from the clock so numbers differ between runs; each freshPhone call increments it, so
     * they also differ within a run.
     */
    private static long last = System.currentTimeMillis() % 1000000000L;

    static String freshPhone() {
        // Gives "15" plus nine digits, an eleven-digit number starting with 1 as isMobile needs:
        // last 123456788 gives "15123456789", and past 999999999 it wraps to "15000000000".
        return String.format("15%09d", ++last % 1000000000L);
    }

    static <T extends Activity> T build(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    /** The next screen the activity started: asserts it is that class. */
    static Intent opened(Activity from, Class<?> cls) {
        // getNextStartedActivity consumes the intent, so each started screen can be checked only
        // once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** That screen, set up. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        return Robolectric.buildActivity(cls, opened(from, cls)).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void click(Activity a, int id) {
        tap(a.findViewById(id));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void toasts(Activity a, int button, String message) {
        // Resetting first keeps an earlier toast with the same text from ending the wait before
        // this click's own toast appears.
        ShadowToast.reset();
        click(a, button);
        idleUntil(() -> message.equals(toast()));
    }

    static SharedPreferences prefs() {
        return MyApp.getInstance().getSharedPreferences("xdn", MODE_PRIVATE);
    }

    static User user() {
        return MyApp.getInstance().getCurrentUser();
    }

    static LoginActivity logIn(LoginActivity login, String phone, String psw) {
        type(login, R.id.ed_input_phone, phone);
        type(login, R.id.ed_input_psw, psw);
        click(login, R.id.login_tv_login);
        // The screen finishing marks the end of the server round trip; the toast is checked only
        // after that.
        idleUntil(login::isFinishing);
        assertEquals("登陆成功", toast());
        return login;
    }

    /** Asks for the SMS code and enters it as the user who read it would. */
    private static void enterCode(Activity a, int send, int field) {
        click(a, send);
        // Both screens must hold the code in a field named "code"; the wait lasts until the
        // request has set it.
        idleUntil(() -> ReflectionHelpers.getField(a, "code") != null);
        type(a, field, ReflectionHelpers.getField(a, "code"));
    }

    /** The next start of the app: a new MainActivity with nobody logged in yet. */
    private static User startAgain() {
        // The wait below ends only once MyApp reports a login again, which must come from what the
        // earlier sign-in stored, since the user was just cleared.
        MyApp.getInstance().setUser(null);
        build(MainActivity.class);
        idleUntil(() -> MyApp.getInstance().isLogin());
        return user();
    }

    @After
    public void signNobodyIn() {
        // Null accounts make the QQ and Weibo clicks end in the 取消登录 toast, as
        // loginAndRegisterChecks expects, and keep one test's sign-in out of the next.
        Tencent.setAccount(null, null);
        SsoHandler.setAccount(null, null);
        WXAPIFactory.setAccount(null, null, null);
    }

    @Test
    public void registerLogInAndStartAgain() {
        String phone = freshPhone();
        LoginActivity login = build(LoginActivity.class);
        click(login, R.id.login_tv_register);
        RegisterActivity register = next(login, RegisterActivity.class);
        type(register, R.id.ed_input_phone, phone);
        enterCode(register, R.id.tv_get_verify, R.id.ed_input_verify);
        type(register, R.id.ed_uername, "新来的人");
        type(register, R.id.ed_input_psw, "abc123");
        click(register, R.id.tv_register);
        idleUntil(register::isFinishing);
        assertEquals("注册成功", toast());
        // Registering returns to the login screen; the next lines open it again through PublicWay
        // with the phone and password already filled in.
        opened(register, LoginActivity.class);

        PublicWay.StartLoginActivity(register, phone, "abc123");
        login = next(register, LoginActivity.class);
        assertEquals(phone, text(login, R.id.ed_input_phone));
        assertEquals("abc123", text(login, R.id.ed_input_psw));
        click(login, R.id.login_tv_login);
        idleUntil(login::isFinishing);
        assertEquals("新来的人", user().userName);
        // "org" is the login type UserInfoHttpUtils.Login reports for phone logins.
        assertEquals("org", prefs().getString("logintype", ""));

        User again = startAgain();
        assertEquals(phone, again.mobile);
        assertEquals("新来的人", again.userName);
    }

    @Test
    public void qqAndWeiboSignInAndStartAgain() {
        String openId = "qq" + System.nanoTime(), uid = "wb" + System.nanoTime();
        Tencent.setAccount(openId, "qq-token");
        LoginActivity login = build(LoginActivity.class);
        click(login, R.id.iv_qq);
        idleUntil(login::isFinishing);
        String qqId = user().id;
        assertTrue(MyApp.getInstance().isLogin());
        assertEquals("qq", prefs().getString("logintype", ""));
        assertEquals(openId, prefs().getString("openid", ""));

        SsoHandler.setAccount(uid, "wb-token");
        login = build(LoginActivity.class);
        click(login, R.id.iv_sina);
        idleUntil(login::isFinishing);
        String weiboId = user().id;
        // The two sign-ins must produce different users, and the later one replaces the saved
        // login type, id and token.
        assertNotEquals(qqId, weiboId);
        assertEquals("sina", prefs().getString("logintype", ""));
        assertEquals(uid, prefs().getString("openid", ""));
        assertEquals("wb-token", prefs().getString("accesstoken", ""));

        assertEquals(weiboId, startAgain().id);
    }

    /** The WeChat app's answer to 微信, which the WeChat stand-in starts WXEntryActivity with. */
    private static void weChatAnswers() {
        // WeChat's answer arrives as an activity started from the application, not from the login
        // screen, so the application's shadow is watched.
        idleUntil(() -> shadowOf(MyApp.getInstance()).peekNextStartedActivity() != null);
        Intent answer = shadowOf(MyApp.getInstance()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        // WXEntryActivity is expected to handle the answer and close straight away.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get().isFinishing());
    }

    @Test
    public void weChatSignInAndStartAgain() {
        LoginActivity login = build(LoginActivity.class);
        click(login, R.id.iv_wechat);
        weChatAnswers();
        // With no WeChat account set, the answer leads to no login, and the login screen stays
        // open for the second try.
        assertFalse(login.isFinishing());
        assertFalse(MyApp.getInstance().isLogin());

        String openId = "wx" + System.nanoTime();
        WXAPIFactory.setAccount(openId, "微信的人", "http://example.com/head.png");
        click(login, R.id.iv_wechat);
        weChatAnswers();
        idleUntil(login::isFinishing);
        assertEquals("微信的人", user().userName);
        assertEquals("http://example.com/head.png", user().image);
        assertEquals("weixin", prefs().getString("logintype", ""));
        assertEquals(openId, prefs().getString("openid", ""));

        User again = startAgain();
        assertEquals(openId, again.id);
        assertEquals("微信的人", again.userName);
    }

    @Test
    public void retrievePasswordThenLogInWithTheNewOne() {
        String phone = freshPhone();
        // The phone is registered directly through the HTTP helper so the test can start at the
        // retrieve screen.
        AppTestBase.<String>answer(cb -> UserInfoHttpUtils.Regist(phone, "忘了密码的人", "old123", cb));

        LoginActivity login = build(LoginActivity.class);
        click(login, R.id.login_tv_wangjimima);
        RetrievePasswordActivity retrieve = next(login, RetrievePasswordActivity.class);
        type(retrieve, R.id.ed_input_phone, phone);
        enterCode(retrieve, R.id.tv_send_msg, R.id.ed_vritfy);
        type(retrieve, R.id.ed_new_psw, "new456");
        click(retrieve, R.id.tv_ok);
        idleUntil(retrieve::isFinishing);
        assertEquals("修改成功", toast());

        // Logging in with the new password proves the change reached the server.
        logIn(build(LoginActivity.class), phone, "new456");
        assertEquals(phone, user().mobile);
    }

    @Test
    public void loginAndRegisterChecks() {
        LoginActivity login = build(LoginActivity.class);
        toasts(login, R.id.login_tv_login, "手机号码不能为空");
        type(login, R.id.ed_input_phone, "13800138000");
        toasts(login, R.id.login_tv_login, "密码不能为空");
        type(login, R.id.ed_input_psw, "wrong1");
        // The toasts come in the order of the checks: empty phone, then empty password, then a
        // login the server turns down.
        toasts(login, R.id.login_tv_login, "用户名或密码错误");
        toasts(login, R.id.iv_qq, "取消登录");
        toasts(login, R.id.iv_sina, "取消登录");
        assertFalse(login.isFinishing());
        assertFalse(MyApp.getInstance().isLogin());

        RegisterActivity register = build(RegisterActivity.class);
        // Ten digits, one short of what isMobile accepts, so both buttons stop at the phone check.
        type(register, R.id.ed_input_phone, "1380013800");
        toasts(register, R.id.tv_get_verify, "请输入正确的电话号码");
        toasts(register, R.id.tv_register, "请输入正确的电话号码");
        type(register, R.id.ed_input_phone, freshPhone());
        // Three characters, below the six isPassword requires.
        type(register, R.id.ed_input_psw, "ab1");
        toasts(register, R.id.tv_register, "请输入正确的密码");
        type(register, R.id.ed_input_psw, "abc123");
        type(register, R.id.ed_uername, "abc");
        // A three-character name is rejected; the four-character one set next gets past this
        // check.
        toasts(register, R.id.tv_register, "请输入正确的用户名");
        type(register, R.id.ed_uername, "abcd");
        enterCode(register, R.id.tv_get_verify, R.id.ed_input_verify);
        // Prefixing "x" makes the entered code differ from the one sent, so only the code check
        // fails.
        type(register, R.id.ed_input_verify, "x" + text(register, R.id.ed_input_verify));
        toasts(register, R.id.tv_register, "验证码错误");
        assertFalse(register.isFinishing());
        click(register, R.id.tv_login);
        opened(register, LoginActivity.class);
    }

    /** When no code comes back, both screens let the user ask for one again. */
    @Test
    public void noCodeLetsTheUserAskAgain() {
        // After noNetwork the code request gets no answer, and the send button must come back
        // enabled with 重新发送 on both screens.
        noNetwork();
        Activity[] screens = {build(RegisterActivity.class), build(RetrievePasswordActivity.class)};
        int[] sends = {R.id.tv_get_verify, R.id.tv_send_msg};
        for (int i = 0; i < 2; i++) {
            type(screens[i], R.id.ed_input_phone, freshPhone());
            click(screens[i], sends[i]);
            TextView send = screens[i].findViewById(sends[i]);
            idleUntil(send::isEnabled);
            assertEquals("重新发送", send.getText().toString());
        }
    }

    @Test
    public void retrievePasswordChecks() {
        RetrievePasswordActivity retrieve = build(RetrievePasswordActivity.class);
        // Eleven digits but starting with 2, so isMobile rejects it.
        type(retrieve, R.id.ed_input_phone, "23800138000");
        toasts(retrieve, R.id.tv_send_msg, "请输入正确的电话号码");
        toasts(retrieve, R.id.tv_ok, "请输入正确的电话号码");
        type(retrieve, R.id.ed_input_phone, freshPhone());
        type(retrieve, R.id.ed_vritfy, "123456");
        type(retrieve, R.id.ed_new_psw, "new456");
        // No code has been requested yet, so any entered code is wrong.
        toasts(retrieve, R.id.tv_ok, "验证码不正确");
        enterCode(retrieve, R.id.tv_send_msg, R.id.ed_vritfy);
        type(retrieve, R.id.ed_new_psw, "12");
        toasts(retrieve, R.id.tv_ok, "请输入正确的密码");
        type(retrieve, R.id.ed_new_psw, "new456");
        // A fresh phone was never registered, and this check is reached only once the code and the
        // password pass.
        toasts(retrieve, R.id.tv_ok, "该手机号未注册");
        assertFalse(retrieve.isFinishing());
    }
}
