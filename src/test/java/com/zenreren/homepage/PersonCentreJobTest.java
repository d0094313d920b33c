package com.zenreren.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.homepage.ui.main.AIMainActivity;
import com.zenreren.homepage.ui.main.personalCenter.PersonActivity;
import com.zenreren.proengtrain.ui.proengmain.datadetail.DataDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import platform.stub.JobLogin;
import platform.stub.PlatformServer;

/**
 * Job A17: the student's person centre, opened from the home's header; its "问卷调查" row opens the
 * public system's questionnaire page (ProEngTrainModule.gotoQuestionnaire).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class PersonCentreJobTest {

    @After
    public void tearDown() {
        PlatformServer.stop();
    }

    private PersonActivity openPersonCentre() throws Exception {
        JobLogin.start("/platform/learn-jobs.json");
        Activity from = JobLogin.logIn("stu001", "stu123456");
        AIMainActivity.launch(from);
        AIMainActivity home = Robolectric.buildActivity(AIMainActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().visible().get();
        // The home asks the platform for its sub-systems first.
        JobLogin.idleUntil(() -> false, 3000);
        home.findViewById(R.id.rl_user).performClick();
        Intent person = shadowOf(home).getNextStartedActivity();
        assertEquals(PersonActivity.class.getName(), person.getComponent().getClassName());
        PersonActivity centre = Robolectric.buildActivity(PersonActivity.class, person).setup().visible().get();
        JobLogin.idleUntil(() -> false, 500);
        return centre;
    }

    private static void pressRow(ViewGroup widget, int position) {
        RecyclerView rows = widget.findViewById(R.id.recyclerView);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        rows.getChildAt(position).performClick();
    }

    @Test
    public void questionnaireOpensPublicSystemPage() throws Exception {
        PersonActivity centre = openPersonCentre();
        pressRow(centre.findViewById(R.id.person_plateform), 0);

        Intent page = shadowOf(centre).getNextStartedActivity();
        assertEquals(DataDetailActivity.class.getName(), page.getComponent().getClassName());
        DataDetailActivity questionnaire = Robolectric.buildActivity(DataDetailActivity.class, page).setup().get();
        JobLogin.idleUntil(() -> false, 500);
        WebView web = findWebView(questionnaire.getWindow().getDecorView());
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl()
                .startsWith(JobLogin.address.replaceAll("/+$", "") + "/629/Pages/QuesNaire/mAnswerQues.html?UserID=stu001&UserType=2"));
    }

    private static WebView findWebView(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
