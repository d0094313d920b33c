package com.zenreren.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.homepage.ui.main.AIMainActivity;
import com.zenreren.homepage.ui.main.personalCenter.sub.notification.MessageNotificationActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import platform.stub.JobLogin;
import platform.stub.JobScreen;
import platform.stub.PlatformServer;

/**
 * The home header's message button opens the message centre (MessageNotificationActivity);
 * its to-do tab lists the student's to-dos from the message system (200) the home was given, and
 * its tabs, pressed by their words, switch to the system messages and back. The
 * notice tab is hidden: the home takes the notice system's (400) address only from an entry with
 * no subject (InitDataUtils), and it asks with the school's subject, so the notice address stays
 * the default one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class MessageCentreJobTest {

    @After
    public void tearDown() {
        PlatformServer.stop();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void listsTodosNoticeTabHidden() throws Exception {
        JobLogin.start("/platform/acc-jobs.json");
        AIMainActivity home = PersonPage.home();

        JobScreen.tap(home.findViewById(R.id.img_message));
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(MessageNotificationActivity.class.getName(), started.getComponent().getClassName());
        MessageNotificationActivity centre = Robolectric.buildActivity(MessageNotificationActivity.class, started).setup().visible().get();
        RecyclerView todos = centre.findViewById(R.id.recycler_view);
        assertTrue("no to-do listed: " + JobScreen.texts(centre.getWindow().getDecorView()),
                JobLogin.idleUntil(() -> JobScreen.shows(todos, "请预习 Unit 4 Reading"), 10000));
        assertEquals(2, todos.getChildCount());
        assertEquals("课后作业", text(todos.getChildAt(0), R.id.tv_msg_system));
        assertEquals("请完成 Unit 3 课后作业", text(todos.getChildAt(0), R.id.tv_msg_content));
        assertEquals("2026-12-20 22:00 截止", text(todos.getChildAt(0), R.id.tv_msg_time));
        assertEquals("课前预习", text(todos.getChildAt(1), R.id.tv_msg_system));
        assertEquals("2026-12-18 20:00 截止", text(todos.getChildAt(1), R.id.tv_msg_time));

        assertEquals(View.GONE, centre.findViewById(R.id.tv_notification).getVisibility());

        // The tabs by their words: the system messages, then back to the to-dos.
        View screen = centre.getWindow().getDecorView();
        JobLogin.idleUntil(() -> false, 600);
        JobScreen.tap(JobScreen.findText(screen, "系统消息"));
        assertTrue("no system message: " + JobScreen.texts(screen),
                JobLogin.idleUntil(() -> JobScreen.shows(screen, "平台将于 12 月 20 日晚维护"), 10000));
        assertFalse(JobScreen.shows(screen, "请预习 Unit 4 Reading"));
        JobLogin.idleUntil(() -> false, 600);
        JobScreen.tap(JobScreen.findText(screen, "待办事项"));
        assertTrue(JobLogin.idleUntil(() -> JobScreen.shows(screen, "请预习 Unit 4 Reading"), 10000));
        assertFalse(JobScreen.shows(screen, "平台将于 12 月 20 日晚维护"));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
