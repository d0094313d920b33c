/*
 * Reaches the fifth question of the Unit 3 paper through the answer-flow helpers of PaperJobTest,
 * opens the pinyin keyboard with a real touch pair on the brief-answer field, then types by
 * calling the keyboard's action listener directly and picks the first candidate by touch. Every
 * step after a tap or key is followed by a short idle so the main looper can run the views' work
 * before anything is read.
 */
package com.zenreren.answer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.answer.ui.child.training.ChildBriefAnswerFragment;
import com.zenreren.answer.ui.paper.PaperFragment;
import com.zenreren.lessonPlan.homework.ui.details.HomeworkTaskDetailsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.zenreren.soft.input.inputmethodservice.KeyboardView;

import platform.stub.JobLogin;
import platform.stub.PlatformServer;

/**
 * The in-app pinyin keyboard in the answer screen: tapping the Chinese fill-in field of question 5
 * (熟字组词) opens the keyboard; typing "zhong" on it lists 中 first in the candidate bar, and
 * picking it puts 中 into the field.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class PinyinKeyboardJobTest {

    /**
     * Runs after each test: stops the stub platform server and the Koin context, so the next test
     * can start both again.
     */
    @After
    public void tearDown() {
        PlatformServer.stop();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void typedPinyinBecomesChinese() throws Exception {
        HomeworkTaskDetailsActivity task = PaperJobTest.openTask("Unit 3 课后作业");
        PaperFragment paper = PaperJobTest.paperOf(task);
        // Four calls move the pager from page 0 to page 4, the fifth question; each waits out 200
        // ms, since the condition never holds, so the turn can settle.
        for (int page = 1; page <= 4; page++) {
            paper.jumpNextQuese();
            JobLogin.idleUntil(() -> false, 200);
        }
        // FragmentStateAdapter tags each page fragment "f" followed by its item id, so "f4" is the
        // page at position 4 when item ids follow positions.
        Fragment page = paper.getChildFragmentManager().findFragmentByTag("f4");
        // findFirst().get() throws if the page holds no ChildBriefAnswerFragment, which fails the
        // test there.
        ChildBriefAnswerFragment child = (ChildBriefAnswerFragment) page.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ChildBriefAnswerFragment).findFirst().get();
        EditText field = child.getView().findViewById(R.id.edittext);

        // Taps the centre of the field; its width and height are only nonzero once it has been
        // laid out.
        tap(field, field.getWidth() / 2f, field.getHeight() / 2f);
        JobLogin.idleUntil(() -> false, 200);
        View keyboard = task.findViewById(R.id.v_skb);
        assertEquals("keyboard not open", View.VISIBLE, keyboard.getVisibility());

        // The key view is taken as the first child of the v_skb container.
        KeyboardView keys = (KeyboardView) ((ViewGroup) keyboard).getChildAt(0);
        for (char c : "zhong".toCharArray()) {
            // Each letter goes in as its own key code, with that code as the only entry of the
            // codes array: 'z' is 122, 'h' is 104.
            keys.getOnKeyboardActionListener().onKey(c, new int[]{c});
        }
        RecyclerView candidates = task.findViewById(R.id.small_candidates);
        assertTrue("no candidates", JobLogin.idleUntil(() -> candidates.getChildCount() > 0, 3000));
        TextView first = (TextView) candidates.getChildAt(0);
        assertEquals("中", first.getText().toString());

        // getLeft and getTop are relative to the RecyclerView, so the tap lands on the first
        // candidate through the list's own touch handling.
        tap(candidates, first.getLeft() + first.getWidth() / 2f, first.getTop() + first.getHeight() / 2f);
        JobLogin.idleUntil(() -> false, 200);
        assertEquals("中", field.getText().toString());
    }

    /**
     * Builds ACTION_DOWN now and ACTION_UP 50 ms later at the same point, with no meta state; both
     * events come from MotionEvent's pool and are recycled after dispatch.
     */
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
