/*
 * Binds one preview assignment card using the same layout and view ids as after-class cards; only
 * the icon and the data source differ. initData takes getStructInfo from the bean, fills the
 * title, the raw end date, the counts and the average score, and sets review, follow and bell
 * handlers that share the static 500 ms tap guard in FollowListManager. The review handler opens
 * the student review list for the first class converted from the cached preference JSON and does
 * nothing when there is none. The follow handler hands a PreviewControlBean to
 * PreviewFollowActivity through the static PreviewManager field.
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
import com.zenreren.homepage.module.teacher.PreviewRecommendTaskBean;
import com.zenreren.homepage.module.teacher.TeachRecommendTaskBean;
import com.zenreren.teacher.entity.bean.StuListRequestBean;
import com.zenreren.teacher.entry.ClassBean;
import com.zenreren.teacher.entry.CourseClassBean;
import com.zenreren.teacher.follow.FollowListManager;
import com.zenreren.teacher.follow.helper.RemindDialogHelper;
import com.zenreren.teacher.follow.preiview.PreviewFollowActivity;
import com.zenreren.teacher.preview.PreviewManager;
import com.zenreren.teacher.preview.entry.PreviewControlBean;
import com.zenreren.teacher.review.stuList.ReviewStuListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 预习
 */
public class PreviewVh extends TeaBaseVh {

    /**
     * Replaced on every bind. The listeners read it at click time, so they act on the task the
     * holder currently shows.
     */
    private PreviewRecommendTaskBean structInfo;

    public PreviewVh(View itemView) {
        super(itemView);
    }

    /**
     * Uses the same ai_teach_recommend_task_item_layout_kh layout as after-class cards, which is
     * why initData can use the same view ids.
     */
    public static View getView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_teach_recommend_task_item_layout_kh, parent, false);
    }

    /**
     * Call this on each bind. It sets new listeners on the same views, replacing those from the
     * previous bind.
     */
    public void initData(TeachRecommendTaskBean teachRecommendTaskBean) {
        ImageView img_book = itemView.findViewById(R.id.img_book);
        img_book.setImageResource(R.mipmap.tea_icon_follow_item_preview);
        TextView tv_task_name = itemView.findViewById(R.id.tv_task_name);
        TextView tv_teacher_name = itemView.findViewById(R.id.tv_teacher_name);
        TextView tv_task_date = itemView.findViewById(R.id.tv_task_date);
        TextView tv_submit_num = itemView.findViewById(R.id.tv_submit_num);
        TextView tv_comment_num = itemView.findViewById(R.id.tv_comment_num);
        TextView vt_avg_score = itemView.findViewById(R.id.vt_avg_score);
        structInfo = teachRecommendTaskBean.getStructInfo();
        tv_task_name.setText(structInfo.getPrevAssignmentName());
        tv_teacher_name.setText(CurrentUser.UserName);
        // The end date is shown exactly as received, with no reformatting or trimming.
        tv_task_date.setText(String.format("截止日期 %s", structInfo.getEndDate()));
        tv_submit_num.setText(String.format("已提交 %s/%s", structInfo.getSubmitNum(), structInfo.getTotalNum()));
        tv_comment_num.setText(String.format("已评阅 %s/%s", structInfo.getReviewNum(), structInfo.getSubmitNum()));
        // When isAvg is true, "--" is shown. That happens for a negative average or any state
        // below 3; otherwise the score is rounded to one decimal place.
        boolean isAvg = structInfo.getAvgScore() < 0 || structInfo.getState() < 3;
        vt_avg_score.setText(String.format("平均分 %s", isAvg ? "--" : DecimalFormatUtils.RoundToTheNearestDecimalPlace1(structInfo.getAvgScore())));
        // With canReviewNum at 0, both the review button and its count badge are GONE.
        itemView.findViewById(R.id.tv_comment).setVisibility(structInfo.getCanReviewNum() > 0 ? View.VISIBLE : View.GONE);
        itemView.findViewById(R.id.tv_need_comment_num).setVisibility(structInfo.getCanReviewNum() > 0 ? View.VISIBLE : View.GONE);
        itemView.findViewById(R.id.tv_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard compares against a static time shared with other cards, so quick taps
                // across different cards also block each other.
                if (System.currentTimeMillis() - FollowListManager.clickTime < 500) {
                    return;
                }
                FollowListManager.clickTime = System.currentTimeMillis();
                Log.e("comment", "去评阅");
                SharedPreferences sp = itemView.getContext().getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
                String CourseID = sp.getString("subjectId", "");
                String courseClassStr = sp.getString("key_course_class_ai", "");
                // A missing preference parses to null. The loop condition checks for this, so
                // classBeanList stays empty.
                List<CourseClassBean> courseClassBeans = new Gson().fromJson(courseClassStr, new TypeToken<List<CourseClassBean>>() {
                }.getType());
                //转化班级数据
                List<ClassBean> classBeanList = new ArrayList<>();
                // Index 0 of the cached list is skipped. One cached entry gives an empty list, and
                // three give two classes.
                for (int i = 1; courseClassBeans != null && i < courseClassBeans.size(); i++) {
                    CourseClassBean courseClassBean = courseClassBeans.get(i);
                    classBeanList.add(new ClassBean(courseClassBean.getCourseClassID(), courseClassBean.getCourseClassName()));
                }

                // With no converted class the tap ends here, because get(0) below needs an
                // element. clickTime has already been updated, so the guard still applies.
                if (classBeanList.isEmpty()) {
                    return;
                }
                StuListRequestBean mStuListRequestBean = new StuListRequestBean();
                mStuListRequestBean.setTaskID(structInfo.getPrevAssignmentID());
                mStuListRequestBean.setTaskName(structInfo.getPrevAssignmentName());
                // The fixed system id "630" is also passed to PreviewControlBean and to the
                // reminder dialog.
                mStuListRequestBean.setSystemID("630");
                String systemId = "";
                // The first converted class, which is the second cached entry, is always used.
                // Per-class pending counts are not checked here.
                mStuListRequestBean.setClassID(classBeanList.get(0).getClassID());
                mStuListRequestBean.setExamType(systemId);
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
                String CourseWareId = structInfo.getPrevAssignmentID();
                String CourseWareName = structInfo.getPrevAssignmentName();
                SharedPreferences sp = itemView.getContext().getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
                String CourseId = sp.getString("subjectId", "");
                String courseClassStr = sp.getString("key_course_class_ai", "");
                List<CourseClassBean> courseClassBeans = new Gson().fromJson(courseClassStr, new TypeToken<List<CourseClassBean>>() {
                }.getType());
                //转化班级数据
                List<ClassBean> classBeanList = new ArrayList<>();
                // This loop also starts at index 1 and keeps every converted class for the control
                // bean.
                for (int i = 1; i < courseClassBeans.size(); i++) {
                    CourseClassBean courseClassBean = courseClassBeans.get(i);
                    classBeanList.add(new ClassBean(courseClassBean.getCourseClassID(), courseClassBean.getCourseClassName()));
                }
                String EndDate = structInfo.getEndDate();
                String StartDate = structInfo.getStartDate();
                // The static PreviewManager.previewControlBean must be set before
                // PreviewFollowActivity.launch, and each follow tap overwrites it. The period
                // label has no prefix; "YYYY-MM-DD ~ YYYY-MM-DD" becomes "YYYY/MM/DD ~
                // YYYY/MM/DD". The last argument repeats the "630" system id.
                PreviewManager.previewControlBean = new PreviewControlBean(
                        CourseWareId,
                        CourseWareName,
                        "",
                        CourseId,
                        StartDate,
                        EndDate,
                        (StartDate + " ~ " + EndDate).replace("-", "/"),
                        classBeanList,
                        "",
                        "",
                        -1,
                        "630");
                PreviewFollowActivity.launch(itemView.getContext());
            }
        });

        TextView tv_need_comment_num = itemView.findViewById(R.id.tv_need_comment_num);
        // The badge shows the raw pending-review count.
        tv_need_comment_num.setText(String.format("%s", structInfo.getCanReviewNum()));

        itemView.findViewById(R.id.img_bell).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Apart from the guard, the bell passes only the task id, an empty second argument
                // and "630" to the reminder dialog.
                if (System.currentTimeMillis() - FollowListManager.clickTime < 500) {
                    return;
                }
                SharedPreferences sp = itemView.getContext().getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
                String CourseId = sp.getString("subjectId", "");
                String courseClassStr = sp.getString("key_course_class_ai", "");
                FollowListManager.clickTime = System.currentTimeMillis();
                String CourseWareId = structInfo.getPrevAssignmentID();
                RemindDialogHelper.showRemindDialog(itemView.getContext(), CourseWareId, "", "630");
            }
        });
    }
}
