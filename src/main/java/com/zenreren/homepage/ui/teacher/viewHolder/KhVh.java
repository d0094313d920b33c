/*
 * Binds one after-class assignment card in a RecyclerView list. initData takes the KH info from
 * the bean, fills the title, deadline, submitted and reviewed counts and average score, and sets
 * three click handlers. The review button builds a StuListRequestBean and opens the student review
 * list. The follow button stores a HomeworkControlBean in a static field and then launches the
 * follow screen. The bell opens a reminder dialog. All three handlers share
 * FollowListManager.clickTime as a 500 ms tap guard, and the review and follow handlers rebuild
 * the class list from JSON cached in the "zenreren_freeStudy_sp" preferences.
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenreren.answer.util.paperUtils.DecimalFormatUtils;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.homepage.R;
import com.zenreren.homepage.module.teacher.HomeWorkClassInfo;
import com.zenreren.homepage.module.teacher.KHRecommendTaskBean;
import com.zenreren.homepage.module.teacher.TeachRecommendTaskBean;
import com.zenreren.teacher.entity.bean.StuListRequestBean;
import com.zenreren.teacher.entry.ClassBean;
import com.zenreren.teacher.entry.CourseClassBean;
import com.zenreren.teacher.follow.FollowListManager;
import com.zenreren.teacher.follow.helper.RemindDialogHelper;
import com.zenreren.teacher.follow.homework.HomeworkFollowActivity;
import com.zenreren.teacher.homework.HomeworkManager;
import com.zenreren.teacher.homework.entry.HomeworkControlBean;
import com.zenreren.teacher.review.stuList.ReviewStuListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 课后
 */
public class KhVh extends TeaBaseVh {

    /**
     * Set on every bind. The anonymous listeners read this field when they are clicked, not when
     * they are attached, so a recycled holder acts on the task it was most recently bound to.
     */
    private KHRecommendTaskBean khInfo;

    public KhVh(View itemView) {
        super(itemView);
    }

    /**
     * Inflates with attachToRoot false so that RecyclerView attaches the returned view itself. The
     * result is meant for the KhVh constructor.
     */
    public static View getView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_teach_recommend_task_item_layout_kh, parent, false);
    }

    /**
     * Call this on each bind. It looks up every view by id, replaces khInfo, and sets new
     * listeners that take the place of those from the previous bind.
     */
    public void initData(TeachRecommendTaskBean teachRecommendTaskBean) {
        ImageView img_book = itemView.findViewById(R.id.img_book);
        img_book.setImageResource(R.mipmap.tea_icon_follow_item_homework);
        TextView tv_task_name = itemView.findViewById(R.id.tv_task_name);
        TextView tv_teacher_name = itemView.findViewById(R.id.tv_teacher_name);
        TextView tv_task_date = itemView.findViewById(R.id.tv_task_date);
        TextView tv_submit_num = itemView.findViewById(R.id.tv_submit_num);
        TextView tv_comment_num = itemView.findViewById(R.id.tv_comment_num);
        TextView vt_avg_score = itemView.findViewById(R.id.vt_avg_score);
        khInfo = teachRecommendTaskBean.getKHInfo();
        tv_task_name.setText(khInfo.getAfterAssignmentName());
        tv_teacher_name.setText(CurrentUser.UserName);
        // Converts a "YYYY-MM-DDThh:mm:ss" style value for display: the T becomes a space and only
        // the first 16 characters are kept, giving "YYYY-MM-DD hh:mm" without seconds.
        tv_task_date.setText(String.format("截止日期 %s", khInfo.getEndDate().replace("T", " ").substring(0, 16)));
        tv_submit_num.setText(String.format("已提交 %s/%s", khInfo.getSubmitNum(), khInfo.getTotalNum()));
        // The reviewed count is shown against the submitted count, not the total. For example, 3
        // reviewed of 5 submitted in a class of 30 reads "已评阅 3/5".
        tv_comment_num.setText(String.format("已评阅 %s/%s", khInfo.getReviewNum(), khInfo.getSubmitNum()));
        // When isAvg is true, "--" is shown in place of a score. That happens for any negative
        // average or any state below 3, so an average of 85 with state 2 still shows "--".
        // Otherwise the score is rounded to one decimal place.
        boolean isAvg = khInfo.getAvgScore() < 0 || khInfo.getState() < 3;
        vt_avg_score.setText(String.format("平均分 %s", isAvg ? "--" : DecimalFormatUtils.RoundToTheNearestDecimalPlace1(khInfo.getAvgScore())));
        // The review button and the pending-count badge share one rule: with canReviewNum at 0
        // both are GONE and take no space.
        itemView.findViewById(R.id.tv_comment).setVisibility(khInfo.getCanReviewNum() > 0 ? View.VISIBLE : View.GONE);
        itemView.findViewById(R.id.tv_need_comment_num).setVisibility(khInfo.getCanReviewNum() > 0 ? View.VISIBLE : View.GONE);
        itemView.findViewById(R.id.tv_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clickTime is static and shared by every card and handler that checks it, so a
                // tap within 500 ms of any other guarded tap is dropped, even on a different card.
                if (System.currentTimeMillis() - FollowListManager.clickTime < 500) {
                    return;
                }
                FollowListManager.clickTime = System.currentTimeMillis();
                Log.e("comment", "去评阅");
                SharedPreferences sp = itemView.getContext().getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
                String CourseID = sp.getString("subjectId", "");
                String courseClassStr = sp.getString("key_course_class_ai", "");
                // If the preference is missing, the default "" makes Gson return null. The loop
                // condition below tests for that and leaves classBeanList empty.
                List<CourseClassBean> courseClassBeans = new Gson().fromJson(courseClassStr, new TypeToken<List<CourseClassBean>>() {
                }.getType());
                //转化班级数据
                List<ClassBean> classBeanList = new ArrayList<>();
                // The index starts at 1, so the first cached entry is never converted. Three
                // cached entries give two ClassBeans, from indexes 1 and 2.
                for (int i = 1; courseClassBeans != null && i < courseClassBeans.size(); i++) {
                    CourseClassBean courseClassBean = courseClassBeans.get(i);
                    classBeanList.add(new ClassBean(courseClassBean.getCourseClassID(), courseClassBean.getCourseClassName()));
                }
                // The default is the first converted class, or empty when none was converted.
                // It is replaced by the first class of this task that still has
                // submissions to review.
                String mTempClassId = classBeanList.isEmpty() ? "" : classBeanList.get(0).getClassID();
                List<HomeWorkClassInfo> ClassList = khInfo.getClassList();
                // A null class list, or one where no class has pending reviews, leaves the
                // preference-based default unchanged, and that default may be "".
                if (ClassList != null) {
                    for (HomeWorkClassInfo classBean : ClassList) {
                        if (classBean.getCanReviewNum() > 0) {
                            mTempClassId = classBean.getClassID();
                            break;
                        }
                    }
                }

                // The request carries the task id twice, as TaskID and as TaskReviewID, along with
                // an empty exam type and the fixed system id "510". The bell dialog is also given
                // "510".
                StuListRequestBean mStuListRequestBean = new StuListRequestBean();
                mStuListRequestBean.setTaskID(khInfo.getAfterAssignmentID());
                mStuListRequestBean.setTaskName(khInfo.getAfterAssignmentName());
                mStuListRequestBean.setSystemID("510");
                String systemId = "";
                mStuListRequestBean.setClassID(mTempClassId);
                mStuListRequestBean.setExamType(systemId);
                // Reads TaskID back from the bean, so this line must stay after setTaskID.
                mStuListRequestBean.setTaskReviewID(mStuListRequestBean.getTaskID());
                ReviewStuListActivity.launch(itemView.getContext(), mStuListRequestBean);
            }
        });
        itemView.findViewById(R.id.tv_go_follow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - FollowListManager.clickTime < 500) {
                    return;
                }
                FollowListManager.clickTime = System.currentTimeMillis();
                String CourseWareId = khInfo.getAfterAssignmentID();
                String CourseWareName = khInfo.getAfterAssignmentName();
                SharedPreferences sp = itemView.getContext().getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
                String CourseId = sp.getString("subjectId", "");
                String courseClassStr = sp.getString("key_course_class_ai", "");
                List<CourseClassBean> courseClassBeans = new Gson().fromJson(courseClassStr, new TypeToken<List<CourseClassBean>>() {
                }.getType());
                //转化班级数据
                List<ClassBean> classBeanList = new ArrayList<>();
                // This loop also starts at index 1. Every converted class goes into the control
                // bean, not only the first one.
                for (int i = 1; i < courseClassBeans.size(); i++) {
                    CourseClassBean courseClassBean = courseClassBeans.get(i);
                    classBeanList.add(new ClassBean(courseClassBean.getCourseClassID(), courseClassBean.getCourseClassName()));
                }
                String EndDate = khInfo.getEndDate();
                String StartDate = khInfo.getStartDate();
                // The follow screen gets its data through the static
                // HomeworkManager.homeworkControlBean rather than the launch call, so this
                // assignment must come before launch, and a later follow tap overwrites it. The
                // period label joins start and end with " ~ " and turns every '-' into '/', so
                // "YYYY-MM-DD" reads "YYYY/MM/DD".
                HomeworkManager.homeworkControlBean = new HomeworkControlBean(
                        CourseWareId,
                        CourseWareName,
                        "",
                        CourseId,
                        StartDate,
                        EndDate,
                        "任务期限：" + (StartDate + " ~ " + EndDate).replace("-", "/"),
                        classBeanList,
                        "",
                        "",
                        -1);
                HomeworkFollowActivity.launch(itemView.getContext());
            }
        });


        TextView tv_need_comment_num = itemView.findViewById(R.id.tv_need_comment_num);
        // The badge shows the raw pending-review count, for example "4".
        tv_need_comment_num.setText(String.format("%s", khInfo.getCanReviewNum()));
        itemView.findViewById(R.id.img_bell).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bell dialog receives only the task id, an empty second argument and the same
                // "510" system id used by the review request.
                if (System.currentTimeMillis() - FollowListManager.clickTime < 500) {
                    return;
                }
                SharedPreferences sp = itemView.getContext().getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
                String CourseId = sp.getString("subjectId", "");
                String courseClassStr = sp.getString("key_course_class_ai", "");
                FollowListManager.clickTime = System.currentTimeMillis();
                String CourseWareId = khInfo.getAfterAssignmentID();
                RemindDialogHelper.showRemindDialog(itemView.getContext(), CourseWareId, "", "510");
            }
        });
    }
}
