/*
 * Fills one recommended lesson-plan row from the teaching plan in a TeachRecommendTaskBean and
 * opens the lesson plan's details when the row is tapped. The click listener is set once in the
 * constructor, while the plan it opens is read from the field that each initData call overwrites,
 * so a recycled row opens the plan it was last bound to. Taps are debounced through the static
 * FollowListManager.clickTime, a timestamp that KfVh also uses.
 */
package com.zenreren.homepage.ui.teacher.viewHolder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenreren.answer.util.paperUtils.DecimalFormatUtils;
import com.zenreren.homepage.R;
import com.zenreren.homepage.module.teacher.KTRecommendTaskBean;
import com.zenreren.homepage.module.teacher.TeachRecommendTaskBean;
import com.zenreren.teacher.aiStudy.subModel.lessonPlan.taskDetails.TeaLessonPlanDetailsActivity;
import com.zenreren.teacher.follow.FollowListManager;

import zenreren.com.learningbaselib.utils.TimeUtils;

public class KTVh extends TeaBaseVh implements View.OnClickListener{
    private KTRecommendTaskBean teachingPlan;

    public KTVh(@NonNull View itemView) {
        super(itemView);
        // Wired once for the holder's lifetime; onClick reads teachingPlan at tap time, so it must
        // not fire before initData.
        itemView.setOnClickListener(this);
    }

    public static View getView(ViewGroup parent){
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return inflater.inflate(R.layout.ai_teach_recommend_task_item_layout_kt, parent, false);
    }

    public void initData(TeachRecommendTaskBean bean){
        ImageView imageView = itemView.findViewById(R.id.img_book);
        imageView.setImageResource(R.mipmap.ai_icon_teacher_recommend_kt);

        TextView tv_task_name = itemView.findViewById(R.id.tv_task_name);
        TextView tv_teacher_name = itemView.findViewById(R.id.tv_teacher_name);
        TextView tv_study_num = itemView.findViewById(R.id.tv_study_num);
        TextView tv_exercises_complete_rate = itemView.findViewById(R.id.tv_exercises_complete_rate);
        TextView tv_exercises_score_rate = itemView.findViewById(R.id.tv_exercises_score_rate);
        TextView tv_avg_time = itemView.findViewById(R.id.tv_avg_time);

        teachingPlan = bean.getTeachingPlan();
        tv_task_name.setText(teachingPlan.getLessonPlanName());
        tv_teacher_name.setText(teachingPlan.getTeachName());
        tv_study_num.setText(String.format("学习%s次",teachingPlan.getLookNum()));
        tv_avg_time.setText(String.format("平均学习时长%s", TimeUtils.getMinAnSecondForSecond(teachingPlan.getLearnTime())));
        // Both rates are printed as returned, rounded, with no ×100 scaling (unlike the pass rate
        // in ExamVh); "%%" produces the percent sign.
        tv_exercises_complete_rate.setText(String.format("习题完成率 %s%%",
                DecimalFormatUtils.RoundToTheNearestDecimalPlace1(teachingPlan.getLearnRate())));
        tv_exercises_score_rate.setText(String.format("习题得分率 %s%%",
                DecimalFormatUtils.RoundToTheNearestDecimalPlace1(teachingPlan.getScoreRate())));
    }

    @Override
    public void onClick(View view) {
        // A tap within 500 ms of the last accepted tap in any row that shares this timestamp is
        // dropped. With a tap at 1000 ms, one at 1300 ms is ignored, and one at 1600 ms goes
        // through; a dropped tap does not move the timestamp.
        if(System.currentTimeMillis() - FollowListManager.clickTime < 500){
            return;
        }
        FollowListManager.clickTime = System.currentTimeMillis();

        String lessonPlanID = teachingPlan.getLessonPlanID();
        String lessonPlanName = teachingPlan.getLessonPlanName();

        // Passes an empty string as the fourth argument.
        TeaLessonPlanDetailsActivity.launch(view.getContext(),lessonPlanName,lessonPlanID, "");
    }
}
