package com.zenreren.cpbase.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.cpbase.authentication.activities.LoginActivity;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.homepage.PersonPage;
import com.zenreren.homepage.ui.main.AIMainActivity;
import com.zenreren.homepage.ui.main.personalCenter.PersonActivity;
import com.zenreren.homepage.ui.main.personalCenter.sub.systemSetting.SystemSettingActivity;

import platform.stub.JobLogin;
import platform.stub.PlatformServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job A9: home → personal centre → settings → "退出登录" asks to confirm; "是" ends the session on
 * the platform, closes the app's screens and opens the log-in screen, which keeps the account.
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
        JobLogin.start();
        AIMainActivity home = PersonPage.home();
        String token = CurrentUser.Token;
        PersonActivity person = PersonPage.open(home);

        SystemSettingActivity settings = PersonPage.settings(person);
        settings.findViewById(com.zenreren.homepage.R.id.tv_exit_app).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertEquals("确定要退出登录吗？", ((TextView) confirm.findViewById(com.zenreren.answer.R.id.tv_content)).getText().toString());
        assertTrue(JobLogin.isSession(token));

        confirm.findViewById(com.zenreren.answer.R.id.tv_sure).performClick();
        assertTrue("session not ended", JobLogin.idleUntil(() -> !JobLogin.isSession(token), 10000));
        assertTrue(settings.isFinishing() && person.isFinishing() && home.isFinishing());
        Intent toLogIn = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogIn.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogIn).setup().visible().get();
        assertEquals("stu001", ((EditText) login.findViewById(R.id.et_login_account)).getText().toString());
        assertEquals("", ((EditText) login.findViewById(R.id.et_login_password)).getText().toString());
    }
}
