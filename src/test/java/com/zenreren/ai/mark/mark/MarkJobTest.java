package com.zenreren.ai.mark.mark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenreren.ai.mark.api.MarkApi;
import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.cpbase.authentication.base.CurrentUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import platform.stub.JobLogin;
import platform.stub.PlatformServer;

/**
 * Job F57: a teacher's 评阅 (MarkApi.startMark, as the review and follow screens call it) opens the
 * marking screen with the pack's answers; a score typed for a point is saved to the marking system.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowMMKV.class)
public class MarkJobTest {

    @After
    public void tearDown() {
        PlatformServer.stop();
    }

    @Test
    public void scoreTypedIsSaved() throws Exception {
        JobLogin.start("/platform/mark-jobs.json");
        Activity from = JobLogin.logIn("tea001", "tea123456");
        shadowOf((Application) from.getApplicationContext()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MarkApi.initBaseInfo(from.getApplicationContext(), JobLogin.address + "J00/", CurrentUser.Token, CurrentUser.UserID);
        MarkApi.startMark(from, "T1", 11);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(MarkActivity.class.getName(), started.getComponent().getClassName());

        MarkActivity mark = Robolectric.buildActivity(MarkActivity.class, started).setup().get();
        View screen = mark.getWindow().getDecorView();
        assertTrue(texts(screen), idle(() -> shows(screen, "He like read.")));
        assertNotNull(findText(screen, "张小明"));

        EditText input = mark.findViewById(com.zenreren.ai.mark.R.id.et_input);
        input.setText("4");
        mark.findViewById(com.zenreren.ai.test.base.R.id.iv_right_1).performClick();
        assertTrue(idle(() -> !JobLogin.kept("J00/Page/Tea/MarkPaper/GetSubmit_MP").isEmpty()));
        String kept = JobLogin.kept("J00/Page/Tea/MarkPaper/GetSubmit_MP");
        assertTrue(kept, kept.contains("\"stuId\":\"stu001\"") && kept.contains("\"pointIndex\":101") && kept.contains("\"score\":4"));
    }

    private static boolean idle(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return condition.getAsBoolean();
    }

    private static boolean shows(View screen, String text) {
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        return findText(screen, text) != null;
    }

    private static String texts(View v) {
        StringBuilder sb = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "|" : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    private static TextView findText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
