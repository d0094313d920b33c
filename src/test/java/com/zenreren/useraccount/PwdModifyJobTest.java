/*
 * Drives the password change on the stub platform. openPwdModify logs the student in and taps from
 * the home's header through the personal centre and settings to the password row, change fills and
 * submits the form, and each test then checks the toast, whether the screen closed and which
 * password the platform now accepts. Each test starts the stub itself and tearDown stops it
 * together with Koin, so no password carries over between tests.
 */
package com.zenreren.useraccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.homepage.ui.main.AIMainActivity;
import com.zenreren.homepage.ui.main.personalCenter.PersonActivity;
import com.zenreren.homepage.ui.main.personalCenter.sub.systemSetting.SystemSettingActivity;
import com.zenreren.useraccount.securitysetting.activities.PwdModifyActivity;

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

/**
 * From the student home's header, the personal centre's settings, "修改登录密码" opens the
 * password change (Personalset); after the change the user is logged in again, and later log-ins
 * need the new password. A wrong old password is refused by the platform.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class PwdModifyJobTest {

    @After
    public void tearDown() {
        PlatformServer.stop();
        // Koin's global context is stopped so that the next test can start it again.
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void changePassword() throws Exception {
        PwdModifyActivity modify = openPwdModify();
        change(modify, "stu123456", "abc654321");
        // Waits up to 15 seconds for the screen to close, which here marks the accepted change;
        // the success toast is checked afterwards.
        assertTrue(JobLogin.idleUntil(modify::isFinishing, 15000));
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(JobLogin.isSession(CurrentUser.Token));

        // tryLogIn yields the platform's error message, or null when the log-in succeeds, so the
        // old password must now fail and the new one pass.
        assertEquals("账号或密码错误", JobLogin.tryLogIn(modify, "stu001", "stu123456"));
        assertEquals(null, JobLogin.tryLogIn(modify, "stu001", "abc654321"));
    }

    /** The platform refuses a wrong old password: the change fails and the password stays. */
    @Test
    public void wrongOldPasswordRefused() throws Exception {
        PwdModifyActivity modify = openPwdModify();
        change(modify, "stu111111", "abc654321");
        // On refusal the screen stays open, so the test waits for the failure toast instead of for
        // isFinishing.
        assertTrue(JobLogin.idleUntil(() -> "密码修改失败".equals(ShadowToast.getTextOfLatestToast()), 15000));
        assertFalse(modify.isFinishing());

        // Neither password changed: the intended new one fails and the original one still logs in.
        assertEquals("账号或密码错误", JobLogin.tryLogIn(modify, "stu001", "abc654321"));
        assertEquals(null, JobLogin.tryLogIn(modify, "stu001", "stu123456"));
    }

    /**
     * Writes the new password into both the new field and the confirmation field, so a mismatch
     * between the two cannot be the reason for a refusal, and then taps the finish control.
     */
    private static void change(PwdModifyActivity modify, String oldPwd, String newPwd) {
        ((EditText) modify.findViewById(R.id.pwdOld)).setText(oldPwd);
        ((EditText) modify.findViewById(R.id.pwdNew)).setText(newPwd);
        ((EditText) modify.findViewById(R.id.pwdAffaim)).setText(newPwd);
        JobScreen.tap(modify.findViewById(R.id.tvFinish));
    }

    /** Logs the student in; the home's header, the personal centre's settings icon, then "修改登录密码". */
    private static PwdModifyActivity openPwdModify() throws Exception {
        JobLogin.start();
        Activity from = JobLogin.logIn("stu001", "stu123456");
        AIMainActivity.launch(from);
        AIMainActivity home = Robolectric.buildActivity(AIMainActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().visible().get();
        // The condition never holds, so this call only lets queued work run for up to three
        // seconds while the home loads, and its result is ignored.
        JobLogin.idleUntil(() -> false, 3000);

        JobScreen.tap(home.findViewById(com.zenreren.homepage.R.id.rl_user));
        PersonActivity person = Robolectric.buildActivity(PersonActivity.class, next(home)).setup().visible().get();
        JobLogin.idleUntil(() -> false, 600);
        JobScreen.tap(person.findViewById(com.zenreren.homepage.R.id.iv_setting));
        SystemSettingActivity settings = Robolectric.buildActivity(SystemSettingActivity.class, next(person)).setup().visible().get();
        JobLogin.idleUntil(() -> false, 600);

        RecyclerView rows = settings.findViewById(com.zenreren.homepage.R.id.recycler_view);
        // Only laid-out rows are children, so the password row must be visible; if no row matches,
        // next(settings) fails.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if ("修改登录密码".contentEquals(((TextView) rows.getChildAt(i).findViewById(com.zenreren.homepage.R.id.tv_title)).getText())) {
                JobScreen.tap(rows.getChildAt(i));
            }
        }
        Intent started = next(settings);
        assertEquals(PwdModifyActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(PwdModifyActivity.class, started).setup().get();
    }

    /**
     * Takes the intent the activity last started, and fails with the activity's name when it
     * started none, rather than passing null to buildActivity.
     */
    private static Intent next(Activity from) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertTrue("nothing started from " + from.getClass().getSimpleName(), started != null);
        return started;
    }
}
