/*
 * Holds two tests on the personal centre. One presses "问卷调查", builds the started page, finds its
 * WebView by walking the view tree, and checks that the loaded address begins with the stub's
 * address, the page path and the student's id and type. The other loads a three-level exam file,
 * lays the centre out, and checks both the score text and where the arrow sits between the first
 * and fourth level labels. centre gives a label's drawn middle, and findWebView returns the first
 * WebView met depth first, or null.
 */
package com.zenreren.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.homepage.ui.main.personalCenter.PersonActivity;
import com.zenreren.proengtrain.ui.proengmain.datadetail.DataDetailActivity;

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
 * The student's person centre, opened from the home's header; its "问卷调查" row opens the
 * public system's questionnaire page (ProEngTrainModule.gotoQuestionnaire).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class PersonCentreJobTest {

    @After
    public void tearDown() {
        PlatformServer.stop();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void questionnaireOpensPublicSystemPage() throws Exception {
        JobLogin.start("/platform/learn-jobs.json");
        PersonActivity centre = PersonPage.open();

        Intent page = PersonPage.press(centre, "问卷调查");
        assertEquals(DataDetailActivity.class.getName(), page.getComponent().getClassName());
        DataDetailActivity questionnaire = Robolectric.buildActivity(DataDetailActivity.class, page).setup().get();
        // The short pause lets the page load its address before the WebView is read.
        JobLogin.idleUntil(() -> false, 500);
        WebView web = findWebView(questionnaire.getWindow().getDecorView());
        // The assert message is the loaded address itself, so a failed prefix check shows what was
        // actually loaded.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl()
                .startsWith(JobLogin.address.replaceAll("/+$", "") + "/629/Pages/QuesNaire/mAnswerQues.html?UserID=stu001&UserType=2"));
    }

    /**
     * A three-level exam of 1000 points: the centre shows the student's score, and its arrow points
     * at that score's place on the bar.
     */
    @Test
    public void threeLevelExamShowsScoreOnBar() throws Exception {
        JobLogin.start("/platform/learn-jobs.json", "/platform/person-threelevel.json");
        PersonActivity centre = PersonPage.open();
        // Laying the centre out gives the labels and arrow real positions; before the layout their
        // lefts and widths are all zero.
        JobScreen.layout(centre.getWindow().getDecorView());
        JobLogin.idleUntil(() -> false, 300);

        assertEquals("你当前积分为450分", ((TextView) centre.findViewById(R.id.tv_cognition)).getText().toString());
        // 450 of 1000 points: the arrow is 45% of the way from the label of 0 to that of 1000.
        float start = centre(centre.findViewById(R.id.tv_level1));
        float end = centre(centre.findViewById(R.id.tv_level4));
        View arrow = centre.findViewById(R.id.img_arror);
        assertTrue(end > start);
        // The arrow's middle, taken as a fraction of the span between the two label middles, must
        // be 0.45 within 0.02. For example, labels at 100 and 900 with the arrow's middle at 460
        // give 360 / 800 = 0.45.
        assertEquals(0.45f, (arrow.getLeft() + arrow.getWidth() / 2f - start) / (end - start), 0.02f);
    }

    private static float centre(View label) {
        // The translation is added because it moves where the label is drawn without changing
        // getLeft.
        return label.getLeft() + label.getTranslationX() + label.getWidth() / 2f;
    }

    private static WebView findWebView(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            // Children are searched in order and depth first, so the first WebView found is the
            // one returned.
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
