package com.zenreren.ai.mark.mark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static platform.stub.JobScreen.idle;
import static platform.stub.JobScreen.shows;
import static platform.stub.JobScreen.texts;

import android.content.Intent;
import android.view.View;

import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.teacher.TeaHome;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import platform.stub.JobScreen;

/**
 * In the marking screen of a pack whose answers carry a paper ID (the exam tile's
 * marking page, a task's packages, a pack), 查看题目 (v_tm) opens LookPaperActivity on that paper
 * at the current kind, which shows the kind's questions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class LookPaperJobTest {

    @After
    public void tearDown() {
        TeaHome.close();
    }

    @Test
    public void questionButtonShowsPaper() throws Exception {
        MarkActivity mark = PackageListJobTest.openPack(PackageListJobTest.openPackages(), 0);
        View screen = mark.getWindow().getDecorView();
        assertTrue(texts(screen), idle(() -> shows(screen, "He like read books.")));

        JobScreen.tap(mark.findViewById(com.zenreren.ai.mark.R.id.v_tm));
        Intent started = shadowOf(mark).getNextStartedActivity();
        assertEquals(LookPaperActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("MT3", started.getStringExtra("TaskId"));
        assertEquals("P200", started.getStringExtra("PaperId"));
        assertEquals(1, started.getIntExtra("KindIndex", 0));
        assertEquals("阅读表达", started.getStringExtra("KindName"));

        View paper = TeaHome.start(LookPaperActivity.class, started).getWindow().getDecorView();
        // The kind's direction (paper structure) and its question's item (mobile paper) are shown.
        assertTrue(texts(paper), idle(() -> shows(paper, "阅读短文，回答问题。") && shows(paper, "Because it is fun.")));
    }
}
