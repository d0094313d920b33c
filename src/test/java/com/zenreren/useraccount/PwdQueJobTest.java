package com.zenreren.useraccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.useraccount.securitysetting.activities.PwdQueActivity;
import com.zenreren.useraccount.userinfosetting.base.Personalset;

import platform.stub.JobLogin;
import platform.stub.PlatformServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job A12: system settings row "密保问题设置" opens the security questions through Personalset; the
 * screen lists the questions the platform keeps for the user (GetSecurityInfo).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PwdQueJobTest {

    @After
    public void tearDown() {
        PlatformServer.stop();
    }

    @Test
    public void listsSecurityQuestions() throws Exception {
        JobLogin.start("/platform/person-jobs.json");
        Activity settings = JobLogin.logIn("stu001", "stu123456");

        new Personalset().goPwdQueActivity(settings, new AddressOperater(settings).getBaseAddress(), CurrentUser.Token);
        Intent started = shadowOf(settings).getNextStartedActivity();
        PwdQueActivity questions = Robolectric.buildActivity(PwdQueActivity.class, started).setup().get();
        ViewGroup list = questions.findViewById(R.id.llQueList);
        assertTrue("no question listed", JobLogin.idleUntil(() -> list.getChildCount() > 0, 10000));
        assertEquals("你就读的小学叫什么名字？",
                ((TextView) list.getChildAt(0).findViewById(R.id.tvQueCon)).getText().toString());
    }
}
