/*
 * Fills one recommended-exam row from the exam in a TeachRecommendTaskBean and routes the row's
 * button taps into OpenAiTest screens. initData stores the exam in aiExam, and onClick reads it
 * later, so a row must be bound before it is tapped; rebinding a recycled holder changes which
 * exam its buttons open. The sys id "753" decides both the badge style and the unit flag passed to
 * the tracking screen, and btnFlag decides which action button appears.
 */
package com.zenreren.homepage.ui.teacher.viewHolder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenreren.ai.test.OpenAiTest;
import com.zenreren.answer.util.paperUtils.DecimalFormatUtils;
import com.zenreren.homepage.R;
import com.zenreren.homepage.module.teacher.ExamRecommendTaskBean;
import com.zenreren.homepage.module.teacher.TeachRecommendTaskBean;

public class ExamVh extends TeaBaseVh implements View.OnClickListener{
    /**
     * The exam from the most recent initData call, read by onClick to get the exam ID and sys id.
     */
    private ExamRecommendTaskBean aiExam;

    public ExamVh(@NonNull View itemView) {
        super(itemView);
    }

    public static View getView(ViewGroup parent){
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return inflater.inflate(R.layout.ai_teach_recommend_task_item_layout_exam, parent, false);
    }

    public void initData(TeachRecommendTaskBean bean){
        aiExam = bean.getAIExam();
        ImageView img_book = itemView.findViewById(R.id.img_book);
        TextView tv_task_name = itemView.findViewById(R.id.tv_task_name);
        TextView tv_exam_type_name = itemView.findViewById(R.id.tv_exam_type_name);
        TextView tv_teacher_name = itemView.findViewById(R.id.tv_teacher_name);
        TextView tv_task_date = itemView.findViewById(R.id.tv_task_date);
        TextView tv_submit_num = itemView.findViewById(R.id.tv_submit_num);
        TextView tv_comment_num = itemView.findViewById(R.id.tv_comment_num);
        TextView vt_avg_score = itemView.findViewById(R.id.vt_avg_score);
        TextView tv_limit_test_times = itemView.findViewById(R.id.tv_limit_test_times);
        TextView tv_pass_rate = itemView.findViewById(R.id.tv_pass_rate);


        tv_task_name.setText(aiExam.getExamName());
        tv_teacher_name.setText(aiExam.getTeachName());
        tv_task_date.setText(String.format("截止日期 %s",aiExam.getEndDate()));
        tv_submit_num.setText(String.format("已测试 %s人",aiExam.getExamNum()));
        tv_comment_num.setText(String.format("已通过 %s人",aiExam.getExamPassNum()));
        vt_avg_score.setText(String.format("未测 %s人",aiExam.getNoExamNum()));
        tv_limit_test_times.setText(String.format("限测%s次",aiExam.getLimitNum()));

        // A pass type of 0 means passValue is a score; any other value is treated as a fraction
        // and multiplied by 100. For example, 0.856 becomes 85.6 before rounding, and "%%" prints
        // a literal percent sign.
        if(aiExam.getPassType() == 0){//分数
            tv_pass_rate.setText(String.format("%s分通过",DecimalFormatUtils.RoundToTheNearestDecimalPlace1(aiExam.getPassValue())));
        }else {//百分比
            tv_pass_rate.setText(String.format("通过率%s%%",DecimalFormatUtils.RoundToTheNearestDecimalPlace1(aiExam.getPassValue() * 100)));
        }

        // The follow-up button is wired on every bind, whatever btnFlag is.
        itemView.findViewById(R.id.tv_go_follow).setOnClickListener(this);

        // TextUtils.equals handles null, so an exam with no sys id falls into the exam branch.
        if(TextUtils.equals(aiExam.getSysId(),"753")){//单元训练
            tv_exam_type_name.setText("单元");
            tv_exam_type_name.setTextColor(0xFF008FEF);
            img_book.setBackgroundResource(R.drawable.ai_shape_teacher_recommend_unit_bg);
        }else {//考试训练
            tv_exam_type_name.setText("考试");
            tv_exam_type_name.setTextColor(0xFFFFEFDF);
            img_book.setBackgroundResource(R.drawable.ai_shape_teacher_recommend_exam_bg);
        }

        // Recycled holders keep listeners from earlier binds, so each branch also clears the
        // listener of any button it hides; a flag other than 1 or 2 hides and unwires both
        // buttons.
        int btnFlag = aiExam.getBtnFlag();
        if(btnFlag == 1){//可设置问题
            itemView.findViewById(R.id.tv_setting).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.tv_comment).setVisibility(View.GONE);
            itemView.findViewById(R.id.tv_setting).setOnClickListener(this);
            itemView.findViewById(R.id.tv_comment).setOnClickListener(null);
        }else if(btnFlag == 2){//可批阅问题
            itemView.findViewById(R.id.tv_setting).setVisibility(View.GONE);
            itemView.findViewById(R.id.tv_comment).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.tv_setting).setOnClickListener(null);
            itemView.findViewById(R.id.tv_comment).setOnClickListener(this);
        }else {
            itemView.findViewById(R.id.tv_setting).setVisibility(View.GONE);
            itemView.findViewById(R.id.tv_comment).setVisibility(View.GONE);
            itemView.findViewById(R.id.tv_setting).setOnClickListener(null);
            itemView.findViewById(R.id.tv_comment).setOnClickListener(null);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // The row's context is cast straight to Activity, so the holder must sit in a view whose
        // context is an Activity.
        Activity activity = (Activity) view.getContext();
        if(id == R.id.tv_go_follow){//去跟进
            // Uses the same "753" test as initData to tell the tracking screen whether the exam is
            // a unit exam.
            OpenAiTest.openTeacherForTrack(activity,aiExam.getExamID(),TextUtils.equals(aiExam.getSysId(),"753"));
        }else if(id == R.id.tv_comment){//去评阅
            OpenAiTest.openTeacherForMark(activity,aiExam.getExamID());
        }else if(id == R.id.tv_setting){//去设置
            OpenAiTest.openTeacherForSetting(activity,aiExam.getExamID());
        }
    }
}
