/*
 * Fills one homework-review row from the last paper in a TeachRecommendTaskBean. It shows the
 * deadline, submitted and reviewed counts and the average score. The review button appears only
 * when something has been submitted. Tapping it builds a StuListRequestBean from the '|'-separated
 * task ID and opens ReviewStuListActivity. The bell and follow-up views are always hidden, and
 * taps share the static debounce timestamp in FollowListManager with KTVh.
 */
package com.zenreren.homepage.ui.teacher.viewHolder;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenreren.answer.util.paperUtils.DecimalFormatUtils;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.homepage.R;
import com.zenreren.homepage.module.teacher.ExamHelpRecommendTaskBean;
import com.zenreren.homepage.module.teacher.TeachRecommendTaskBean;
import com.zenreren.teacher.entity.bean.StuListRequestBean;
import com.zenreren.teacher.entry.ClassBean;
import com.zenreren.teacher.entry.CourseClassBean;
import com.zenreren.teacher.follow.FollowListManager;
import com.zenreren.teacher.review.stuList.ReviewStuListActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class KfVh extends TeaBaseVh{
    /**
     * Set on each bind and read by the review button's listener, which is replaced on every bind.
     */
    private ExamHelpRecommendTaskBean kfInfo;

    public KfVh(@NonNull View itemView) {
        super(itemView);
    }

    public static View getView(ViewGroup parent){
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return inflater.inflate(R.layout.ai_teach_recommend_task_item_layout_kh, parent, false);
    }

    public void initData(TeachRecommendTaskBean bean){

        ImageView imageView = itemView.findViewById(R.id.img_book);
        imageView.setImageResource(R.mipmap.tea_icon_follow_item_homework);

        TextView tv_task_name = itemView.findViewById(R.id.tv_task_name);
        TextView tv_teacher_name = itemView.findViewById(R.id.tv_teacher_name);
        TextView tv_task_date = itemView.findViewById(R.id.tv_task_date);
        TextView tv_submit_num = itemView.findViewById(R.id.tv_submit_num);
        TextView tv_comment_num = itemView.findViewById(R.id.tv_comment_num);
        TextView vt_avg_score = itemView.findViewById(R.id.vt_avg_score);

        kfInfo = bean.getTeaLastPaper();
        tv_task_name.setText(kfInfo.getTaskName());
        // The teacher name is the signed-in user, not a field of the task.
        tv_teacher_name.setText(CurrentUser.UserName);
        // The end date must be at least 16 characters long. A value shaped like date, 'T', then
        // time with seconds has the 'T' replaced by a space and is cut after hours and minutes.
        tv_task_date.setText(String.format("截止日期 %s",kfInfo.getEndDate().replace("T", " ").substring(0, 16)));
        tv_submit_num.setText(String.format("已提交 %s/%s",kfInfo.getSubmitCount(),kfInfo.getTotalCount()));
        // The reviewed count is shown against the submitted count, not the total count.
        tv_comment_num.setText(String.format("已评阅 %s/%s",kfInfo.getEvaledCount(),kfInfo.getSubmitCount()));
        // A negative average is shown as "--" instead of a number.
        if(kfInfo.getAvgScore() < 0){
            vt_avg_score.setText(String.format("平均分 %s","--"));
        }else {
            vt_avg_score.setText(String.format("平均分 %s",DecimalFormatUtils.RoundToTheNearestDecimalPlace1(kfInfo.getAvgScore())));
        }


        itemView.findViewById(R.id.img_bell).setVisibility(View.GONE);
        itemView.findViewById(R.id.tv_comment).setVisibility(kfInfo.getSubmitCount() > 0 ? View.VISIBLE : View.GONE);
        itemView.findViewById(R.id.tv_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same 500 ms debounce as KTVh: a tap within 500 ms of the last accepted one in
                // either kind of row is dropped without updating the timestamp.
                if(System.currentTimeMillis() - FollowListManager.clickTime < 500){
                    return;
                }
                FollowListManager.clickTime = System.currentTimeMillis();

                Log.e("comment","去评阅");

                SharedPreferences spFreeStudy = itemView.getContext().getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);

                String subjectID = spFreeStudy.getString("subjectId", "");

                String courseClassListAI = spFreeStudy.getString("key_course_class_ai", "");

                Type classListType = new TypeToken<List<CourseClassBean>>() {
                }.getType();
                // The preference must hold a JSON array of course classes for the loop below to
                // run.
                List<CourseClassBean> courseClassList = new Gson().fromJson(courseClassListAI, classListType);

                List<ClassBean> classList = new ArrayList<>();

                // Starts at index 1, so the first course class in the cached list is skipped.
                for (int i = 1; i < courseClassList.size(); i++) {
                    CourseClassBean classBean = courseClassList.get(i);
                    ClassBean comClassBean = new ClassBean(classBean.getCourseClassID(),classBean.getCourseClassName());
                    classList.add(comClassBean);
                }
                StuListRequestBean requestBean = new StuListRequestBean();
                String taskID = kfInfo.getTaskID();
                // The task ID needs at least three '|'-separated parts: part 1 is the task ID and
                // part 2 is the class ID. For example, "a|b|c" gives task "b", class "c" and
                // review ID "b@c".
                String[] split = taskID.split("\\|");
                requestBean.setTaskID(split[1]);
                requestBean.setTaskName(kfInfo.getTaskName());
                requestBean.setSystemID("P12");
                requestBean.setClassID(split[2]);
                requestBean.setExamType(kfInfo.getExamType());
                // Built from the values just set on the bean, so the setters above must run first.
                requestBean.setTaskReviewID(requestBean.getTaskID()+"@"+requestBean.getClassID());

                ReviewStuListActivity.launch(itemView.getContext(),requestBean);
            }
        });
        itemView.findViewById(R.id.tv_go_follow).setVisibility(View.GONE);
    }
}
