/*
 * Drives the personal centre through two rows in one test. It presses "关于我们", checks the started
 * screen and its version text, then presses "帮助说明", types a question, sends it and checks the
 * reply row. Each screen is built by Robolectric from the intent the press returned, because
 * Robolectric only records started activities. The platform stub is loaded from one data file
 * before the centre opens. The tear-down stops the stub and Koin so the next test starts fresh.
 */
package com.zenreren.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.homepage.ui.main.personalCenter.PersonActivity;

import com.zenreren.aiLessonPreparatio.ShadowMMKV;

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
import android.widget.EditText;

import com.zenreren.homepage.ui.main.personalCenter.sub.aboutUs.AboutUsActivity;
import com.zenreren.homepage.ui.main.personalCenter.sub.helpExplain.HelpExplainActivity;

/**
 * The personal centre's "关于我们" shows the app's version, and "帮助说明" answers a typed
 * question from the platform's FAQ (GetFAQInfoN).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class AboutHelpJobTest {

    @After
    public void tearDown() {
        // This runs after every test, because Koin's global context can be started only once;
        // stopping it lets a later test start Koin again.
        PlatformServer.stop();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void aboutShowsVersionAndHelpAnswers() throws Exception {
        JobLogin.start("/platform/person-jobs.json");
        PersonActivity person = PersonPage.open();

        Intent toAbout = PersonPage.press(person, "关于我们");
        assertEquals(AboutUsActivity.class.getName(), toAbout.getComponent().getClassName());
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, toAbout).setup().get();
        assertEquals("Version 5.2.89", ((TextView) about.findViewById(R.id.tv_version_code)).getText().toString());

        // The same centre activity is pressed again. getNextStartedActivity consumes each intent
        // it returns, so the about intent taken earlier is not returned a second time.
        Intent toHelp = PersonPage.press(person, "帮助说明");
        assertEquals(HelpExplainActivity.class.getName(), toHelp.getComponent().getClassName());
        HelpExplainActivity help = Robolectric.buildActivity(HelpExplainActivity.class, toHelp).setup().visible().get();
        ((EditText) help.findViewById(R.id.edit_text)).setText("如何修改密码");
        JobScreen.tap(help.findViewById(R.id.img_send));
        RecyclerView talk = help.findViewById(R.id.recycler_view);
        // The wait watches the adapter's count, which grows before any row view exists. The rows
        // are only made by the measure and layout below.
        assertTrue("no answer", JobLogin.idleUntil(() -> talk.getAdapter().getItemCount() >= 3, 10000));
        // This forces a layout pass in a 1080 by 1920 box so the RecyclerView binds child views;
        // without it getChildAt finds no rows.
        talk.measure(0, 0);
        talk.layout(0, 0, 1080, 1920);
        // The last laid-out child is read as the newest message, the one that holds the answer.
        TextView answer = talk.getChildAt(talk.getChildCount() - 1).findViewById(R.id.tv_question);
        assertEquals("在\"设置-修改登录密码\"中输入原密码和新密码即可。", answer.getText().toString());
    }
}
