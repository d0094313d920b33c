package com.zenreren.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.homepage.ui.main.personalCenter.PersonActivity;
import com.zenreren.publiclib.constants.HttpConnectionConstants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import platform.stub.JobLogin;
import platform.stub.PlatformServer;
import com.zenreren.homepage.ui.main.personalCenter.sub.notification.MessageNotificationActivity;
import com.zenreren.homepage.ui.main.personalCenter.sub.notification.NoticeDetailsActivity;

/**
 * Job B20: the personal centre's "消息通知" opens the message centre (MessageNotificationActivity);
 * the to-do tab lists the student's to-dos, the notice tab the school's notices, and a notice
 * opens its details (NoticeDetailsActivity).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageCentreJobTest {

    @After
    public void tearDown() {
        PlatformServer.stop();
    }

    @Test
    public void todosAndNoticeDetails() throws Exception {
        String address = JobLogin.start("/platform/person-jobs.json");
        JobLogin.keepCourseClasses(JobLogin.logIn("stu001", "stu123456"));
        HttpConnectionConstants.pushUrl = address + "200/";
        HttpConnectionConstants.notificationUrl = address + "400/";
        PersonActivity person = PersonPage.open();

        Intent started = PersonPage.press(person, "消息通知");
        assertEquals(MessageNotificationActivity.class.getName(), started.getComponent().getClassName());
        MessageNotificationActivity centre = Robolectric.buildActivity(MessageNotificationActivity.class, started).setup().visible().get();
        assertTrue("no to-do listed", JobLogin.idleUntil(() -> firstRow(centre).equals("请完成 Unit 3 课后作业"), 10000));

        JobLogin.idleUntil(() -> false, 600);
        centre.findViewById(R.id.tv_notification).performClick();
        assertTrue("no notice listed", JobLogin.idleUntil(() -> firstRow(centre).equals("期末考试安排"), 10000));
        visibleList(centre).getChildAt(0).performClick();
        Intent details = shadowOf(centre).getNextStartedActivity();
        assertEquals(NoticeDetailsActivity.class.getName(), details.getComponent().getClassName());
        NoticeDetailsActivity notice = Robolectric.buildActivity(NoticeDetailsActivity.class, details).setup().get();
        assertTrue(JobLogin.idleUntil(() -> "教务处".contentEquals(((TextView) notice.findViewById(R.id.tv_teacher)).getText()), 10000));
        assertEquals("期末考试安排", ((TextView) notice.findViewById(R.id.tv_title)).getText().toString());
    }

    /** The list of the tab showing now. */
    private static RecyclerView visibleList(MessageNotificationActivity centre) {
        for (androidx.fragment.app.Fragment tab : centre.getSupportFragmentManager().getFragments()) {
            if (tab.isVisible()) {
                return tab.requireView().findViewById(R.id.recycler_view);
            }
        }
        return null;
    }

    private static String firstRow(MessageNotificationActivity centre) {
        RecyclerView list = visibleList(centre);
        if (list == null || list.getChildCount() == 0) {
            return "";
        }
        return ((TextView) list.getChildAt(0).findViewById(R.id.tv_msg_content)).getText().toString();
    }
}
