package com.zenreren.ai.mark.mark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static platform.stub.JobScreen.idle;
import static platform.stub.JobScreen.shows;
import static platform.stub.JobScreen.texts;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.ai.test.org.MsgMainActivity;
import com.zenreren.ai.test.player.IjkPlayerActivity;
import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.teacher.TeaHome;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import platform.stub.JobLogin;
import platform.stub.JobScreen;

/**
 * A student's answers in the marking screen (a pack of the exam tile's marking page): the
 * video answer's play button opens the player on the answer's video, and a text answer's 添加批注
 * opens the notes on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class MarkAnswerJobTest {

    @After
    public void tearDown() {
        TeaHome.close();
    }

    @Test
    public void answerTapsOpenPlayerAndNotes() throws Exception {
        // 期中测试阅卷's second pack, as the exam tile's marking page lists it.
        MarkActivity mark = PackageListJobTest.openPack(PackageListJobTest.openPackages(), 1);
        View screen = mark.getWindow().getDecorView();
        assertTrue(texts(screen), idle(() -> shows(screen, "I like read books.")));

        // The video answer plays on the player screen, from the stand-in's address.
        String video = JobLogin.address + "J00/Files/stu001-103.mp4";
        JobScreen.tap(mark.findViewById(com.zenreren.ai.mark.R.id.iv_play));
        Intent started = shadowOf(mark).getNextStartedActivity();
        assertEquals(IjkPlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(video, started.getStringExtra("VideoPath"));
        // Only that address has a video (65 s): the player shows its length once its view opened it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(65000, 0));
        IjkPlayerActivity player = TeaHome.start(IjkPlayerActivity.class, started);
        JobScreen.tap(player.findViewById(com.zenreren.ai.test.player.R.id.iv_play));
        TextView total = player.findViewById(com.zenreren.ai.test.player.R.id.tv_total);
        assertTrue(idle(() -> "01:05".equals(total.getText().toString())));

        // A text answer's 添加批注 opens its notes: the answer with the teacher's note on it.
        View addNote = mark.findViewById(com.zenreren.ai.mark.R.id.tv_add_notes);
        assertEquals(View.VISIBLE, addNote.getVisibility());
        JobScreen.tap(addNote);
        started = shadowOf(mark).getNextStartedActivity();
        assertEquals(NotesActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("I like read books.", started.getStringExtra("AnswerString"));
        assertEquals("102", started.getStringExtra("PointIndex"));
        NotesActivity notesScreen = TeaHome.start(NotesActivity.class, started);
        View notes = notesScreen.getWindow().getDecorView();
        assertTrue(texts(notes), idle(() -> shows(notes, "应为reading")));
        assertTrue(shows(notes, "批注"));
        WebView page = (WebView) ((ViewGroup) notesScreen.findViewById(com.zenreren.ai.mark.R.id.layout_split)).getChildAt(0);
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("I like ") && html.contains("id=\"span_1\">read</span>"));
    }

    /**
     * The notes of a text answer show again after the screen is turned (made again, with its
     * view model kept).
     */
    @Test
    public void notesShowAgainAfterTurning() throws Exception {
        MarkActivity mark = PackageListJobTest.openPack(PackageListJobTest.openPackages(), 1);
        View screen = mark.getWindow().getDecorView();
        assertTrue(texts(screen), idle(() -> shows(screen, "I like read books.")));
        JobScreen.tap(mark.findViewById(com.zenreren.ai.mark.R.id.tv_add_notes));
        Intent started = shadowOf(mark).getNextStartedActivity();
        assertEquals(NotesActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<NotesActivity> notes = Robolectric.buildActivity(NotesActivity.class, started).setup();
        try {
            View first = notes.get().getWindow().getDecorView();
            assertTrue(texts(first), idle(() -> shows(first, "应为reading")));
            notes.recreate();
            View turned = notes.get().getWindow().getDecorView();
            assertTrue(texts(turned), idle(() -> shows(turned, "应为reading")));
        } finally {
            notes.pause().stop().destroy();
        }
    }

    /**
     * The score field keeps the marking system's one decimal: a score the keyboard enters with
     * two decimals is refused, one with a single decimal is taken.
     */
    @Test
    public void scoreWithTwoDecimalsIsRefused() throws Exception {
        MarkActivity mark = PackageListJobTest.openPack(PackageListJobTest.openPackages(), 1);
        View screen = mark.getWindow().getDecorView();
        assertTrue(texts(screen), idle(() -> shows(screen, "I like read books.")));
        EditText score = mark.findViewById(com.zenreren.ai.mark.R.id.et_input);
        assertTrue(score.isEnabled());
        score.requestFocus();
        InputConnection keyboard = score.onCreateInputConnection(new EditorInfo());
        keyboard.commitText("1.25", 1);
        assertEquals("", score.getText().toString());
        keyboard.commitText("1.5", 1);
        assertEquals("1.5", score.getText().toString());
    }

    /**
     * A package no teacher has taken opens read-only; after 开始评阅 the teacher marks an
     * objective answer 对 and saves, and the platform keeps its full mark.
     */
    @Test
    public void objectiveMarkAfterStartIsSaved() throws Exception {
        MsgMainActivity main = TeaHome.examTile("/platform/exam-jobs.json", "/platform/tea-jobs.json",
                "/platform/mark-start-jobs.json");
        TeaHome.tapRow(TeaHome.markPage(main, "期中测试阅卷"), "期中测试阅卷");
        PackageListActivity packs = TeaHome.start(PackageListActivity.class, TeaHome.next(main));
        View list = packs.getWindow().getDecorView();
        assertTrue(texts(list), idle(() -> shows(list, "第3包")));
        MarkActivity mark = PackageListJobTest.openPack(packs, 0);
        View screen = mark.getWindow().getDecorView();
        assertTrue(texts(screen), idle(() -> shows(screen, "张小明")));
        RadioButton right = mark.findViewById(com.zenreren.ai.mark.R.id.rb_right);
        assertFalse(right.isEnabled());

        JobScreen.tap(mark.findViewById(com.zenreren.ai.mark.R.id.tv_btn_bottom));
        assertTrue(idle(right::isEnabled));
        JobScreen.tap(right);
        JobScreen.tap(mark.findViewById(com.zenreren.ai.test.base.R.id.iv_right_1));
        String kept = "J00/Page/Tea/MarkPaper/GetSubmit_MP";
        assertTrue(JobLogin.kept(kept), idle(() -> JobLogin.kept(kept).matches(".*\"pointIndex\":301,\"score\":2(\\.0)?[,}].*")));
    }

    /**
     * Marking by question: the teacher picks another student's question in the navigation and
     * leaves the screen at once; the app goes on when the page turn's wait is over.
     */
    @Test
    public void leavingRightAfterPickingAnotherStudentsQuestion() throws Exception {
        MsgMainActivity main = TeaHome.examTile("/platform/exam-jobs.json", "/platform/tea-jobs.json",
                "/platform/mark-ques-jobs.json");
        TeaHome.tapRow(TeaHome.markPage(main, "期中测试阅卷"), "期中测试阅卷");
        PackageListActivity packs = TeaHome.start(PackageListActivity.class, TeaHome.next(main));
        View list = packs.getWindow().getDecorView();
        assertTrue(texts(list), idle(() -> shows(list, "第5包")));
        MarkActivity mark = PackageListJobTest.openPack(packs, 0);
        View screen = mark.getWindow().getDecorView();
        assertTrue(texts(screen), idle(() -> shows(screen, "He like read books.")));
        JobScreen.tap(mark.findViewById(com.zenreren.ai.mark.R.id.layout_index));
        TeaHome.tapRow(mark.findViewById(com.zenreren.ai.mark.R.id.rv_navigation_list), "王小红");
        RecyclerView items = mark.findViewById(com.zenreren.ai.mark.R.id.rv_navigation_content);
        View second = items.getLayoutManager().findViewByPosition(1);
        float x = second.getLeft() + second.getWidth() / 2f;
        float y = second.getTop() + second.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        items.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        items.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The teacher leaves at once, before the page turn's 300 ms wait is over.
        TeaHome.close();
        idle(() -> false);
    }
}
