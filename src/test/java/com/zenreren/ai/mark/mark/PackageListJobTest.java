package com.zenreren.ai.mark.mark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static platform.stub.JobScreen.idle;
import static platform.stub.JobScreen.shows;
import static platform.stub.JobScreen.texts;

import android.Manifest;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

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
 * From the teacher home's AI exam tile, the marking page lists the teacher's marking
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
        PackageListActivity packs = openPackages();
        RecyclerView rv = packs.findViewById(R.id.rv);
        View first = rv.getLayoutManager().findViewByPosition(0);
        View second = rv.getLayoutManager().findViewByPosition(1);
        assertEquals("共 2 个阅卷包", ((TextView) packs.findViewById(R.id.tv_sum)).getText().toString());
        assertEquals("第1包", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("评阅", ((TextView) first.findViewById(R.id.tv_btn)).getText().toString());
        // A package the teacher may still give back swipes open a cancel button.
        assertTrue(second instanceof SwipeMenuLayout);
        assertEquals("继续评阅", ((TextView) second.findViewById(R.id.tv_btn)).getText().toString());

        MarkActivity mark = openPack(packs, 0);
        View marking = mark.getWindow().getDecorView();
        assertTrue(texts(marking), idle(() -> shows(marking, "He like read books.")));
        // The first student's page: their answers under the paper's own numbers, beside the standard answers.
        assertTrue(shows(marking, "张小明"));
        assertTrue(texts(marking), shows(marking, "26. "));
        assertTrue(shows(marking, "He likes reading."));
        assertTrue(shows(marking, "第1包"));
    }

    /** Packages the platform answers without data show the load failure, and the app goes on. */
    @Test
    public void packagesWithoutDataShowFailure() throws Exception {
        MsgMainActivity main = TeaHome.examTile("/platform/exam-jobs.json", "/platform/tea-jobs.json",
                "/platform/mark-nopacks-jobs.json");
        TeaHome.tapRow(TeaHome.markPage(main, "期中测试阅卷"), "期中测试阅卷");
        PackageListActivity packs = TeaHome.start(PackageListActivity.class, TeaHome.next(main));
        View screen = packs.getWindow().getDecorView();
        assertTrue(texts(screen), idle(() -> shows(screen, "好像出了点问题~")));
        assertTrue(shows(screen, "共 * 个评阅包"));
    }

    /** The home's AI exam tile, its marking page and the packages of 期中测试阅卷 (data tea-jobs.json). */
    static PackageListActivity openPackages() throws Exception {
        MsgMainActivity main = TeaHome.examTile("/platform/exam-jobs.json", "/platform/tea-jobs.json");
        TeaHome.tapRow(TeaHome.markPage(main, "期中测试阅卷"), "期中测试阅卷");
        PackageListActivity packs = TeaHome.start(PackageListActivity.class, TeaHome.next(main));
        View screen = packs.getWindow().getDecorView();
        assertTrue(texts(screen), idle(() -> shows(screen, "第2包")));
        return packs;
    }

    /** Taps the package's row; the user allows storage when the marking screen asks for it. */
    static MarkActivity openPack(PackageListActivity packs, int position) {
        shadowOf(packs.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView rv = packs.findViewById(R.id.rv);
        View row = rv.getLayoutManager().findViewByPosition(position);
        long t = SystemClock.uptimeMillis();
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        return TeaHome.start(MarkActivity.class, TeaHome.next(packs));
    }
}
