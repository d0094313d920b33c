package com.zenreren.mutimedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.zenreren.answer.ui.answerSheet.AnswerSheetDialog;
import com.zenreren.homepage.ui.main.BaseInfoPresenter;
import com.zenreren.mutimedia.ui.list.TeachMaterialListActivity;
import com.zenreren.mutimedia.ui.result.GradeResultActivity;
import com.zenreren.mutimedia.view.activity.CourseWareDetailsActivity;
import com.zenreren.mutimedia.view.activity.CourseWareListActivity;
import com.zenreren.mutimedia.view.activity.TeachingMaterialMainActivity;
import com.zenreren.mutimedia.view.activity.WordsCollectionActivity;
import com.zenreren.mutimedia.view.fragment.practice.CourseWarePracticeFragment;
import com.zenreren.publiclib.constants.HttpConnectionConstants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import platform.stub.JobLogin;
import platform.stub.PlatformServer;

/**
 * Jobs C27 and C28, inside a lesson opened from the teaching material list as in C26: the 习题
 * tab's practice is answered and submitted from the answer sheet, which opens the grade screen;
 * the tool menu's 收藏 opens the lesson's word collection.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CourseWarePracticeJobTest {

    @After
    public void tearDown() {
        PlatformServer.stop();
    }

    /** C27: choose an option, submit from the answer sheet; the grade screen shows the score the platform gave. */
    @Test
    public void practiceSubmitShowsGrade() throws Exception {
        CourseWareDetailsActivity lesson = openLesson();
        lesson.findViewById(R.id.tv_practice).performClick();
        JobLogin.idleUntil(() -> false, 100);
        CourseWarePracticeFragment practice = (CourseWarePracticeFragment) lesson.getSupportFragmentManager()
                .findFragmentByTag(CourseWareDetailsActivity.TAG_PRACTICE);
        RecyclerView[] options = new RecyclerView[1];
        assertTrue("no question shown", JobLogin.idleUntil(() -> (options[0] = practice.getView().findViewById(R.id.option_rv)) != null
                && options[0].getChildCount() > 0, 15000));
        assertEquals("课后习题(总分1)", ((TextView) practice.getView().findViewById(R.id.tv_task_namer)).getText().toString());
        options[0].getChildAt(0).performClick();

        JobLogin.idleUntil(() -> false, 600);
        practice.getView().findViewById(R.id.img_answer_sheet).performClick();
        AnswerSheetDialog[] sheet = new AnswerSheetDialog[1];
        assertTrue("no answer sheet", JobLogin.idleUntil(() -> (sheet[0] = find(practice.getChildFragmentManager(), AnswerSheetDialog.class)) != null
                && ((RecyclerView) sheet[0].getView().findViewById(R.id.recycler_view)).getAdapter() != null, 5000));
        JobLogin.idleUntil(() -> false, 600);
        sheet[0].getView().findViewById(R.id.tv_sure).performClick();

        Intent[] next = new Intent[1];
        assertTrue("no grade screen", JobLogin.idleUntil(() -> next[0] != null
                || (next[0] = shadowOf(lesson).getNextStartedActivity()) != null, 15000));
        assertEquals(GradeResultActivity.class.getName(), next[0].getComponent().getClassName());
        String kept = JobLogin.kept("930/api/AnswerData/SubmittedAnswer");
        assertTrue(kept, kept.contains("\"exercisAnswer\":\"[\\\"1\\\"]\"") && kept.contains("MC001") && kept.contains("stu001"));

        GradeResultActivity grade = Robolectric.buildActivity(GradeResultActivity.class, next[0]).setup().get();
        TextView[] full = new TextView[1];
        assertTrue("no grade shown", JobLogin.idleUntil(() -> (full[0] = grade.findViewById(R.id.TvFullScore)) != null
                && full[0].getText().length() > 0, 15000));
        assertEquals("成绩详情", ((TextView) grade.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("1", full[0].getText().toString());
        assertEquals("(得分率100%)", ((TextView) grade.findViewById(R.id.TvMyScoreRate)).getText().toString());
    }

    /** C28: the lesson's tool menu 收藏 opens the word collection, listing the lesson's collected words. */
    @Test
    public void toolMenuOpensWordCollection() throws Exception {
        CourseWareDetailsActivity lesson = openLesson();
        lesson.findViewById(R.id.img_more_menu).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no tool menu", menu);
        ViewGroup items = (ViewGroup) menu.getContentView();
        assertEquals("收藏", ((TextView) items.getChildAt(0)).getText().toString());
        items.getChildAt(0).performClick();

        Intent next = shadowOf(lesson).getNextStartedActivity();
        assertEquals(WordsCollectionActivity.class.getName(), next.getComponent().getClassName());
        WordsCollectionActivity words = Robolectric.buildActivity(WordsCollectionActivity.class, next).setup().get();
        RecyclerView[] list = new RecyclerView[1];
        assertTrue("no word listed", JobLogin.idleUntil(() -> (list[0] = words.findViewById(R.id.recyclerview)) != null
                && list[0].getChildCount() > 0, 15000));
        assertEquals("friend", ((TextView) list[0].getChildAt(0).findViewById(R.id.tv_klg)).getText().toString());
        assertEquals(2, list[0].getAdapter().getItemCount());
    }

    /** Opens the first lesson of the student's teaching material as C26 does. */
    private static CourseWareDetailsActivity openLesson() throws Exception {
        // App.onCreate starts Fresco for the answer pages' image views.
        Fresco.initialize(RuntimeEnvironment.getApplication());
        String address = JobLogin.start("/platform/lessons.json", "/platform/c27-jobs.json");
        Activity from = JobLogin.logIn("stu001", "stu123456");
        JobLogin.keepCourseClasses(from);
        // The home screen keeps the logged-in user's details for the parts it opens.
        new BaseInfoPresenter(from, null, null).addCurrentUserInfo();
        HttpConnectionConstants.multimediaUrl = address + "930/";
        HttpConnectionConstants.multimediaWebApiUrl = address + "930/";
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        TeachingMaterialMainActivity.launch(home, "AI教材");
        TeachMaterialListActivity list = Robolectric.buildActivity(TeachMaterialListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView materials = list.findViewById(R.id.recycler_view);
        assertTrue("no material listed", JobLogin.idleUntil(() -> materials.getChildCount() > 0, 15000));
        materials.getChildAt(0).performClick();
        CourseWareListActivity courseware = Robolectric.buildActivity(CourseWareListActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        RecyclerView lessons = courseware.findViewById(R.id.recycler_view);
        assertTrue("no courseware listed", JobLogin.idleUntil(() -> lessons.getChildCount() > 0, 15000));
        lessons.getChildAt(0).findViewById(R.id.rl_convertview).performClick();
        CourseWareDetailsActivity lesson = Robolectric.buildActivity(CourseWareDetailsActivity.class,
                shadowOf(courseware).getNextStartedActivity()).setup().get();
        JobLogin.idleUntil(() -> false, 1000);
        return lesson;
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T found = find(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
