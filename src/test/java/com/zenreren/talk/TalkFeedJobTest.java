/*
 * Follows a student from the home screen into a class lesson plan's discussion feed. The tests
 * check the posts, their replies, the publish screen and whom the reply input answers. openFeed
 * goes through the home tile, the plan list, the courseware screen and the popup tool menu,
 * building each activity from the intent the previous one recorded; both tests start from it. The
 * stub platform serves two fixture files and records what the app sends, which the tests read back
 * with JobLogin.kept. Every R.id here resolves through the imported talk module R class.
 */
package com.zenreren.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static platform.stub.JobScreen.findText;
import static platform.stub.JobScreen.shows;
import static platform.stub.JobScreen.texts;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.classlessplan.ui.details.ClassLessonCourseWareDetailsActivity;
import com.zenreren.classlessplan.ui.list.LessonPlanListActivity;
import com.zenreren.homepage.ui.main.AIMainActivity;
import com.zenreren.talk.online.activity.NewTalkListActivity;
import com.zenreren.talk.online.activity.TalkPublishActivity;
import com.zenreren.talk.online.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import platform.stub.JobLogin;
import platform.stub.JobScreen;
import platform.stub.PlatformServer;

/**
 * A class lesson plan's talk button (the tool menu's 讨论, ClassLessonPlanBaseActivity)
 * opens the plan's talk feed (NewTalkListActivity, system 661); it lists the posts and a new post
 * is sent from the publish screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class TalkFeedJobTest {

    /**
     * Stops the stub server and Koin after each test, so that openFeed can start both again.
     */
    @After
    public void tearDown() {
        PlatformServer.stop();
        GlobalContext.INSTANCE.stopKoin();
    }

    /**
     * Home tile 课堂教案, the plan, its courseware, and the tool menu's talk entry: the plan's talk
     * feed.
     */
    private static NewTalkListActivity openFeed() throws Exception {
        // Serves the lesson plan fixture together with the fixture the path to the feed reads.
        JobLogin.start("/platform/lessons.json", "/platform/learnB-jobs.json");
        Activity from = JobLogin.logIn("stu001", "stu123456");
        AIMainActivity.launch(from);
        AIMainActivity home = Robolectric.buildActivity(AIMainActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().visible().get();
        // A fixed 3000 ms wait, using a condition that never holds, so that the home screen can
        // finish loading.
        JobLogin.idleUntil(() -> false, 3000);

        // Home tile 课堂教案, the plan, its courseware.
        JobScreen.tap(home.findViewById(com.zenreren.homepage.R.id.tv_class_lesson));
        LessonPlanListActivity plans = Robolectric.buildActivity(LessonPlanListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().visible().get();
        // Polls for a first row, because plans arrive from the stub after the screen is built.
        RecyclerView rows = plans.findViewById(R.id.recycler_view);
        assertTrue("no plan listed", JobLogin.idleUntil(() -> rows.getChildCount() > 0, 15000));
        JobScreen.tap(rows.getChildAt(0));
        ClassLessonCourseWareDetailsActivity plan = Robolectric.buildActivity(ClassLessonCourseWareDetailsActivity.class,
                shadowOf(plans).getNextStartedActivity()).setup().visible().get();
        // A fixed wait for the courseware screen to load before its toolbar menu is used.
        JobLogin.idleUntil(() -> false, 2000);

        // The tool menu's talk entry.
        View tools = ((Toolbar) plan.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_font_size).getActionView();
        JobScreen.tap(tools.findViewById(R.id.img_more));
        // The menu opens as a PopupWindow, which Robolectric records on the application's shadow,
        // outside the activity's view tree.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        JobScreen.tap(findText(menu.getContentView(), "讨论"));
        // The feed is started for a result, so its intent is read from the for-result record.
        Intent toFeed = shadowOf(plan).getNextStartedActivityForResult().intent;
        assertEquals(NewTalkListActivity.class.getName(), toFeed.getComponent().getClassName());

        NewTalkListActivity feed = Robolectric.buildActivity(NewTalkListActivity.class, toFeed).setup().visible().get();
        return feed;
    }

    @Test
    public void lessonPlanTalkListsPostsAndSendsOne() throws Exception {
        NewTalkListActivity feed = openFeed();
        View screen = feed.getWindow().getDecorView();
        // Waits up to 10 s for the teacher's topic, then checks that the second post is listed
        // too.
        assertTrue("no posts: " + texts(screen), JobLogin.idleUntil(() -> shows(screen, "说说你最好的朋友"), 10000));
        assertTrue(texts(screen), shows(screen, "friend 和 friendly 有什么区别"));
        // The teacher's post has one reply, shown once its replies are opened.
        JobScreen.tap((View) findText(screen, "回复(1)").getParent());
        assertTrue(texts(screen), JobLogin.idleUntil(() -> shows(screen, "王小红: My best friend is Lily."), 3000));

        // 发起讨论: an empty post is refused, a written one is sent.
        JobScreen.tap(feed.findViewById(R.id.rightIv));
        // The publish screen is also started for a result.
        Intent toPublish = shadowOf(feed).getNextStartedActivityForResult().intent;
        TalkPublishActivity publish = Robolectric.buildActivity(TalkPublishActivity.class, toPublish).setup().visible().get();
        // A short fixed wait so that the publish screen settles before its send button is tapped.
        JobLogin.idleUntil(() -> false, 500);
        // The first send, with the field empty, must only raise the refusal toast.
        JobScreen.tap(publish.findViewById(R.id.rightTv));
        assertEquals("你还没有发布内容哦~", ShadowToast.getTextOfLatestToast());
        EditText text = publish.findViewById(R.id.editText);
        text.setText("Lily is my best friend.");
        JobScreen.tap(publish.findViewById(R.id.rightTv));
        // The publish screen finishing is taken as the sign that the post was sent.
        assertTrue("not sent", JobLogin.idleUntil(publish::isFinishing, 10000));
        // kept returns what the stub recorded at this address of system 661. The body must hold
        // the text inside a paragraph tag and the student's id as UserID.
        String sent = JobLogin.kept("661/api/Tutor/AddedTutorQuesTheme?assignmentID=LP001");
        assertTrue(sent, sent.contains(">Lily is my best friend.</p>") && sent.contains("\"UserID\":\"stu001\""));
    }

    /**
     * 回复 on the teacher's post, then 回复 on 王小红's reply under it: the input then answers
     * 王小红, not the post's writer 李老师.
     */
    @Test
    public void replyToACommentAfterReplyingToAPost() throws Exception {
        NewTalkListActivity feed = openFeed();
        View screen = feed.getWindow().getDecorView();
        assertTrue("no posts: " + texts(screen), JobLogin.idleUntil(() -> shows(screen, "说说你最好的朋友"), 10000));
        JobScreen.tap((View) findText(screen, "回复(1)").getParent());
        assertTrue(texts(screen), JobLogin.idleUntil(() -> shows(screen, "王小红: My best friend is Lily."), 3000));
        EditText input = feed.findViewById(R.id.editText);
        // holding finds the reply icon within the row of the teacher's post; its popup then offers
        // 回复.
        JobScreen.tap(holding(findText(screen, "说说你最好的朋友"), R.id.replyIv));
        JobScreen.tap(findText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "回复"));
        // After replying to the post, the hint must name the post's writer.
        assertTrue(String.valueOf(input.getHint()), JobScreen.idle(() -> "回复 李老师".equals(String.valueOf(input.getHint()))));

        // The second 回复 is reached through the reply's comment layout. The hint must now name the
        // reply's writer, so the earlier target must not carry over.
        JobScreen.tap(holding(findText(screen, "王小红: My best friend is Lily."), R.id.commentLayout));
        JobScreen.tap(findText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "回复"));
        assertTrue(String.valueOf(input.getHint()), JobScreen.idle(() -> "回复 王小红".equals(String.valueOf(input.getHint()))));
    }

    /** The view with the id that v lies in, or that the nearest row around v holds. */
    private static View holding(View v, int id) {
        // findViewById searches v and its descendants. Each pass climbs one parent, so the loop
        // stops at the nearest ancestor that holds the id.
        while (v.findViewById(id) == null) {
            v = (View) v.getParent();
        }
        // Returns the match under that ancestor; this is v itself when v carries the id.
        return v.findViewById(id);
    }
}
