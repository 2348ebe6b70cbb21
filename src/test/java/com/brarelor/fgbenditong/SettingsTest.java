/*
 * Checks the 我的 tab and the settings screens, reusing AccountTest's static helpers for building
 * screens, clicking, typing and reading toasts. Tests that need an account first log in through
 * the login screen, and the screens built afterwards run with that session. MainActivity starts
 * other activities when it is created, so main drains them before any test checks what a click
 * opened. The feedback test reads the server's stored feedback by reflection to confirm that the
 * fields reached it with the seed account's user id.
 */
package com.brarelor.fgbenditong;

import com.brarelor.fgbenditong.base.MyApp;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import static com.brarelor.fgbenditong.AccountTest.build;
import static com.brarelor.fgbenditong.AccountTest.click;
import static com.brarelor.fgbenditong.AccountTest.logIn;
import static com.brarelor.fgbenditong.AccountTest.next;
import static com.brarelor.fgbenditong.AccountTest.opened;
import static com.brarelor.fgbenditong.AccountTest.prefs;
import static com.brarelor.fgbenditong.AccountTest.text;
import static com.brarelor.fgbenditong.AccountTest.toast;
import static com.brarelor.fgbenditong.AccountTest.toasts;
import static com.brarelor.fgbenditong.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 14 (the 我的 tab) and 15 (settings), logged in as the seed account 13800138000 (张三). */
public class SettingsTest extends AppTestBase {

    private static void logInSeedAccount() {
        // Logs in through a freshly built LoginActivity with the seed account's phone and
        // password.
        logIn(build(LoginActivity.class), "13800138000", "123456");
    }

    /** MainActivity, its permission prompts taken off the queue of started activities. */
    private static MainActivity main() {
        MainActivity main = build(MainActivity.class);
        while (shadowOf(main).getNextStartedActivity() != null) ;
        return main;
    }

    @Test
    public void myTabShowsTheUserAndOpensItsScreens() {
        logInSeedAccount();
        MainActivity main = main();
        click(main, R.id.main_my);
        // The tab's views exist only after its fragment is shown, so the name view is checked for
        // null before its text is read.
        idleUntil(() -> main.findViewById(R.id.my_tv_name) != null && "张三".equals(text(main, R.id.my_tv_name)));
        // rows and screens are parallel arrays, and row i must open screens[i], so both need the
        // same order and length.
        int[] rows = {R.id.my_tv_info, R.id.my_tv_collect, R.id.my_tv_tiezi, R.id.my_tv_call, R.id.my_tv_setting};
        Class<?>[] screens = {MyInfoActivity.class, MyCollectActivity.class, MyTieziActivity.class, MyCallActivity.class, SettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            opened(main, screens[i]);
        }
        // A newly built info screen shows the same logged-in user's name.
        assertEquals("张三", text(build(MyInfoActivity.class), R.id.tv_username));
    }

    @Test
    public void aboutShowsTheHotline() {
        SettingActivity setting = build(SettingActivity.class);
        click(setting, R.id.tv_about);
        AboutActivity about = next(setting, AboutActivity.class);
        // The hotline text comes from the server, so it is polled until it equals the full label.
        idleUntil(() -> text(about, R.id.tv_hot_service_tel).equals("联系电话：0769-22881234"));
    }

    @Test
    public void feedbackIsSent() {
        logInSeedAccount();
        SettingActivity setting = build(SettingActivity.class);
        click(setting, R.id.tv_comment);
        FeedBackActivity feedback = next(setting, FeedBackActivity.class);
        // nanoTime makes the content unique, so the stored feedback matched below can only come
        // from this run.
        String content = "反馈" + System.nanoTime();
        type(feedback, R.id.et_content, content);
        type(feedback, R.id.et_phone, "13800138000");
        type(feedback, R.id.et_email, "z@example.com");
        toasts(feedback, R.id.btn_submit, "提交成功！");
        // The server object's feedback field is read by reflection and checked as text: the fields
        // must appear in this exact order, with userId 501 for the seed account.
        String stored = ReflectionHelpers.getField(server, "feedback").toString();
        assertTrue(stored.contains("\"content\":\"" + content + "\",\"mobile\":\"13800138000\",\"email\":\"z@example.com\",\"userId\":\"501\""));
    }

    @Test
    public void checkVersionShowsCurrentAndLatest() {
        SettingActivity setting = build(SettingActivity.class);
        click(setting, R.id.tv_checknew);
        idleUntil(() -> toast() != null);
        // The toast joins the current version 1.0 and the latest version 1.2 with a newline.
        assertEquals("当前版本:1.0\n最新版本：1.2", toast());
    }

    @Test
    public void logOffClearsTheAccountAndOpensLogin() {
        logInSeedAccount();
        SettingActivity setting = build(SettingActivity.class);
        click(setting, R.id.tv_logoff);
        // Logging off finishes settings, opens login, clears MyApp's login state and leaves
        // logintype empty in preferences.
        assertTrue(setting.isFinishing());
        opened(setting, LoginActivity.class);
        assertFalse(MyApp.getInstance().isLogin());
        assertEquals("", prefs().getString("logintype", ""));
    }

    @Test
    public void visitorsAreSentToLoginAndFeedbackFieldsAreChecked() {
        // No login happens first, so this part runs as a visitor.
        MainActivity main = main();
        click(main, R.id.main_my);
        opened(main, LoginActivity.class);
        // The tab's rows still appear after login opens, so they are waited for and clicked, and
        // clicking a row also leads to login.
        idleUntil(() -> main.findViewById(R.id.my_tv_info) != null);
        click(main, R.id.my_tv_info);
        opened(main, LoginActivity.class);
        FeedBackActivity feedback = build(FeedBackActivity.class);
        click(feedback, R.id.btn_submit);
        // When a visitor submits, the feedback screen finishes and login opens.
        assertTrue(feedback.isFinishing());
        opened(feedback, LoginActivity.class);

        logInSeedAccount();
        feedback = build(FeedBackActivity.class);
        // The checks run in the order content, phone, email: each toast appears once the fields
        // before it are filled, and the screen stays open throughout.
        toasts(feedback, R.id.btn_submit, "内容不能为空");
        type(feedback, R.id.et_content, "好用");
        toasts(feedback, R.id.btn_submit, "手机不能为空");
        type(feedback, R.id.et_phone, "13800138000");
        toasts(feedback, R.id.btn_submit, "邮箱不能为空");
        assertFalse(feedback.isFinishing());
    }
}
