package com.zenreren.answer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zenreren.answer.model.bean.CompositionComment;
import com.zenreren.answer.view.activity.CompositionCommentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import platform.stub.JobLogin;

/**
 * A composition's comment (as the exam result screens receive it from the marking server) opens in
 * CompositionCommentActivity through its launch method: the comment and each commented sentence
 * are shown, the first sentence expanded with its comments.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CompositionCommentJobTest {

    @Test
    public void commentAndSentencesShown() throws Exception {
        CompositionComment comment = new Gson().fromJson("{\"Comment\":\"结构清楚，用词准确。\",\"EvalScore\":12,"
                + "\"FullScore\":15,\"DetailComment\":{\"ScoreCats\":[{\"Name\":\"词汇\",\"ScoreRate\":0.8},"
                + "{\"Name\":\"句子\",\"ScoreRate\":0.7},{\"Name\":\"篇章结构\",\"ScoreRate\":0.9},"
                + "{\"Name\":\"内容\",\"ScoreRate\":0.75}],\"Sentences\":[{\"Index\":0,\"SntOri\":\"I has a good friend.\",\"Comment\":"
                + "[{\"Cat\":\"语法\",\"Msg\":\"has 应为 have\",\"Type\":\"error\"}]},{\"Index\":1,"
                + "\"SntOri\":\"He is kind.\",\"Comment\":[]}]}}", CompositionComment.class);
        Activity result = Robolectric.buildActivity(Activity.class).setup().get();
        CompositionCommentActivity.Companion.launch(result, comment, 1, 1);
        Intent started = shadowOf(result).getNextStartedActivity();
        CompositionCommentActivity screen = Robolectric.buildActivity(CompositionCommentActivity.class, started).setup().get();

        assertEquals("【评语】结构清楚，用词准确。", ((TextView) screen.findViewById(R.id.tv_comment2)).getText().toString());
        RecyclerView rows = screen.findViewById(R.id.rv);
        assertTrue("no sentences", JobLogin.idleUntil(() -> rows.getChildCount() >= 3, 3000));
        assertEquals("1.I has a good friend.", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_sentence)).getText().toString());
    }
}
