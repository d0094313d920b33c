package com.zenreren.ai.mark.mark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static platform.stub.JobScreen.findText;
import static platform.stub.JobScreen.idle;
import static platform.stub.JobScreen.layout;
import static platform.stub.JobScreen.shows;
import static platform.stub.JobScreen.texts;

import android.Manifest;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.ai.mark.R;
import com.zenreren.ai.test.base.view.SwipeMenuLayout;
import com.zenreren.ai.test.org.MsgMainActivity;
import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.teacher.TeaHome;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job F64: from the teacher home's AI exam tile, the marking page lists the teacher's marking
 * tasks; a task the teacher marks in opens its packages (PackageListActivity), and a package opens
 * the marking screen with the paper's numbering (paper structure) and the students' answers
 * beside the standard answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class PackageListJobTest {

    @After
    public void tearDown() {
        TeaHome.close();
    }

    @Test
    public void packageOpensMarkingWithPaperAndAnswers() throws Exception {
        MsgMainActivity main = TeaHome.examTile("/platform/exam-jobs.json", "/platform/tea-jobs.json");
        RecyclerView tasks = markPage(main);
        TeaHome.tapRow(tasks, "期中测试阅卷");
        PackageListActivity packs = TeaHome.start(PackageListActivity.class, TeaHome.next(main));

        View screen = packs.getWindow().getDecorView();
        assertTrue(texts(screen), idle(() -> shows(screen, "第2包")));
        assertEquals("共 2 个阅卷包", ((TextView) packs.findViewById(R.id.tv_sum)).getText().toString());
        RecyclerView rv = packs.findViewById(R.id.rv);
        View first = rv.getLayoutManager().findViewByPosition(0);
        View second = rv.getLayoutManager().findViewByPosition(1);
        assertEquals("第1包", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("评阅", ((TextView) first.findViewById(R.id.tv_btn)).getText().toString());
        // A package the teacher may still give back swipes open a cancel button.
        assertTrue(second instanceof SwipeMenuLayout);
        assertEquals("继续评阅", ((TextView) second.findViewById(R.id.tv_btn)).getText().toString());

        // The user allows storage when the marking screen asks for it.
        shadowOf(packs.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(rv, first);
        MarkActivity mark = TeaHome.start(MarkActivity.class, TeaHome.next(packs));
        View marking = mark.getWindow().getDecorView();
        assertTrue(texts(marking), idle(() -> shows(marking, "He like read books.")));
        // The first student's page: their answers under the paper's own numbers, beside the standard answers.
        assertNotNull(findText(marking, "张小明"));
        assertNotNull(texts(marking), findText(marking, "26. "));
        assertNotNull(findText(marking, "He likes reading."));
        assertNotNull(findText(marking, "第1包"));
    }

    /** The exam tile's marking page (its right tab), once its tasks are listed. */
    private static RecyclerView markPage(MsgMainActivity main) throws InterruptedException {
        Fragment tea = main.getSupportFragmentManager().getFragments().get(0);
        View page = main.getWindow().getDecorView();
        assertTrue(texts(page), idle(() -> shows(page, "八年级英语单元测试")));
        View bar = tea.getView().findViewById(com.zenreren.ai.test.R.id.v_tab);
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() * 3 / 4f, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, bar.getWidth() * 3 / 4f, bar.getHeight() / 2f, 0));
        RecyclerView[] rv = new RecyclerView[1];
        assertTrue(texts(page), idle(() -> {
            Fragment f = tea.getChildFragmentManager().findFragmentByTag("f1");
            if (f == null || f.getView() == null) {
                return false;
            }
            rv[0] = f.getView().findViewById(com.zenreren.ai.test.R.id.rv);
            layout(rv[0]);
            return findText(rv[0], "期中测试阅卷") != null;
        }));
        return rv[0];
    }

    private static void tap(RecyclerView rv, View row) {
        long t = SystemClock.uptimeMillis();
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
