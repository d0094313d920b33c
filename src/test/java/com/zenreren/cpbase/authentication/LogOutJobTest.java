package com.zenreren.cpbase.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.zenreren.cpbase.authentication.activities.LoginActivity;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.cpbase.authentication.base.LoginOperate;

import platform.stub.JobLogin;
import platform.stub.PlatformServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job A9: "退出登录" in the system settings, once confirmed, runs LoginOperate.logOut and opens the
 * log-in screen (SystemSettingActivity.exitApp; the settings screen itself is in the home part,
 * not in the build yet). The platform ends the session; the log-in screen keeps the account.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogOutJobTest {

    @After
    public void tearDown() {
        PlatformServer.stop();
    }

    @Test
    public void logOutEndsSessionAndShowsLogIn() throws Exception {
        JobLogin.start();
        Activity settings = JobLogin.logIn("stu001", "stu123456");
        String token = CurrentUser.Token;

        LoginOperate operate = new LoginOperate(settings);
        assertEquals(1, operate.logOut());
        operate.goToLoginActivity(settings);
        assertEquals("", CurrentUser.Token);
        assertTrue(JobLogin.idleUntil(() -> !JobLogin.isSession(token), 10000));

        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
        assertEquals("stu001", ((EditText) login.findViewById(R.id.et_login_account)).getText().toString());
        assertEquals("", ((EditText) login.findViewById(R.id.et_login_password)).getText().toString());
        assertFalse(login.isFinishing());
        assertEquals(4, new LoginOperate(login).getCurrentUserState());
    }
}
