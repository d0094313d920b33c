package com.zenreren.answer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.answer.ui.child.training.ChildBriefAnswerFragment;
import com.zenreren.answer.ui.paper.PaperFragment;
import com.zenreren.homepage.ui.main.AIMainActivity;
import com.zenreren.lessonPlan.homework.ui.details.HomeworkTaskDetailsActivity;
import com.zenreren.lessonPlan.homework.ui.main.HomeworkMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.zenreren.soft.input.inputmethodservice.KeyboardView;

import platform.stub.JobLogin;
import platform.stub.PlatformServer;

/**
 * The in-app pinyin keyboard where the student answers: the student home's AI作业 tile lists the
 * homework, 做作业 opens its paper; tapping the Chinese fill-in field of question 5 (熟字组词)
 * opens the keyboard, typing "zhong" on it lists 中 first in the candidate bar, and picking it
 * puts 中 into the field.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class PinyinKeyboardJobTest {

    @After
    public void tearDown() {
        PlatformServer.stop();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void typedPinyinBecomesChinese() throws Exception {
        JobLogin.start("/platform/lessons.json", "/platform/answer-jobs.json");
        Activity from = JobLogin.logIn("stu001", "stu123456");
        AIMainActivity.launch(from);
        AIMainActivity home = Robolectric.buildActivity(AIMainActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().visible().get();
        JobLogin.idleUntil(() -> false, 1000);
        home.findViewById(com.zenreren.homepage.R.id.tv_homework).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeworkMainActivity.class.getName(), started.getComponent().getClassName());
        HomeworkMainActivity list = Robolectric.buildActivity(HomeworkMainActivity.class, started).setup().visible().get();
        RecyclerView homework = list.findViewById(R.id.recycler_view);
        assertTrue("no homework listed", JobLogin.idleUntil(() -> homework.getChildCount() > 0, 15000));
        homework.getChildAt(0).findViewById(R.id.rightBtn).performClick();
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(HomeworkTaskDetailsActivity.class.getName(), details.getComponent().getClassName());
        HomeworkTaskDetailsActivity task = Robolectric.buildActivity(HomeworkTaskDetailsActivity.class, details).setup().visible().get();

        PaperFragment[] paper = new PaperFragment[1];
        assertTrue("no paper shown", JobLogin.idleUntil(() -> {
            for (Fragment f : task.getSupportFragmentManager().getFragments()) {
                paper[0] = f instanceof PaperFragment ? (PaperFragment) f : paper[0];
            }
            return paper[0] != null && paper[0].getView() != null
                    && ((ViewPager2) paper[0].requireView().findViewById(R.id.viewpager2)).getAdapter() != null;
        }, 15000));
        ViewPager2 pages = paper[0].requireView().findViewById(R.id.viewpager2);
        for (int page = 1; page <= 4; page++) {
            paper[0].jumpNextQuese();
            int current = page;
            JobLogin.idleUntil(() -> pages.getCurrentItem() == current, 3000);
        }
        ChildBriefAnswerFragment[] child = new ChildBriefAnswerFragment[1];
        assertTrue("no question 5", JobLogin.idleUntil(() -> {
            Fragment page = paper[0].getChildFragmentManager().findFragmentByTag("f4");
            child[0] = page == null ? null : (ChildBriefAnswerFragment) page.getChildFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof ChildBriefAnswerFragment).findFirst().orElse(null);
            return child[0] != null && child[0].getView() != null;
        }, 5000));
        EditText field = child[0].requireView().findViewById(R.id.edittext);

        tap(field, field.getWidth() / 2f, field.getHeight() / 2f);
        View keyboard = task.findViewById(R.id.v_skb);
        assertTrue("keyboard not open", JobLogin.idleUntil(() -> keyboard.getVisibility() == View.VISIBLE, 2000));

        KeyboardView keys = (KeyboardView) ((ViewGroup) keyboard).getChildAt(0);
        for (char c : "zhong".toCharArray()) {
            keys.getOnKeyboardActionListener().onKey(c, new int[]{c});
        }
        RecyclerView candidates = task.findViewById(R.id.small_candidates);
        assertTrue("no candidates", JobLogin.idleUntil(() -> candidates.getChildCount() > 0, 3000));
        TextView first = (TextView) candidates.getChildAt(0);
        assertEquals("中", first.getText().toString());

        tap(candidates, first.getLeft() + first.getWidth() / 2f, first.getTop() + first.getHeight() / 2f);
        assertTrue(field.getText().toString(), JobLogin.idleUntil(() -> "中".contentEquals(field.getText()), 2000));
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }
}
