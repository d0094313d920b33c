package com.zenreren.useraccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.useraccount.securitysetting.activities.PwdModifyActivity;
import com.zenreren.useraccount.userinfosetting.base.Personalset;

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
 * Job A11: system settings row 0 opens the password change through Personalset; after the change
 * the user is logged in again, and later log-ins need the new password.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PwdModifyJobTest {

    @After
    public void tearDown() {
        PlatformServer.stop();
    }

    @Test
    public void changePassword() throws Exception {
        JobLogin.start();
        Activity settings = JobLogin.logIn("stu001", "stu123456");

        new Personalset().goPwdModifyActivity(settings, new AddressOperater(settings).getBaseAddress(), CurrentUser.Token);
        Intent started = shadowOf(settings).getNextStartedActivity();
        PwdModifyActivity modify = Robolectric.buildActivity(PwdModifyActivity.class, started).setup().get();
        ((EditText) modify.findViewById(R.id.pwdOld)).setText("stu123456");
        ((EditText) modify.findViewById(R.id.pwdNew)).setText("abc654321");
        ((EditText) modify.findViewById(R.id.pwdAffaim)).setText("abc654321");
        modify.findViewById(R.id.tvFinish).performClick();
        assertTrue(JobLogin.idleUntil(modify::isFinishing, 15000));
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(JobLogin.isSession(CurrentUser.Token));

        assertEquals("账号或密码错误", JobLogin.tryLogIn(settings, "stu001", "stu123456"));
        assertEquals(null, JobLogin.tryLogIn(settings, "stu001", "abc654321"));
    }
}
