/*
 * Checks the 我的作答 route for a paper answered on the phone. ExamsHomeworkJobTest opens the
 * student's 考辅作业 list, and row 1's TvStudyItemB opens AibkKaofuPaperExpiredActivity. The test
 * waits until that activity has a PaperFragment attached and the web view shows the question text.
 * It then reads the option list and uses text colour to check that the student's saved answer is
 * the chosen option.
 */
package com.zenreren.znbkxx.testreview.paperPractice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static platform.stub.JobScreen.texts;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.answer.ui.paper.PaperFragment;
import com.zenreren.znbkxx.testreview.PaperPages;
import com.zenreren.znbkxx.testreview.R;
import com.zenreren.znbkxx.testreview.examsHomeworkView.ExamsHomeworkJobTest;
import com.zenreren.znbkxx.testreview.examsHomeworkView.ExamsHomeworkListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.zenreren.teacher.TeaHome;

import platform.stub.JobLogin;
import platform.stub.JobScreen;
import platform.stub.PlatformServer;

/**
 * In the 考辅作业 list, "我的作答" of the submitted paper answered on the phone (no scanned
 * sheet) opens the paper for review: its question, and the student's answer marked chosen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class KaofuMyAnswerJobTest {

    /**
     * Runs after every test, pass or fail, so each test gets its own stub server and Koin context.
     */
    @After
    public void tearDown() {
        PlatformServer.stop();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void myAnswerOpensPaperReview() throws Exception {
        ExamsHomeworkListActivity list = ExamsHomeworkJobTest.openList(PaperPages.student("/platform/paperTests-jobs.json"));
        // Row 1 is the submitted paper without a scanned sheet; its second button reads 我的作答.
        TextView mine = ExamsHomeworkJobTest.row(list.findViewById(R.id.RvList), 1).findViewById(R.id.TvStudyItemB);
        assertEquals("我的作答", mine.getText().toString());
        AibkKaofuPaperExpiredActivity page = ExamsHomeworkJobTest.press(list, 1, R.id.TvStudyItemB, AibkKaofuPaperExpiredActivity.class);

        View screen = page.getWindow().getDecorView();
        // The fragment must be attached and its web view must show the question. The fragment is
        // checked first, and the wait gives up after 15 s.
        boolean shown = JobLogin.idleUntil(() -> JobScreen.later()
                && page.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PaperFragment)
                && PaperPages.webShows(screen, "—Where is Tom? —He ___ in the library."), 15000);
        // On failure, the message lists the screen's texts.
        assertTrue("no paper shown: " + texts(screen), shown);
        assertEquals("Unit 2 单元测试(八年级英语)", ((TextView) page.findViewById(R.id.TvPaperName)).getText().toString());

        // The student's answer (A, "read") is the option marked chosen; the other is not.
        RecyclerView options = page.findViewById(R.id.vp_child_ask).findViewById(R.id.option_rv);
        // After layout, both the adapter count and the child count are 2, so no option row is left
        // off screen.
        JobScreen.layout(options);
        assertEquals(2, options.getAdapter().getItemCount());
        assertEquals(2, options.getChildCount());
        assertEquals("read", ((TextView) options.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        // The chosen option's btn_option1 text is white while the other option's stays #333333, so
        // colour alone marks the student's answer.
        assertEquals(Color.WHITE, ((TextView) options.getChildAt(0).findViewById(R.id.btn_option1)).getCurrentTextColor());
        assertEquals("is reading", ((TextView) options.getChildAt(1).findViewById(R.id.tv_content)).getText().toString());
        assertEquals(Color.parseColor("#333333"), ((TextView) options.getChildAt(1).findViewById(R.id.btn_option1)).getCurrentTextColor());
    }
}
