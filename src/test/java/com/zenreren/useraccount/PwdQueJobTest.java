/*
 * Tests the security-question screen on the stub platform, started from the acc-jobs fixture. Each
 * test walks through the PersonPage helpers to settings, taps the "密保问题设置" row, and builds
 * PwdQueActivity from the intent that row started. One test checks that the two stored questions
 * are listed in order, and the other deletes the first one through its confirmation dialog and
 * checks the question that remains.
 */
package com.zenreren.useraccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.homepage.PersonPage;
import com.zenreren.homepage.ui.main.personalCenter.sub.systemSetting.SystemSettingActivity;
import com.zenreren.useraccount.securitysetting.activities.PwdQueActivity;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Home → personal centre → settings → "密保问题设置" opens the security questions through
 * Personalset; the screen lists the questions the platform keeps for the user (GetSecurityInfo), and
 * a question is deleted with the login password (DeleteSecQA).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class PwdQueJobTest {

    @After
    public void tearDown() {
        PlatformServer.stop();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void listsSecurityQuestions() throws Exception {
        // The acc-jobs fixture gives the student the two security questions that the assertions
        // below expect, in this order.
        JobLogin.start("/platform/acc-jobs.json");
        SystemSettingActivity settings = PersonPage.settings(PersonPage.open());

        JobScreen.tap(PersonPage.settingsRow(settings, "密保问题设置"));
        // The row must have started the question screen itself, not just any activity.
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(PwdQueActivity.class.getName(), started.getComponent().getClassName());
        PwdQueActivity questions = Robolectric.buildActivity(PwdQueActivity.class, started).setup().get();
        ViewGroup list = questions.findViewById(R.id.llQueList);
        // The list fills once the platform's answer arrives, so the count is polled for up to ten
        // seconds; each child row carries its question in tvQueCon.
        assertTrue("no question listed", JobLogin.idleUntil(() -> list.getChildCount() == 2, 10000));
        assertEquals("你就读的小学叫什么名字？", ((TextView) list.getChildAt(0).findViewById(R.id.tvQueCon)).getText().toString());
        assertEquals("你最喜欢的一本书是什么？", ((TextView) list.getChildAt(1).findViewById(R.id.tvQueCon)).getText().toString());
    }

    @Test
    public void deletesQuestionBeforeAddingAny() throws Exception {
        // A question is deleted with the login password; the add dialog was never opened here.
        JobLogin.start("/platform/acc-jobs.json");
        SystemSettingActivity settings = PersonPage.settings(PersonPage.open());
        JobScreen.tap(PersonPage.settingsRow(settings, "密保问题设置"));
        PwdQueActivity questions = Robolectric.buildActivity(PwdQueActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        ViewGroup list = questions.findViewById(R.id.llQueList);
        assertTrue("no question listed", JobLogin.idleUntil(() -> list.getChildCount() == 2, 10000));

        // Tapping a row's delete control opens a dialog that asks for the login password, and
        // ShadowDialog returns the latest dialog shown.
        JobScreen.tap(list.getChildAt(0).findViewById(R.id.tvQueDelete));
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((EditText) confirm.findViewById(R.id.etVerifyIdentity)).setText("stu123456");
        JobScreen.tap(confirm.findViewById(R.id.tvSure));
        // Confirming with the correct password must remove exactly that row, leaving the second
        // question as the only child.
        assertTrue("question not removed", JobLogin.idleUntil(() -> list.getChildCount() == 1, 10000));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("你最喜欢的一本书是什么？", ((TextView) list.getChildAt(0).findViewById(R.id.tvQueCon)).getText().toString());
    }
}
