package com.zenreren.ai.mark.mark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.ai.mark.R;
import com.zenreren.ai.mark.api.MarkApi;
import com.zenreren.ai.test.base.view.SwipeMenuLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import platform.stub.PlatformServer;

/**
 * Job 64: a teacher opens the marking packages of an exam task (PackageListActivity, as the mark
 * tab and OpenAiTest open it), sees the packages the marking system hands out and taps one to
 * mark it (MarkActivity).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PackageListJobTest {

    private static final String DATA = "{"
            + "\"subSystems\": [\"J00\"],"
            + "\"endpoints\": {\"J00/Page/Tea/MyTask/GetPacks_MP\": {\"total\": 2, \"packBy\": 2, \"packList\": ["
            + "{\"teaId\": \"tea001\", \"packId\": 11, \"packName\": \"第1包\", \"title\": \"主观题\", \"paperId\": \"P1\","
            + " \"progress\": \"\", \"packState\": 1, \"packStateName\": \"未评阅\", \"deletable\": false},"
            + "{\"teaId\": \"tea001\", \"packId\": 12, \"packName\": \"第2包\", \"title\": \"作文\", \"paperId\": \"P2\","
            + " \"progress\": \"3/20\", \"packState\": 2, \"packStateName\": \"评阅中\", \"deletable\": true}]}}"
            + "}";

    @After
    public void tearDown() {
        PlatformServer.stop();
    }

    @Test
    public void teacherSeesPackagesAndOpensOne() throws Exception {
        String address = PlatformServer.start(DATA, 0);
        Application app = RuntimeEnvironment.getApplication();
        // The platform hands out the marking system (J00) under its own prefix.
        MarkApi.initBaseInfo(app, address + "J00/", "token", "tea001");

        Intent intent = new Intent(app, PackageListActivity.class);
        intent.putExtra("TaskId", "T1");
        PackageListActivity activity = Robolectric.buildActivity(PackageListActivity.class, intent).setup().get();

        RecyclerView rv = activity.findViewById(R.id.rv);
        for (int i = 0; i < 50 && !(rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2
                && !rv.getAdapter().getClass().getSimpleName().startsWith("Load")); i++) {
            // The reply arrives on OkHttp's thread; the list replaces the loading row 100 ms later.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("共 2 个阅卷包", ((TextView) activity.findViewById(R.id.tv_sum)).getText().toString());
        assertEquals(2, rv.getAdapter().getItemCount());

        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        View first = rv.getLayoutManager().findViewByPosition(0);
        View second = rv.getLayoutManager().findViewByPosition(1);
        assertNotNull(first);
        assertEquals("第1包", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("评阅", ((TextView) first.findViewById(R.id.tv_btn)).getText().toString());
        // A package the teacher may still give back swipes open a cancel button.
        assertTrue(second instanceof SwipeMenuLayout);
        assertEquals("继续评阅", ((TextView) second.findViewById(R.id.tv_btn)).getText().toString());

        // Tapping the first package opens the marking screen for it.
        long t = SystemClock.uptimeMillis();
        float x = first.getLeft() + first.getWidth() / 2f;
        float y = first.getTop() + first.getHeight() / 2f;
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(MarkActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("T1", started.getStringExtra("TaskId"));
        assertEquals(11, started.getIntExtra("PackId", 0));
        assertEquals(2, started.getIntExtra("PackBy", 0));

        Activity mark = Robolectric.buildActivity(MarkActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(mark.isFinishing());
    }
}
