package com.zenreren.cpbase.authentication;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.widget.EditText;

import com.zenreren.aiLessonPreparatio.AppScreens;
import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.cpbase.authentication.activities.LoginActivity;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.homepage.ui.main.AIMainActivity;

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
import org.robolectric.shadows.ShadowToast;

/**
 * On a later start (the welcome guide was seen) the splash finds no logged-in user
 * and opens the log-in screen; the platform address, account and a wrong password show the
 * platform's message and keep the screen; the right password logs in through LoginOperate (salt,
 * salted password, token, user info) and the screen hands back to the splash, which opens the
 * student home.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class LoginJobTest {

    @After
    public void tearDown() {
        PlatformServer.stop();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void wrongPasswordThenLogIn() throws Exception {
        String address = JobLogin.start();
        Application app = RuntimeEnvironment.getApplication();
        // What AiWelcomeActivity keeps when the guide is left with "立即体验".
        app.getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE).edit()
                .putBoolean("sp_start_movie_13", true).apply();
        AppScreens screens = new AppScreens();
        LoginActivity login = (LoginActivity) screens.next(screens.launch());

        ((EditText) login.findViewById(R.id.et_login_address)).setText(address.replace("http://", "").replaceAll("/$", ""));
        ((EditText) login.findViewById(R.id.et_login_account)).setText("stu001");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("stu12345");
        JobScreen.tap(login.findViewById(R.id.btn_login));
        assertTrue(JobLogin.idleUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(login.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());

        ((EditText) login.findViewById(R.id.et_login_password)).setText("stu123456");
        JobScreen.tap(login.findViewById(R.id.btn_login));
        assertTrue(screens.next(screens.next(login)) instanceof AIMainActivity);
        assertTrue(login.isFinishing());
        assertTrue(JobLogin.isSession(CurrentUser.Token));
    }
}
