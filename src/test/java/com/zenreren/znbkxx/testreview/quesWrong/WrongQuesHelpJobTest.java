package com.zenreren.znbkxx.testreview.quesWrong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.answer.ui.paper.PaperFragment;
import com.zenreren.homepage.ui.main.mainPage.MainPageHelper;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.znbkk.base.base.BaseApp;
import com.zenreren.znbkk.base.model.UserInfoBean;
import com.zenreren.znbkxx.testreview.R;
import com.zenreren.znbkxx.testreview.homeworkreview.StuHomeworkReviewActivity;
import com.zenreren.znbkxx.testreview.quesSame.AibkNewSameActivity;
import com.zenreren.znbkxx.testreview.quesSame.AibkSameAnalysisActivity;
import com.zenreren.znbkxx.testreview.quesSame.AibkSameQuesAnswerSheetActivity;
import com.zenreren.znbkxx.wrongques.fragment.WrongQuesReviewActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import platform.stub.JobLogin;
import platform.stub.PlatformServer;

/**
 * Job C36: on a wrong question whose teacher left a review, "老师讲评" opens the teacher's review
 * and "同类题" opens training on a similar question, whose submission shows the result sheet; a
 * question there opens its analysis.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class WrongQuesHelpJobTest {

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
    public void teacherReviewAndSimilarQuestionOpen() throws Exception {
        Fresco.initialize(RuntimeEnvironment.getApplication());
        String address = JobLogin.start("/platform/zn-jobs.json", "/platform/znplan-jobs.json");
        JobLogin.logIn("stu001", "stu123456");
        HttpConnectionConstants.wrongProblemUrl = address + "640/";
        // The home screen keeps the student's course classes (BaseInfoPresenter).
        UserInfoBean.CourseClassID = "CC0801EN";
        ARouter.init(RuntimeEnvironment.getApplication());

        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        home.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        home.setContentView(com.zenreren.homepage.R.layout.ai_fragment_main_page);
        MainPageHelper.moduleInteract(home);
        home.findViewById(com.zenreren.homepage.R.id.tv_wrong_book).performClick();
        WrongQuesReviewActivity book = Robolectric.buildActivity(WrongQuesReviewActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView[] types = new RecyclerView[1];
        assertTrue("no type listed", JobLogin.idleUntil(() -> (types[0] = book.findViewById(
                com.zenreren.znbkxx.wrongques.R.id.rv)) != null && types[0].getChildCount() > 0, 15000));
        types[0].getChildAt(0).performClick();
        AibkWrongQuesActivity page = Robolectric.buildActivity(AibkWrongQuesActivity.class,
                shadowOf(book).getNextStartedActivity()).setup().get();
        assertTrue("no teacher review offered", JobLogin.idleUntil(() ->
                page.findViewById(R.id.ScWrongTutorLight).getVisibility() == View.VISIBLE, 15000));

        page.findViewById(R.id.BtnWrongTutorLight).performClick();
        Intent review = shadowOf(page).getNextStartedActivity();
        StuHomeworkReviewActivity reviewPage = Robolectric.buildActivity(StuHomeworkReviewActivity.class, review).setup().get();
        assertTrue("no review shown", JobLogin.idleUntil(() -> reviewPage.findViewById(R.id.TvMyHardSolution) != null
                && "注意主谓一致：he 后用 is。".contentEquals(((TextView) reviewPage.findViewById(R.id.TvMyHardSolution)).getText()), 5000));

        page.findViewById(R.id.BtnSameQuesLight).performClick();
        Intent same = shadowOf(page).getNextStartedActivity();
        AibkNewSameActivity samePage = Robolectric.buildActivity(AibkNewSameActivity.class, same).setup().get();
        TextView title = samePage.findViewById(R.id.TvPaperName);
        assertTrue("no similar question", JobLogin.idleUntil(() -> "同类题训练".contentEquals(title.getText()), 15000));

        // Submitting from its answer sheet shows the result sheet; a question there opens its analysis.
        // The sheet opens no sooner than 1.5 s (real time) after a paper loads or a submit.
        Thread.sleep(1600);
        samePage.findViewById(R.id.BtnAnswerSheet).performClick();
        JobLogin.idleUntil(() -> false, 300);
        Fragment paper = samePage.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PaperFragment).findFirst().get();
        DialogFragment answerSheet = (DialogFragment) paper.getChildFragmentManager().findFragmentByTag("AnswerSheetDialog");
        answerSheet.requireDialog().findViewById(com.zenreren.answer.R.id.tv_sure).performClick();
        JobLogin.idleUntil(() -> false, 300);
        // Unanswered questions are confirmed first.
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        if (confirm != answerSheet.getDialog()) {
            confirm.findViewById(com.zenreren.answer.R.id.tv_sure).performClick();
        }
        // Submitting also asks for storage (for answer images); the result sheet follows.
        Intent sheetIntent = null;
        for (int i = 0; i < 150 && sheetIntent == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(samePage).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getClassName().equals(AibkSameQuesAnswerSheetActivity.class.getName())) {
                sheetIntent = next;
            }
        }
        assertNotNull("no result sheet", sheetIntent);
        AibkSameQuesAnswerSheetActivity sheet = Robolectric.buildActivity(AibkSameQuesAnswerSheetActivity.class,
                sheetIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.VISIBLE, sheet.findViewById(com.zenreren.answer.R.id.LlPassMessage).getVisibility());
        // A question number on the sheet posts its sort index; the sheet opens that question's analysis.
        EventBus.getDefault().post("1");
        AibkSameAnalysisActivity analysis = Robolectric.buildActivity(AibkSameAnalysisActivity.class,
                shadowOf(sheet).getNextStartedActivity()).setup().get();
        assertTrue("no analysis", JobLogin.idleUntil(() -> "同类题训练的详情".contentEquals(
                ((TextView) analysis.findViewById(R.id.TvPaperName)).getText()), 5000));
    }

}
