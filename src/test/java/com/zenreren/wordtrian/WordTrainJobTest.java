package com.zenreren.wordtrian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.wordtrian.manager.WordTrainManager;
import com.zenreren.wordtrian.ui.main.WordTrainMainActivity;
import com.zenreren.wordtrian.ui.train.WordTrainActivity;

import platform.stub.JobLogin;
import platform.stub.PlatformServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job C33: home tile 4 opens the word challenge through WordTrainManager for a student who has a
 * plan; the screen signs in to the word-review system (624) and lists the plan; "开始训练" shows the
 * plan's first word.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WordTrainJobTest {

    @After
    public void tearDown() {
        PlatformServer.stop();
    }

    @Test
    public void tileOpensPlanList() throws Exception {
        JobLogin.start("/platform/learning-jobs.json");
        Activity home = JobLogin.logIn("stu001", "stu123456");

        // The home screen keeps the student's course classes ("全部课程" first) after log-in.
        home.getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE).edit()
                .putString("key_course_class_ai", "[{\"courseClassID\":\"CC0801EN\",\"courseClassName\":\"全部课程\"},"
                        + "{\"courseClassID\":\"CC0801EN\",\"courseClassName\":\"八年级1班英语\",\"courseNo\":\"EN08\",\"courseName\":\"英语\"}]")
                .apply();

        WordTrainManager.launch(home, 0);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(WordTrainMainActivity.class.getName(), started.getComponent().getClassName());
        WordTrainMainActivity main = Robolectric.buildActivity(WordTrainMainActivity.class, started).setup().visible().get();
        RecyclerView plans = main.findViewById(R.id.recycler_view);
        assertTrue(JobLogin.idleUntil(() -> plans.getAdapter() != null && plans.getAdapter().getItemCount() > 0, 15000));
        plans.measure(0, 0);
        plans.layout(0, 0, 1080, 1920);
        assertEquals("中考英语词汇", ((TextView) plans.getChildAt(0).findViewById(R.id.tv_titleName)).getText().toString());
        assertTrue(JobLogin.kept("624/api/DecryptPublic/LoggedInWordReview").contains("stu001"));

        // "开始训练" opens today's training on the plan's first word.
        plans.getChildAt(0).findViewById(R.id.bt_start_train).performClick();
        Intent toTrain = shadowOf(main).getNextStartedActivity();
        assertEquals(WordTrainActivity.class.getName(), toTrain.getComponent().getClassName());
        WordTrainActivity train = Robolectric.buildActivity(WordTrainActivity.class, toTrain).setup().visible().get();
        assertTrue(JobLogin.idleUntil(() -> {
            TextView word = train.findViewById(R.id.tv_train_content);
            return word != null && "apple".equals(word.getText().toString());
        }, 10000));
    }
}
