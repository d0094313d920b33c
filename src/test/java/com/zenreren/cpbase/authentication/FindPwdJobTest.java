/*
 * Walks password recovery against account-jobs.json: a refused login, FindPwdActivity's three
 * steps, then logins on the same LoginActivity. Each step is moved on with the next-step menu
 * item, and the next step's field appearing shows the platform accepted the previous one. Refusals
 * and success are read from the latest toast, and logIn clears recorded toasts first so a wait
 * sees only the toast of its own attempt.
 */
package com.zenreren.cpbase.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.cpbase.authentication.activities.FindPwdActivity;
import com.zenreren.cpbase.authentication.activities.LoginActivity;
import com.zenreren.cpbase.authentication.utils.ScopedStorageUtil;

import platform.stub.JobLogin;
import platform.stub.JobScreen;
import platform.stub.PlatformServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * A student who has forgotten the password fails to log in, then "忘记密码" on the log-in
 * screen: the account, the security question's answer (a wrong one is refused), then the new
 * password twice. Afterwards the new password logs in and the old one is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class FindPwdJobTest {

    @After
    public void tearDown() {
        PlatformServer.stop();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void recoverPasswordBySecurityQuestion() throws Exception {
        JobLogin.start("/platform/account-jobs.json");
        // Creates zenreren/.authen under the external storage root before the log-in screen is
        // built; mkdirs does nothing if it already exists.
        new File(ScopedStorageUtil.getExternalStorageDirectory(), "zenreren/.authen").mkdirs();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        ((EditText) login.findViewById(R.id.et_login_address)).setText(JobLogin.address.replaceFirst("^http://", ""));
        ((EditText) login.findViewById(R.id.et_login_account)).setText("stu001");
        logIn(login, "stu111111");
        // The wait succeeds only if the refusal toast appears within 15 s.
        assertTrue(JobLogin.idleUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()), 15000));

        JobScreen.tap(login.findViewById(R.id.tv_login_find));
        Intent started = shadowOf(login).getNextStartedActivity();
        assertEquals(FindPwdActivity.class.getName(), started.getComponent().getClassName());
        FindPwdActivity find = Robolectric.buildActivity(FindPwdActivity.class, started).setup().visible().get();

        ((EditText) find.findViewById(R.id.et_find_account)).setText("stu001");
        // clickMenuItem calls the activity's menu handler directly, with no toolbar tap.
        shadowOf(find).clickMenuItem(R.id.menu_next_step);
        // The answer field exists only once the account step has passed.
        assertTrue(JobLogin.idleUntil(() -> find.findViewById(R.id.et_find_answer) != null, 10000));

        ((EditText) find.findViewById(R.id.et_find_answer)).setText("光明小学");
        shadowOf(find).clickMenuItem(R.id.menu_next_step);
        // A wrong answer shows a toast and leaves the screen on the answer step, so the same field
        // is filled again.
        assertTrue(JobLogin.idleUntil(() -> "答案不正确".equals(ShadowToast.getTextOfLatestToast()), 10000));

        ((EditText) find.findViewById(R.id.et_find_answer)).setText("阳光小学");
        shadowOf(find).clickMenuItem(R.id.menu_next_step);
        assertTrue(JobLogin.idleUntil(() -> find.findViewById(R.id.et_find_newpwd) != null, 10000));

        ((EditText) find.findViewById(R.id.et_find_newpwd)).setText("stu654321");
        ((EditText) find.findViewById(R.id.et_find_confirmpwd)).setText("stu654321");
        shadowOf(find).clickMenuItem(R.id.menu_next_step);
        // The screen finishing marks the reset as done; its success toast is then the latest one.
        assertTrue(JobLogin.idleUntil(find::isFinishing, 10000));
        assertEquals("密码重置成功，请使用新密码登录", ShadowToast.getTextOfLatestToast());

        // Back on the log-in screen: the old password is refused, the new one logs in.
        logIn(login, "stu123456");
        // The same LoginActivity is used again, with its address and account still filled in, so
        // only the password changes.
        assertTrue(JobLogin.idleUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()), 15000));
        logIn(login, "stu654321");
        // A finishing log-in screen marks success; on failure the message carries the latest
        // toast.
        assertTrue("new password refused: " + ShadowToast.getTextOfLatestToast(), JobLogin.idleUntil(login::isFinishing, 15000));
    }

    /**
     * Without ShadowToast.reset, the second refusal wait would be met at once by the toast of the
     * first refused login.
     */
    private static void logIn(LoginActivity login, String password) {
        ShadowToast.reset();
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        JobScreen.tap(login.findViewById(R.id.btn_login));
    }
}
