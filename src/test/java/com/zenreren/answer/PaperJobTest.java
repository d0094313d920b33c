package com.zenreren.answer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.answer.ui.answerSheet.AnswerSheetDialog;
import com.zenreren.answer.ui.paper.PaperFragment;
import com.zenreren.answer.view.activity.EvKnowledgeListActivity;
import com.zenreren.homepage.ui.main.AIMainActivity;
import com.zenreren.lessonPlan.homework.ui.details.HomeworkTaskDetailsActivity;
import com.zenreren.lessonPlan.homework.ui.main.HomeworkMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import platform.stub.JobLogin;
import platform.stub.PlatformServer;
import platform.stub.JobScreen;

/**
 * The answering engine: a homework paper of 19 question types (answer-jobs.json), opened from the
 * home's homework tile, shows in HomeworkTaskDetailsActivity through TaskManager.loadTaskFragment;
 * paging through it as the next button does creates each question's fragment and its child answer
 * fragments.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class PaperJobTest {

    @After
    public void tearDown() {
        PlatformServer.stop();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void everyQuestionTypeOpens() throws Exception {
        HomeworkTaskDetailsActivity task = openTask("Unit 3 课后作业");
        Set<String> opened = pageThrough(task);
        List<String> expected = Arrays.asList("OptionFragment", "SpliteLayoutFragment", "NoSpliteLayoutFragment",
                "MultiChildFragment", "ChildSelectAnswerFragment", "ChildBriefAnswerFragment", "FillChildFragment",
                "PassageDictationAnswerFragment", "CompositionAnswerFragment", "ClozeFragment", "ParagraphSortingFragment",
                "ReadMatchFragment", "PracticeCorrectMistakesFragment", "ListenMatchAnswerFragment",
                "TranslateChapterAnswerFragment", "ChildBriefNoAskAnswerFragment", "CompositionAlternativeAnswerFragment",
                "CompositionContinuationAnswerFragment", "ChildBriefListAnswerFragment", "ChildSpokenAnswerFragment",
                "ListenParagraphFragment");
        assertTrue("opened " + opened, opened.containsAll(expected));
        assertTrue(!task.isFinishing());
    }

    /**
     * A submitted homework (HW002) opens the same paper for review: every page opens, the answer
     * sheet opens and the knowledge button lists the question's knowledge points.
     */
    @Test
    public void submittedPaperOpensForReview() throws Exception {
        HomeworkTaskDetailsActivity task = openTask("Unit 2 课后作业");
        Set<String> opened = pageThrough(task);
        assertTrue("opened " + opened, opened.containsAll(Arrays.asList("ChildSelectLookReviewFragment",
                "ChildFillLookReviewFragment", "CompositionLookReviewFragment", "AnalysisCorrectMistakesFragment",
                "ListenMatchAnalysisFragment", "PassageDictationLookReviewFragment")));

        // The toolbar's answer sheet button opens the answer sheet over the paper.
        View tools = ((Toolbar) task.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_tools).getActionView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        JobScreen.tap(tools.findViewById(R.id.img_menu_answer_sheet));
        JobLogin.idleUntil(() -> false, 300);
        assertTrue("no answer sheet",
                paperOf(task).getChildFragmentManager().findFragmentByTag("AnswerSheetDialog") instanceof AnswerSheetDialog);

        // Its knowledge button lists the current question's knowledge points.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        JobScreen.tap(tools.findViewById(R.id.img_menu_klg));
        Intent klg = shadowOf(task).getNextStartedActivity();
        EvKnowledgeListActivity list = Robolectric.buildActivity(EvKnowledgeListActivity.class, klg).setup().get();
        RecyclerView points = list.findViewById(R.id.rv_knowledge);
        assertTrue("no knowledge listed", JobLogin.idleUntil(() -> points.getChildCount() > 0, 3000));
        assertEquals("一般现在时", ((TextView) points.getChildAt(0).findViewById(R.id.tv_knowledge)).getText().toString());
        assertTrue(!task.isFinishing());
    }

    /**
     * When the paper's view is taken down and built again while the paper stays (as a host that
     * detaches and attaches it does), a question tapped on the answer sheet still turns the paper to it.
     */
    @Test
    public void answerSheetStillTurnsThePaperAfterItsViewIsRebuilt() throws Exception {
        HomeworkTaskDetailsActivity task = openTask("Unit 3 课后作业");
        PaperFragment paper = paperOf(task);
        task.getSupportFragmentManager().beginTransaction().detach(paper).commitNow();
        task.getSupportFragmentManager().beginTransaction().attach(paper).commitNow();
        assertTrue("no paper shown again", JobLogin.idleUntil(() -> paper.getView() != null
                && ((ViewPager2) paper.getView().findViewById(R.id.viewpager2)).getAdapter() != null, 15000));
        ViewPager2 pager = paper.getView().findViewById(R.id.viewpager2);
        assertEquals(0, pager.getCurrentItem());

        View tools = ((Toolbar) task.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_tools).getActionView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        JobScreen.tap(tools.findViewById(R.id.img_menu_answer_sheet));
        JobLogin.idleUntil(() -> false, 300);
        AnswerSheetDialog sheet = (AnswerSheetDialog) paper.getChildFragmentManager().findFragmentByTag("AnswerSheetDialog");
        RecyclerView parts = sheet.requireView().findViewById(R.id.recycler_view);
        assertTrue("no answer sheet rows", JobLogin.idleUntil(() -> {
            JobScreen.layout(parts);
            return parts.getChildCount() > 1;
        }, 3000));
        // The second question type's first question lies past the first page.
        JobScreen.tap(((ViewGroup) parts.getChildAt(1).findViewById(R.id.child_flow_layout)).getChildAt(0));
        assertTrue("the paper stays on page " + pager.getCurrentItem(),
                JobLogin.idleUntil(() -> pager.getCurrentItem() > 0, 3000));
        assertTrue(!task.isFinishing());
    }

    /**
     * In a type of twelve questions whose second question has eleven blanks, the answer sheet's
     * eleventh blank of the second question turns the paper to the second question, not the twelfth.
     */
    @Test
    public void answerSheetBlankTurnsToItsOwnQuestion() throws Exception {
        HomeworkTaskDetailsActivity task = openTask("Unit 3 课后作业", "/platform/answer-longtype.json");
        PaperFragment paper = paperOf(task);
        ViewPager2 pager = paper.getView().findViewById(R.id.viewpager2);
        assertEquals(12, pager.getAdapter().getItemCount());

        View tools = ((Toolbar) task.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_tools).getActionView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        JobScreen.tap(tools.findViewById(R.id.img_menu_answer_sheet));
        JobLogin.idleUntil(() -> false, 300);
        AnswerSheetDialog sheet = (AnswerSheetDialog) paper.getChildFragmentManager().findFragmentByTag("AnswerSheetDialog");
        RecyclerView parts = sheet.requireView().findViewById(R.id.recycler_view);
        assertTrue("no answer sheet rows", JobLogin.idleUntil(() -> {
            JobScreen.layout(parts);
            return parts.getChildCount() > 0;
        }, 3000));
        ViewGroup blanks = parts.getChildAt(0).findViewById(R.id.child_flow_layout);
        assertEquals(22, blanks.getChildCount());
        // Blank 12 of the paper: the second question's eleventh blank.
        assertTrue(JobScreen.shows(blanks.getChildAt(11), "12"));
        JobScreen.tap(blanks.getChildAt(11));
        JobLogin.idleUntil(() -> pager.getCurrentItem() > 0, 3000);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(!task.isFinishing());
    }

    /** Pages through the paper as the next button does; returns the fragments that were created. */
    private static Set<String> pageThrough(HomeworkTaskDetailsActivity task) throws Exception {
        PaperFragment paper = paperOf(task);
        ViewPager2 pager = paper.getView().findViewById(R.id.viewpager2);
        int pages = pager.getAdapter().getItemCount();
        assertEquals(19, pages);
        Set<String> opened = new TreeSet<>();
        for (int page = 0; page < pages; page++) {
            if (page > 0) {
                paper.jumpNextQuese();
            }
            int current = page;
            JobLogin.idleUntil(() -> pager.getCurrentItem() == current, 3000);
            JobLogin.idleUntil(() -> false, 300);
            collect(paper.getChildFragmentManager(), opened);
        }
        return opened;
    }

    /**
     * Logs the student in and opens the homework from the home's homework tile: the list row named
     * taskName, its answer (or review) button. paperData are data files read after answer-jobs.json.
     */
    static HomeworkTaskDetailsActivity openTask(String taskName, String... paperData) throws Exception {
        // App.onCreate starts Fresco for the answer pages' image views once the privacy agreement
        // is on record (a returning user); this run starts without it.
        Fresco.initialize(RuntimeEnvironment.getApplication());
        List<String> data = new ArrayList<>(Arrays.asList("/platform/lessons.json", "/platform/answer-jobs.json"));
        data.addAll(Arrays.asList(paperData));
        JobLogin.start(data.toArray(new String[0]));
        Activity from = JobLogin.logIn("stu001", "stu123456");
        AIMainActivity.launch(from);
        AIMainActivity home = Robolectric.buildActivity(AIMainActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        JobLogin.idleUntil(() -> false, 3000);
        JobScreen.tap(home.findViewById(com.zenreren.homepage.R.id.tv_homework));
        HomeworkMainActivity list = Robolectric.buildActivity(HomeworkMainActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        assertTrue("no homework listed", JobLogin.idleUntil(() -> rows.getChildCount() == 2, 15000));
        View row = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (taskName.equals(((TextView) rows.getChildAt(i).findViewById(R.id.nameTv)).getText().toString())) {
                row = rows.getChildAt(i);
            }
        }
        JobScreen.tap(row.findViewById(R.id.rightBtn));
        Intent started = shadowOf(list).getNextStartedActivity();
        HomeworkTaskDetailsActivity task = Robolectric.buildActivity(HomeworkTaskDetailsActivity.class, started).setup().get();
        assertTrue("no paper shown", JobLogin.idleUntil(() -> {
            PaperFragment paper = paperOf(task);
            return paper != null && paper.getView() != null
                    && ((ViewPager2) paper.getView().findViewById(R.id.viewpager2)).getAdapter() != null;
        }, 15000));
        return task;
    }

    static PaperFragment paperOf(HomeworkTaskDetailsActivity task) {
        for (Fragment f : task.getSupportFragmentManager().getFragments()) {
            if (f instanceof PaperFragment) {
                return (PaperFragment) f;
            }
        }
        return null;
    }

    private static void collect(FragmentManager manager, Set<String> names) {
        for (Fragment f : manager.getFragments()) {
            names.add(f.getClass().getSimpleName());
            collect(f.getChildFragmentManager(), names);
        }
    }
}
