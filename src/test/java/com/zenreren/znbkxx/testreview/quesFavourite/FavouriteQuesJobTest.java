/*
 * Walks a logged-in student from the home screen through the person centre and 我的收藏 to the 错题本
 * tab. Each next screen is built with Robolectric from the intent the previous one started. The
 * first test cancels and then confirms deleting the second of three favourites, checks the rows
 * left and the delete request, then opens the last row and checks the question screen. The second
 * test parses the delete body to check that its fields sit at the top level. Small helpers lay the
 * list out and read its favourite rows by view ID.
 */
package com.zenreren.znbkxx.testreview.quesFavourite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.homepage.ui.main.AIMainActivity;
import com.zenreren.homepage.ui.main.personalCenter.PersonActivity;
import com.zenreren.homepage.ui.main.personalCenter.sub.myCollection.MyCollectionActivity;
import com.zenreren.znbkxx.testreview.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import platform.stub.JobLogin;
import platform.stub.JobScreen;
import platform.stub.PlatformServer;

/**
 * Person centre → 我的收藏 → 错题本 lists the student's favourite questions; deleting one
 * takes that row off the list (and tells the platform), and a row opens its favourite question.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class FavouriteQuesJobTest {

    @After
    public void tearDown() {
        PlatformServer.stop();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void favouritesDeleteAndOpen() throws Exception {
        // Each test starts the stub from the layout-jobs fixture and logs in as stu001 on its own.
        JobLogin.start("/platform/layout-jobs.json");
        Activity from = JobLogin.logIn("stu001", "stu123456");
        AIMainActivity.launch(from);
        AIMainActivity home = Robolectric.buildActivity(AIMainActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().visible().get();
        // The home asks the platform for its sub-systems first.
        JobLogin.idleUntil(() -> false, 3000);
        JobScreen.tap(home.findViewById(com.zenreren.homepage.R.id.rl_user));
        PersonActivity person = Robolectric.buildActivity(PersonActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().visible().get();
        JobLogin.idleUntil(() -> false, 500);
        RecyclerView tools = person.findViewById(com.zenreren.homepage.R.id.person_tool)
                .findViewById(com.zenreren.homepage.R.id.recyclerView);
        JobScreen.layout(tools);
        JobScreen.tap(JobScreen.findText(tools, "我的收藏"));
        // Robolectric only records the started intent; the collection screen is built from it
        // here, after checking that the tap aimed at MyCollectionActivity.
        Intent started = shadowOf(person).getNextStartedActivity();
        assertEquals(MyCollectionActivity.class.getName(), started.getComponent().getClassName());
        MyCollectionActivity collections = Robolectric.buildActivity(MyCollectionActivity.class, started)
                .setup().visible().get();
        View tabs = collections.findViewById(com.zenreren.homepage.R.id.tl_indicator);
        JobScreen.tap(((View) JobScreen.findText(tabs, "错题本")));

        // The list is looked up inside the lambda and kept in list[0], because a lambda cannot
        // assign a local variable.
        RecyclerView[] list = new RecyclerView[1];
        assertTrue("no favourite listed", JobScreen.idle(() -> (list[0] = collections.findViewById(R.id.rvMyNote)) != null
                && names(list[0]).size() == 3));
        assertEquals(List.of("单项选择", "完形填空", "单项选择"), names(list[0]));
        // Index 1 is the second of the three favourites; its time identifies the row that is
        // deleted below.
        assertEquals("2026-12-02 11:30", ((TextView) row(list[0], 1).findViewById(R.id.tv_time)).getText().toString());

        // Delete the second favourite: the dialog asks; 取消 keeps it, 删除 takes it off.
        JobScreen.tap(row(list[0], 1).findViewById(R.id.tv_delete));
        Dialog asked = ShadowDialog.getLatestDialog();
        Button cancel = asked.findViewById(com.zenreren.znbkk.base.R.id.sbtn_cancel);
        assertEquals("取消", cancel.getText().toString());
        JobScreen.tap(cancel);
        // The row is drawn again (its change runs as an animation) and stays.
        JobScreen.idle(() -> !asked.isShowing() && names(list[0]).size() == 3);
        assertEquals(List.of("单项选择", "完形填空", "单项选择"), names(list[0]));
        JobScreen.tap(row(list[0], 1).findViewById(R.id.tv_delete));
        // A fresh dialog is taken after the second tap instead of reusing the cancelled one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Button delete = dialog.findViewById(com.zenreren.znbkk.base.R.id.sbtn_delect);
        assertEquals("删除", delete.getText().toString());
        JobScreen.tap(delete);
        // Worked case: three rows minus the second leaves two, whose times are those of the first
        // and third, so deleting any other row fails the times check.
        assertTrue("row not removed", JobScreen.idle(() -> !dialog.isShowing() && names(list[0]).size() == 2));
        assertEquals(List.of("2026-12-01 10:00", "2026-12-03 09:15"), times(list[0]));
        String sent = JobLogin.kept("640/api/Mobile/W_ZNBK_DeletedFavourite");
        // The raw body is only matched as text here: FQ2 with Flag 0.
        assertTrue(sent, sent.contains("\"QuesID\":\"FQ2\"") && sent.contains("\"Flag\":0"));

        // The last row opens its question.
        JobLogin.idleUntil(() -> false, 600);
        // After the delete two rows remain, so index 1 is now the last favourite, the one that was
        // third before.
        JobScreen.tap(row(list[0], 1));
        started = shadowOf(collections).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(AibkQuesFavouriteActivity.class.getName(), started.getComponent().getClassName());
        AibkQuesFavouriteActivity question = Robolectric.buildActivity(AibkQuesFavouriteActivity.class, started)
                .setup().visible().get();
        View screen = question.getWindow().getDecorView();
        // The question: its stem (the blank drawn as a line), its three options and the analysis.
        assertTrue(JobScreen.texts(screen), JobScreen.idle(() -> JobScreen.shows(screen, "1.  —Is this your book? —Yes, it")));
        assertFalse(question.isFinishing());
        assertEquals("单项选择", ((TextView) question.findViewById(R.id.MTvQuesName)).getText().toString());
        // A hidden RlGifLoading, together with the screen not finishing, shows that loading ended
        // with the question in place.
        assertEquals(View.GONE, question.findViewById(R.id.RlGifLoading).getVisibility());
        RecyclerView options = question.findViewById(com.zenreren.answer.R.id.option_component)
                .findViewById(com.zenreren.answer.R.id.recycler_view);
        // Options are read from the answer component's own list, in child order.
        assertEquals(List.of("are", "is", "am"), column(options, com.zenreren.answer.R.id.tv_content));
        assertTrue(JobScreen.texts(screen), JobScreen.shows(screen, "this 指代 book，回答用 it is。"));
    }

    @Test
    public void deletedFavouriteIsSentAsItsOwnFields() throws Exception {
        JobLogin.start("/platform/layout-jobs.json");
        Activity from = JobLogin.logIn("stu001", "stu123456");
        AIMainActivity.launch(from);
        AIMainActivity home = Robolectric.buildActivity(AIMainActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().visible().get();
        JobLogin.idleUntil(() -> false, 3000);
        JobScreen.tap(home.findViewById(com.zenreren.homepage.R.id.rl_user));
        PersonActivity person = Robolectric.buildActivity(PersonActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().visible().get();
        JobLogin.idleUntil(() -> false, 500);
        RecyclerView tools = person.findViewById(com.zenreren.homepage.R.id.person_tool)
                .findViewById(com.zenreren.homepage.R.id.recyclerView);
        JobScreen.layout(tools);
        JobScreen.tap(JobScreen.findText(tools, "我的收藏"));
        MyCollectionActivity collections = Robolectric.buildActivity(MyCollectionActivity.class,
                shadowOf(person).getNextStartedActivity()).setup().visible().get();
        JobScreen.tap(((View) JobScreen.findText(collections.findViewById(com.zenreren.homepage.R.id.tl_indicator), "错题本")));
        RecyclerView[] list = new RecyclerView[1];
        assertTrue("no favourite listed", JobScreen.idle(() -> (list[0] = collections.findViewById(R.id.rvMyNote)) != null
                && names(list[0]).size() == 3));

        JobScreen.tap(row(list[0], 1).findViewById(R.id.tv_delete));
        JobScreen.tap(ShadowDialog.getLatestDialog().findViewById(com.zenreren.znbkk.base.R.id.sbtn_delect));
        String path = "640/api/Mobile/W_ZNBK_DeletedFavourite";
        assertTrue("nothing sent", JobScreen.idle(() -> !JobLogin.kept(path).isEmpty()));
        // The platform reads the question and the flag from the body's own fields, not from an
        // object wrapped around them.
        JsonObject sent = JsonParser.parseString(JobLogin.kept(path)).getAsJsonObject();
        // has() looks only at top-level names, so a body that nests the two fields under another
        // object fails here before the values are read.
        assertTrue(sent.toString(), sent.has("QuesID") && sent.has("Flag"));
        assertEquals("FQ2", sent.get("QuesID").getAsString());
        assertEquals(0, sent.get("Flag").getAsInt());
    }

    /** The favourite rows (the list's first and last rows are its refresh and load-more rows). */
    private static View row(RecyclerView list, int index) {
        JobScreen.layout(list);
        List<View> rows = new ArrayList<>();
        // Children without a tv_name are skipped, so index counts favourites only: with children
        // refresh, A, B, C, load-more, index 1 gives B. An index past the last favourite throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.tv_name) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows.get(index);
    }

    private static List<String> names(RecyclerView list) {
        return column(list, R.id.tv_name);
    }

    private static List<String> times(RecyclerView list) {
        return column(list, R.id.tv_time);
    }

    /**
     * Collects the text of the given view from each child that has one, in child order; children
     * without it are skipped, and if none has it the list is empty.
     */
    private static List<String> column(RecyclerView list, int id) {
        JobScreen.layout(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }
}
