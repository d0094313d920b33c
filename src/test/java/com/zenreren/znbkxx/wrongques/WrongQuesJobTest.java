package com.zenreren.znbkxx.wrongques;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static platform.stub.JobScreen.shows;
import static platform.stub.JobScreen.texts;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.homepage.ui.main.AIMainActivity;
import com.zenreren.znbkxx.testreview.PaperPages;
import com.zenreren.znbkxx.testreview.quesWrong.AibkWrongQuesActivity;
import com.zenreren.znbkxx.wrongques.fragment.WrongQuesReviewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.zenreren.teacher.TeaHome;

import platform.stub.JobLogin;
import platform.stub.JobScreen;
import platform.stub.PlatformServer;

/**
 * The student home's 错题本 tile opens the wrong-question book with the student's counts
 * and, per reason, the question types and their numbers; a type opens its questions, the first one
 * shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class WrongQuesJobTest {

    @After
    public void tearDown() {
        PlatformServer.stop();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void tileOpensBookAndTypeOpensQuestions() throws Exception {
        AIMainActivity home = PaperPages.student("/platform/paperTests-jobs.json");
        WrongQuesReviewActivity book = openBook(home);

        // The platform's counts, and the reasons as tabs with their numbers of questions.
        assertEquals("4", ((TextView) book.findViewById(R.id.tv_digit)).getText().toString());
        assertEquals("新增1道", ((TextView) book.findViewById(R.id.tv_num_add)).getText().toString());
        assertEquals("1", ((TextView) book.findViewById(R.id.tv_num_finish)).getText().toString());
        TabLayout reasons = book.findViewById(R.id.tbl_wrong);
        assertEquals(3, reasons.getTabCount());
        assertEquals("知识点未掌握", ((TextView) reasons.getTabAt(1).getCustomView().findViewById(R.id.tv_wrong_type)).getText().toString());
        assertEquals("1", ((TextView) reasons.getTabAt(1).getCustomView().findViewById(R.id.tv_num)).getText().toString());

        // The first reason (难题) lists its two types with their numbers of questions.
        RecyclerView types = types(book);
        assertEquals(2, types.getChildCount());
        assertEquals("单项选择", ((TextView) types.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("2道", ((TextView) types.getChildAt(0).findViewById(R.id.tv_single)).getText().toString());
        assertEquals("阅读理解", ((TextView) types.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("1道", ((TextView) types.getChildAt(1).findViewById(R.id.tv_single)).getText().toString());

        // 单项选择 opens its questions on the first, whose detail the platform gives.
        JobScreen.tap(types.getChildAt(0));
        AibkWrongQuesActivity page = TeaHome.start(AibkWrongQuesActivity.class, TeaHome.next(book));
        assertEquals("单项选择（第1/2题）", ((TextView) page.findViewById(
                com.zenreren.znbkxx.testreview.R.id.tv_child_index)).getText().toString());
        View screen = page.getWindow().getDecorView();
        assertTrue("no question shown: " + texts(screen), JobLogin.idleUntil(() -> JobScreen.later() &&
                PaperPages.webShows(screen, "—Where is Tom? —He ___ in the library."), 15000));
        assertTrue(texts(screen), shows(screen, "is reading"));
        assertEquals("难题", ((TextView) page.findViewById(com.zenreren.znbkxx.testreview.R.id.btn_reason)).getText().toString());
    }

    /** The book, from the home's 错题本 tile, once the platform's counts are shown. */
    public static WrongQuesReviewActivity openBook(AIMainActivity home) throws Exception {
        WrongQuesReviewActivity book = TeaHome.press(home,
                home.findViewById(com.zenreren.homepage.R.id.tv_wrong_book), WrongQuesReviewActivity.class);
        TextView total = book.findViewById(R.id.tv_digit);
        assertTrue("no counts shown", JobLogin.idleUntil(() -> total.getText().length() > 0, 15000));
        return book;
    }

    /** The first reason's list of question types, once it is laid out. */
    public static RecyclerView types(WrongQuesReviewActivity book) throws Exception {
        RecyclerView[] types = new RecyclerView[1];
        assertTrue("no type listed", JobLogin.idleUntil(() -> (types[0] = book.findViewById(R.id.rv)) != null
                && types[0].getChildCount() > 0, 5000));
        return types[0];
    }
}
