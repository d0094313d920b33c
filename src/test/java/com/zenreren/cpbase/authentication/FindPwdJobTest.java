package com.zenreren.cpbase.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.zenreren.cpbase.authentication.activities.FindPwdActivity;
import com.zenreren.cpbase.authentication.activities.LoginActivity;

import platform.stub.JobLogin;
import platform.stub.PlatformServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Job A4: "忘记密码" on the log-in screen; the account, then the security question's answer
 * (a wrong one is refused), then the new password twice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FindPwdJobTest {

    @After
    public void tearDown() {
        PlatformServer.stop();
    }

    @Test
    public void recoverPasswordBySecurityQuestion() throws Exception {
        JobLogin.start("/platform/account-jobs.json");
        JobLogin.logIn("stu001", "stu123456");

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_login_find).performClick();
        Intent started = shadowOf(login).getNextStartedActivity();
        assertEquals(FindPwdActivity.class.getName(), started.getComponent().getClassName());
        FindPwdActivity find = Robolectric.buildActivity(FindPwdActivity.class, started).setup().visible().get();

        ((EditText) find.findViewById(R.id.et_find_account)).setText("stu001");
        shadowOf(find).clickMenuItem(R.id.menu_next_step);
        assertTrue(JobLogin.idleUntil(() -> find.findViewById(R.id.et_find_answer) != null, 10000));

        ((EditText) find.findViewById(R.id.et_find_answer)).setText("光明小学");
        shadowOf(find).clickMenuItem(R.id.menu_next_step);
        assertTrue(JobLogin.idleUntil(() -> "答案不正确".equals(ShadowToast.getTextOfLatestToast()), 10000));

        ((EditText) find.findViewById(R.id.et_find_answer)).setText("阳光小学");
        shadowOf(find).clickMenuItem(R.id.menu_next_step);
        assertTrue(JobLogin.idleUntil(() -> find.findViewById(R.id.et_find_newpwd) != null, 10000));

        ((EditText) find.findViewById(R.id.et_find_newpwd)).setText("stu654321");
        ((EditText) find.findViewById(R.id.et_find_confirmpwd)).setText("stu654321");
        shadowOf(find).clickMenuItem(R.id.menu_next_step);
        assertTrue(JobLogin.idleUntil(find::isFinishing, 10000));
        assertEquals("密码重置成功，请使用新密码登录", ShadowToast.getTextOfLatestToast());
    }
}
