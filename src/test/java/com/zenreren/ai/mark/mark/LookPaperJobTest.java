package com.zenreren.ai.mark.mark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static platform.stub.JobScreen.idle;
import static platform.stub.JobScreen.shows;
import static platform.stub.JobScreen.texts;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.zenreren.ai.mark.api.MarkApi;
import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.cpbase.authentication.base.CurrentUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import platform.stub.JobLogin;
import platform.stub.PlatformServer;

/**
 * Issue #7: in the marking screen of a pack whose answers carry a paper ID, 查看题目 (v_tm) opens
 * LookPaperActivity on that paper at the current kind, which shows the kind's questions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowMMKV.class)
public class LookPaperJobTest {

    @After
    public void tearDown() {
        PlatformServer.stop();
    }

    @Test
    public void questionButtonShowsPaper() throws Exception {
        JobLogin.start("/platform/exam-jobs.json", "/platform/mark-jobs.json", "/platform/s4-lookpaper-jobs.json");
        Activity from = JobLogin.logIn("tea001", "tea123456");
        shadowOf((Application) from.getApplicationContext()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MarkApi.initBaseInfo(from.getApplicationContext(), JobLogin.address + "J00/", CurrentUser.Token, CurrentUser.UserID);
        MarkApi.startMark(from, "T1", 12);
        ActivityController<MarkActivity> markController =
                Robolectric.buildActivity(MarkActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        MarkActivity mark = markController.get();
        View screen = mark.getWindow().getDecorView();
        assertTrue(texts(screen), idle(() -> shows(screen, "He like read.")));

        mark.findViewById(com.zenreren.ai.mark.R.id.v_tm).performClick();
        Intent started = shadowOf(mark).getNextStartedActivity();
        assertEquals(LookPaperActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("T1", started.getStringExtra("TaskId"));
        assertEquals("P100", started.getStringExtra("PaperId"));
        assertEquals(1, started.getIntExtra("KindIndex", 0));
        assertEquals("阅读表达", started.getStringExtra("KindName"));

        ActivityController<LookPaperActivity> paperController = Robolectric.buildActivity(LookPaperActivity.class, started).setup();
        View paper = paperController.get().getWindow().getDecorView();
        // The kind's direction (paper structure) and its question's item (mobile paper) are shown.
        assertTrue(texts(paper), idle(() -> shows(paper, "阅读短文，回答问题。") && shows(paper, "He likes reading.")));
        paperController.destroy();
        markController.destroy();
    }
}
