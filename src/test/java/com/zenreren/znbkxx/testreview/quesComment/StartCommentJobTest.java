package com.zenreren.znbkxx.testreview.quesComment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.answer.ui.paper.PaperFragment;
import com.zenreren.znbkk.base.base.BaseApp;
import com.zenreren.znbkk.base.model.UserInfoBean;
import com.zenreren.znbkxx.testreview.R;
import com.zenreren.znbkxx.testreview.homeworkreview.TeaHomeworkReviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import platform.stub.JobLogin;
import platform.stub.PlatformServer;

/**
 * Job F58: from the teacher's task list, "讲评" of a 考辅 paper (StartCommentActivity.launch, as
 * TaskListAdapter calls it) opens the paper's questions; publishing a question's review opens it
 * with the teacher's saved review.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class StartCommentJobTest {

    @Before
    public void setUp() {
        JobLogin.startKoin();
    }

    @After
    public void tearDown() {
        GlobalContext.INSTANCE.stopKoin();
        PlatformServer.stop();
    }

    @Test
    public void teacherOpensPaperComment() throws Exception {
        Fresco.initialize(RuntimeEnvironment.getApplication());
        String address = JobLogin.start("/platform/zn-jobs.json", "/platform/znplan-jobs.json");
        JobLogin.logIn("tea001", "tea123456");
        // The home screen keeps the wrong-question system's (640) address as CNT_URL (InitDataUtils).
        UserInfoBean.CNT_URL = address + "640/api/";

        Activity tasks = Robolectric.buildActivity(Activity.class).setup().get();
        StartCommentActivity.Companion.launch(tasks, "PAP2", "SET1", 0, "CC0801EN");
        Intent started = shadowOf(tasks).getNextStartedActivity();
        StartCommentActivity page = Robolectric.buildActivity(StartCommentActivity.class, started).setup().get();

        TextView title = page.findViewById(R.id.tv_title);
        assertTrue("no comment shown", JobLogin.idleUntil(() -> "(Unit 2 单元测试)的讲评".equals(title.getText().toString()), 15000));
        assertTrue("no paper shown", JobLogin.idleUntil(() -> page.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof PaperFragment && f.getView() != null), 5000));
        assertFalse(page.isFinishing());

        // "发布讲评" opens the question's review with the teacher's saved text.
        page.findViewById(R.id.btn_publish).performClick();
        TeaHomeworkReviewActivity review = Robolectric.buildActivity(TeaHomeworkReviewActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        assertTrue("no saved review", JobLogin.idleUntil(() -> review.findViewById(R.id.EdtMySolution) != null
                && "讲评：Is this your book? 用 is 回答。".contentEquals(((TextView) review.findViewById(R.id.EdtMySolution)).getText()), 10000));
    }
}
