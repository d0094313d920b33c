package com.zenreren.cpbase.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenreren.aiLessonPreparatio.AppScreens;
import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.cpbase.authentication.activities.LoginActivity;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.homepage.PersonPage;
import com.zenreren.homepage.ui.main.AIMainActivity;
import com.zenreren.homepage.ui.main.personalCenter.PersonActivity;
import com.zenreren.homepage.ui.main.personalCenter.sub.systemSetting.SystemSettingActivity;

import platform.stub.JobLogin;
import platform.stub.JobScreen;
import platform.stub.PlatformServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Home → personal centre → settings → "退出登录" asks to confirm; "是" ends the session on
 * the platform, closes the app's screens and opens the log-in screen, which keeps the account.
 * Logging in there to another platform (another address, which hands out no 考辅 system) opens the
 * splash and from it the home, which sets itself up from that platform and shows its message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class LogOutJobTest {

    @After
    public void tearDown() {
        PlatformServer.stop();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void logOutEndsSessionAndShowsLogIn() throws Exception {
        // The first platform hands out the 考辅 systems (P41), whose address the home asks.
        JobLogin.start("/platform/zn-jobs.json");
        // What AiWelcomeActivity keeps when the guide is left with "立即体验".
        RuntimeEnvironment.getApplication().getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE).edit()
                .putBoolean("sp_start_movie_13", true).apply();
        AppScreens screens = new AppScreens();
        Activity from = JobLogin.logIn("stu001", "stu123456");
        AIMainActivity.launch(from);
        AIMainActivity home = (AIMainActivity) screens.start(shadowOf(from).getNextStartedActivity());
        assertTrue("the home did not set itself up", greets(home));
        JobLogin.idleUntil(() -> false, 600);
        String token = CurrentUser.Token;
        PersonActivity person = PersonPage.open(home);

        SystemSettingActivity settings = PersonPage.settings(person);
        JobScreen.tap(JobScreen.findText(settings.getWindow().getDecorView(), "退出登录"));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertEquals("确定要退出登录吗？", ((TextView) confirm.findViewById(com.zenreren.answer.R.id.tv_content)).getText().toString());
        assertTrue(JobLogin.isSession(token));

        JobScreen.tap(confirm.findViewById(com.zenreren.answer.R.id.tv_sure));
        assertTrue("session not ended", JobLogin.idleUntil(() -> !JobLogin.isSession(token), 10000));
        assertTrue(settings.isFinishing() && person.isFinishing() && home.isFinishing());
        LoginActivity login = (LoginActivity) screens.next(settings);
        assertEquals("stu001", ((EditText) login.findViewById(R.id.et_login_account)).getText().toString());
        assertEquals("", ((EditText) login.findViewById(R.id.et_login_password)).getText().toString());

        // Another platform, at another address, with no 考辅 system.
        PlatformServer.stop();
        String other = JobLogin.start("/platform/learn-jobs.json");
        ((EditText) login.findViewById(R.id.et_login_address)).setText(other.replace("http://", "").replaceAll("/$", ""));
        ((EditText) login.findViewById(R.id.et_login_password)).setText("stu123456");
        JobScreen.tap(login.findViewById(R.id.btn_login));
        AIMainActivity again = (AIMainActivity) screens.next(screens.next(login));
        assertTrue(greets(again));
        assertTrue(JobLogin.isSession(CurrentUser.Token));
        // The home asks for its messages again once it has set itself up from this platform.
        ViewPager strip = again.findViewById(com.zenreren.homepage.R.id.vp_paper);
        assertTrue("the home did not set itself up from the other platform: "
                        + JobScreen.texts(again.getWindow().getDecorView()),
                JobLogin.idleUntil(() -> strip.getChildCount() > 0, 20000));
        assertEquals("李老师布置了新作业：Unit 3 课后作业",
                ((TextView) strip.getChildAt(0).findViewById(com.zenreren.homepage.R.id.tv_content)).getText().toString());
    }

    /** Whether the home greets the student by name. */
    private static boolean greets(AIMainActivity home) throws InterruptedException {
        View screen = home.getWindow().getDecorView();
        return JobLogin.idleUntil(() -> JobScreen.shows(screen, "张小明同学，欢迎你~"), 20000);
    }
}
