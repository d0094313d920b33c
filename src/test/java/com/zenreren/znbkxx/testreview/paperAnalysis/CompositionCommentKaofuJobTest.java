package com.zenreren.znbkxx.testreview.paperAnalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.answer.model.bean.CognitiveBean;
import com.zenreren.answer.view.activity.CompositionCommentActivity;
import com.zenreren.znbkk.base.base.BaseApp;
import com.zenreren.znbkk.base.net.URLConstant;
import com.zenreren.znbkk.base.route.AibkPaperAnalysisActivityService;
import com.zenreren.znbkxx.testreview.quesWrongTutor.AibkKnowledgeListActivity;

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
 * Job C39 (考辅): a 考辅 paper's result opens one question in the paper analysis (through the route
 * service, as the result fragment does); the composition's comment there opens the comment screen
 * with the marking server's sentence comments; its knowledge button lists the question's points.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class CompositionCommentKaofuJobTest {

    private static final String PAPER = "{\"PaperID\":\"PAP2\",\"PaperName\":\"Unit 2 单元测试\",\"State\":2,\"TypeList\":[{"
            + "\"TypeName\":\"书面表达\",\"TypeNo\":\"f\",\"GenreID\":\"33\",\"GenreName\":\"书面表达\",\"TotalScore\":\"15\","
            + "\"QuesList\":[{\"QuesID\":\"Q07\",\"TypeNo\":\"f\",\"GenreID\":\"33\",\"GenreName\":\"书面表达\",\"QuesBody\":\"\","
            + "\"QuesBrief\":\"\",\"ImportKlgList\":[{\"Code\":\"K01\",\"UniqueCode\":\"K01\",\"Name\":\"一般现在时\"}],\"ChildList\":[{\"ChildAsk\":\"以“My Friend”为题写一篇短文。\",\"ChildAnswerType\":4,"
            + "\"SortIndexType\":\"1\",\"ItemList\":[{\"ItemSortIndex\":\"1\",\"SortIndex\":\"1\",\"StuAnswer\":\"I has a good friend. He is kind.\","
            + "\"TotalScore\":15,\"EvalScore\":12,\"Comment\":\"结构清楚，用词准确。\"}]}]}]}]}";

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
    public void compositionCommentOpensFromAnalysis() throws Exception {
        Fresco.initialize(RuntimeEnvironment.getApplication());
        String address = JobLogin.start("/platform/zn-jobs.json", "/platform/znplan-jobs.json");
        JobLogin.keepCourseClasses(JobLogin.logIn("stu001", "stu123456"));
        URLConstant.Companion.setKAOFU_URL(address + "P41/");
        ARouter.init(RuntimeEnvironment.getApplication());

        Activity result = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().navigation(AibkPaperAnalysisActivityService.class).launch(0, 0, 0, result, "SET1", "PAP2",
                "Unit 2 单元测试", "八年级英语", "", new Gson().fromJson(PAPER, CognitiveBean.class), "Q07", false, "", "CC0801EN");
        Intent started = shadowOf(result).getNextStartedActivity();
        AibkPaperAnalysisActivity analysis = Robolectric.buildActivity(AibkPaperAnalysisActivity.class, started).setup().get();
        assertEquals("Unit 2 单元测试(八年级英语)的详情",
                ((TextView) analysis.findViewById(com.zenreren.znbkxx.testreview.R.id.TvPaperName)).getText().toString());

        View[] comment = new View[1];
        assertTrue("no comment shown", JobLogin.idleUntil(() -> (comment[0] = analysis.findViewById(
                com.zenreren.answer.R.id.tv_comment)) != null && comment[0].getVisibility() == View.VISIBLE, 10000));
        comment[0].performClick();
        Intent opened = null;
        for (int i = 0; i < 150 && opened == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            opened = shadowOf(analysis).getNextStartedActivity();
        }
        assertNotNull("no comment screen", opened);
        CompositionCommentActivity screen = Robolectric.buildActivity(CompositionCommentActivity.class, opened).setup().get();
        assertEquals("【评语】结构清楚，用词准确。",
                ((TextView) screen.findViewById(com.zenreren.answer.R.id.tv_comment2)).getText().toString());
        RecyclerView rows = screen.findViewById(com.zenreren.answer.R.id.rv);
        assertTrue("no sentences", JobLogin.idleUntil(() -> rows.getChildCount() >= 3, 3000));
        assertEquals("1.I has a good friend.", ((TextView) rows.getChildAt(0)
                .findViewById(com.zenreren.answer.R.id.tv_sentence)).getText().toString());

        // The analysis' knowledge button lists the question's knowledge points.
        analysis.findViewById(com.zenreren.znbkxx.testreview.R.id.BtnZsd).performClick();
        AibkKnowledgeListActivity points = Robolectric.buildActivity(AibkKnowledgeListActivity.class,
                shadowOf(analysis).getNextStartedActivity()).setup().get();
        RecyclerView list = points.findViewById(com.zenreren.znbkxx.testreview.R.id.RvKnowledgePointList);
        assertTrue("no knowledge listed", JobLogin.idleUntil(() -> list.getChildCount() == 1, 3000));
        assertEquals("一般现在时", ((TextView) list.getChildAt(0)
                .findViewById(com.zenreren.znbkxx.testreview.R.id.TvKnowledgePoint)).getText().toString());
    }
}
