package com.zenreren.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static platform.stub.JobScreen.findText;
import static platform.stub.JobScreen.idle;
import static platform.stub.JobScreen.layout;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.ai.test.org.MsgMainActivity;
import com.zenreren.homepage.ui.main.AIMainActivity;
import com.zenreren.homepage.ui.teacher.TeaMainActivity;

import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;

import platform.stub.JobLogin;
import platform.stub.JobScreen;
import platform.stub.PlatformServer;

/**
 * For teacher job tests on the real App: logs the sample teacher in, opens the home the app picks
 * for a teacher (TeaMainActivity, which sets the sub-system addresses, class lists and tokens),
 * and follows the screens each tap starts. {@link #close()} in @After ends them all.
 */
public final class TeaHome {

    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private TeaHome() {
    }

    /** The teacher home once its base info and its recommended tasks have loaded. */
    public static TeaMainActivity open(String... dataFiles) throws Exception {
        // Storage is there, as on a device.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        JobLogin.start(dataFiles);
        Activity from = JobLogin.logIn("tea001", "tea123456");
        AIMainActivity.launch(from);
        TeaMainActivity home = start(TeaMainActivity.class, next(from));
        // The feed loads once the home has its base info: then it lists tasks or says there are none.
        RecyclerView tasks = home.findViewById(R.id.recycler_view_task);
        View screen = home.getWindow().getDecorView();
        assertTrue("home not loaded", JobLogin.idleUntil(
                () -> tasks.getChildCount() > 0 || findText(screen, "暂无推荐任务") != null, 15000));
        return home;
    }

    /** The home's AI exam tile opened: the exam system's track and marking pages. */
    public static MsgMainActivity examTile(String... dataFiles) throws Exception {
        TeaMainActivity home = open(dataFiles);
        return press(home, home.findViewById(R.id.tv_ai_exam), MsgMainActivity.class);
    }

    /** The AI exam tile's marking page (its right tab), once it lists the task; returns its list. */
    public static RecyclerView markPage(MsgMainActivity main, String task) throws InterruptedException {
        Fragment tea = main.getSupportFragmentManager().getFragments().get(0);
        assertTrue("no exam page", idle(() -> {
            Fragment f = tea.getChildFragmentManager().findFragmentByTag("f0");
            return f != null && f.getView() != null;
        }));
        layout(main.getWindow().getDecorView());
        View bar = tea.getView().findViewById(com.zenreren.ai.test.R.id.v_tab);
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() * 3 / 4f, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, bar.getWidth() * 3 / 4f, bar.getHeight() / 2f, 0));
        RecyclerView[] rv = new RecyclerView[1];
        assertTrue("no marking task " + task, idle(() -> {
            Fragment f = tea.getChildFragmentManager().findFragmentByTag("f1");
            if (f == null || f.getView() == null) {
                return false;
            }
            rv[0] = f.getView().findViewById(com.zenreren.ai.test.R.id.rv);
            layout(rv[0]);
            return findText(rv[0], task) != null;
        }));
        return rv[0];
    }

    /** Builds the started screen as the system does and keeps it to be ended by {@link #close()}. */
    public static <T extends Activity> T start(Class<T> type, Intent started) {
        assertEquals(type.getName(), started.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(type, started).setup();
        OPENED.add(0, c);
        return c.get();
    }

    /** The next screen started, past the permission requests screens make first. */
    public static Intent next(Activity from) {
        Intent started = shadowOf(from).getNextStartedActivity();
        while (started != null && started.getComponent() == null) {
            started = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), started);
        return started;
    }

    /** Presses a view after the screens' 500 ms double-press guard and opens the screen it started. */
    public static <T extends Activity> T press(Activity on, View view, Class<T> expected) throws Exception {
        JobLogin.idleUntil(() -> false, 600);
        JobScreen.tap(view);
        JobLogin.idleUntil(() -> shadowOf(on).peekNextStartedActivity() != null, 5000);
        return start(expected, next(on));
    }

    /** Taps a list row where it shows the text (a touch, as row listeners read touches). */
    public static void tapRow(RecyclerView list, String text) throws InterruptedException {
        layout(list);
        View shown = findText(list, text);
        assertNotNull("no row " + text, shown);
        tapIn(list, shown);
    }

    /** Touches a view inside a list: rows compare raw (window) positions, the list its own. */
    public static void tapIn(RecyclerView list, View view) throws InterruptedException {
        Rect onScreen = new Rect();
        view.getGlobalVisibleRect(onScreen);
        Rect inList = new Rect(0, 0, view.getWidth(), view.getHeight());
        list.offsetDescendantRectToMyCoords(view, inList);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, onScreen.centerX(), onScreen.centerY(), 0);
            e.setLocation(inList.centerX(), inList.centerY());
            list.dispatchTouchEvent(e);
        }
        idle(() -> false);
    }

    /** Ends the screens opened here, the stand-in and Koin (App starts it once per process). */
    public static void close() {
        for (ActivityController<?> c : OPENED) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException e) {
                // A screen that finished itself is already gone.
            }
        }
        OPENED.clear();
        PlatformServer.stop();
        GlobalContext.INSTANCE.stopKoin();
    }
}
