package com.zenreren.cpbase.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.zenreren.cpbase.authentication.activities.LoginActivity;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.cpbase.authentication.base.LoginOperate;

import platform.stub.PlatformServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Job A2: the splash sends the user to LoginActivity through LoginOperate.goToLoginActivity; the
 * user types the platform address, account and password; the log-in goes through LoginOperate
 * (salt, salted password, token, user info) and hands back through LoginBack.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginJobTest {

    private String address;

    @After
    public void tearDown() {
        PlatformServer.stop();
    }

    @Test
    public void logInWithAddressAccountAndPassword() throws Exception {
        address = PlatformServer.start(new InputStreamReader(
                getClass().getResourceAsStream("/platform/school.json"), StandardCharsets.UTF_8));

        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] loggedIn = {false};
        new LoginOperate(splash).goToLoginActivity(splash, () -> loggedIn[0] = true, () -> { });
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
        ((EditText) login.findViewById(R.id.et_login_address)).setText(address.replace("http://", "").replaceAll("/$", ""));
        ((EditText) login.findViewById(R.id.et_login_account)).setText("stu001");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("stu123456");
        login.findViewById(R.id.btn_login).performClick();

        long end = System.currentTimeMillis() + 15000;
        while (!loggedIn[0] && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("LoginBack.loginSuccess was not called", loggedIn[0]);
        assertEquals(1, new LoginOperate(splash).tokenCheck(address));
        assertEquals("stu001", CurrentUser.UserID);
        assertEquals("张小明", CurrentUser.UserName);
        assertEquals(2, CurrentUser.UserType);
        assertTrue(login.isFinishing());
    }
}
