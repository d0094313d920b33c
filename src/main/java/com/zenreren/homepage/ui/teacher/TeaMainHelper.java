/*
 * Sets the text, top icon and click action of the six feature tiles on the teacher home screen,
 * and sends each tap to the matching module screen. vajraDistrictHandle binds each tile to a fixed
 * index, and gotoModuleActivity maps that index to a launch call after a 500 ms debounce that
 * shares the activity's click timestamp.
 */
package com.zenreren.homepage.ui.teacher;

import android.widget.TextView;

import com.zenreren.ai.test.OpenAiTest;
import com.zenreren.homepage.R;
import com.zenreren.homepage.ui.teacher.totalScore.TeaTotalScoreActivity;
import com.zenreren.teacher.aiStudy.AIStudyMainActivity;
import com.zenreren.teacher.follow.AITaskFollowListActivity;
import com.zenreren.teacher.review.taskList.ReviewTaskListActivity;
import com.zenreren.znbkxx.testreview.teaCognitiveDiagnosisView.CognitiveActivity;

public class TeaMainHelper {


    /**
     * Expects the activity's layout to be set, since it looks up six views by id and uses each
     * without a null check; call it after the content view exists.
     */
    public static void vajraDistrictHandle(TeaMainActivity mainActivity) {
        TextView tvTaskFollow = mainActivity.findViewById(R.id.tv_task_follow);
        tvTaskFollow.setText("AI作业跟踪");

        TextView tvTaskComment = mainActivity.findViewById(R.id.tv_task_comment);
        tvTaskComment.setText("AI作业评阅");

        TextView tvStudySelf = mainActivity.findViewById(R.id.tv_study_self);
        tvStudySelf.setText("AI自学");

        TextView tvExam = mainActivity.findViewById(R.id.tv_ai_exam);
        tvExam.setText("AI考试");

        TextView tvTotalScore = mainActivity.findViewById(R.id.tv_total_score);
        tvTotalScore.setText("成绩总评");

        TextView tvCognition = mainActivity.findViewById(R.id.tv_ai_cognition);
        tvCognition.setText("AI认知");

        // Each icon goes in the top slot (second argument) of the relative compound drawables, so
        // it appears above the label.
        tvTaskFollow.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ai_icon_teacher_task_follow, 0, 0);
        tvTaskComment.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ai_icon_teacher_task_comment, 0, 0);
        tvStudySelf.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ai_icon_teacher_self_study, 0, 0);
        tvExam.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ai_icon_teacher_exam, 0, 0);
        tvTotalScore.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ai_icon_teacher_gradle, 0, 0);
        tvCognition.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ai_icon_teacher_recogitive, 0, 0);

        // Indexes 0 to 5 follow the tile order above and must match the cases in
        // gotoModuleActivity.
        tvTaskFollow.setOnClickListener(v -> {
            gotoModuleActivity(mainActivity, 0);
        });

        tvTaskComment.setOnClickListener(v -> {
            gotoModuleActivity(mainActivity, 1);
        });

        tvStudySelf.setOnClickListener(v -> {
            gotoModuleActivity(mainActivity, 2);
        });

        tvExam.setOnClickListener(v -> {
            gotoModuleActivity(mainActivity, 3);
        });

        tvTotalScore.setOnClickListener(v -> {
            gotoModuleActivity(mainActivity, 4);
        });

        tvCognition.setOnClickListener(v -> {
            gotoModuleActivity(mainActivity, 5);
        });


    }

    /**
     * @param index 0 作业跟踪
     *              1 作业评阅
     *              2 AI自学
     *              3 AI考试
     *              4 成绩总评
     *              5 AI认知
     */
    private static void gotoModuleActivity(TeaMainActivity teaMainActivity, int index) {
        // Reads and updates the same timestamp that TeaMainActivity's onClick and onKlgEvent use,
        // so a tile tap also blocks other clicks for 500 ms.
        if (System.currentTimeMillis() - teaMainActivity.getClickTime() < 500) {
            return;
        }
        teaMainActivity.setClickTime(System.currentTimeMillis());

        // An index outside 0 to 5 matches no case and does nothing, apart from the timestamp
        // update above.
        switch (index) {

            case 0:

                AITaskFollowListActivity.launch(teaMainActivity);
                break;
            case 1:
                ReviewTaskListActivity.launch(teaMainActivity);
                break;
            case 2:
                AIStudyMainActivity.launch(teaMainActivity);
                break;
            case 3:
                // The exam module opens through OpenAiTest's teacher entry instead of a launch
                // method on an activity.
                OpenAiTest.openTeacher(teaMainActivity);
                break;
            case 4:
                TeaTotalScoreActivity.launch(teaMainActivity);
                break;
            case 5:
                CognitiveActivity.Companion.launch(teaMainActivity);
                break;
        }
    }

}
