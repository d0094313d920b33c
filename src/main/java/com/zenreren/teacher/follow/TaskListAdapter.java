/*
 * Binds a list of AssignmentFollowListInfo rows into a RecyclerView of task cards and sends taps
 * on a card's buttons to other screens. The adapter keeps the search text, class ID, a display
 * state and a class index, which are set through setters. It passes all four to VH.initData on
 * every bind. initData picks the icon, labels, counts and visible buttons from the row's state and
 * system ID. onClick reads the same row and branches on the same values to pick its target. Some
 * targets get their data as launch arguments. Others read a control object that is first stored in
 * a static field on HomeworkManager, PreviewManager or AiPaperManager.
 */
package com.zenreren.teacher.follow;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenreren.answer.util.paperUtils.DecimalFormatUtils;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.teacher.R;
import com.zenreren.teacher.aiPaper.AiPaperManager;
import com.zenreren.teacher.entity.bean.StuListRequestBean;
import com.zenreren.teacher.entity.data.AssignmentFollowListInfo;
import com.zenreren.teacher.entity.data.aiTest.AiPaperTaskInfo;
import com.zenreren.teacher.entity.event.UpdatePositionEventBean;
import com.zenreren.teacher.entry.ClassBean;
import com.zenreren.teacher.entry.CourseClassBean;
import com.zenreren.teacher.follow.aiTest.AITestFollowActivity;
import com.zenreren.teacher.follow.helper.RemindDialogHelper;
import com.zenreren.teacher.follow.homework.HomeworkFollowActivity;
import com.zenreren.teacher.follow.preiview.PreviewFollowActivity;
import com.zenreren.teacher.homework.HomeworkManager;
import com.zenreren.teacher.homework.entry.HomeworkControlBean;
import com.zenreren.teacher.homework.ui.analysis.HomeWorkStatisticsAnalysisActivity;
import com.zenreren.teacher.preview.PreviewManager;
import com.zenreren.teacher.preview.entry.PreviewControlBean;
import com.zenreren.teacher.preview.ui.analysis.PreviewStatisticsAnalysisActivity;
import com.zenreren.teacher.review.stuList.ReviewStuListActivity;
import com.zenreren.znbkxx.testreview.quesComment.CheckScoreActivity;
import com.zenreren.znbkxx.testreview.quesComment.StartCommentActivity;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.utils.ToolsUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Adapter with a single view type. Every row inflates the same item layout, and VH decides per
 * bind which of its controls are shown.
 */
public class TaskListAdapter extends RecyclerView.Adapter<TaskListAdapter.VH> {

    /**
     * Held by reference and never copied, so changes made by the caller appear only after the
     * caller notifies the adapter.
     */
    private final List<AssignmentFollowListInfo> list;
    /**
     * Search text whose first case-insensitive match in each task name is coloured. When it is
     * empty, nothing is highlighted.
     */
    private String highContent = "";
    private String classID = "";
    /**
     * Adapter-wide display mode, separate from each row's own state. A value of 1 switches cards
     * to the reviewed/unreviewed count layout. The average-score rule also compares it with 3.
     */
    private int state;

    /**
     * Class position passed into the control beans built by gotoFollowTask and gotoAnalyiscTask.
     */
    private int classIdIndex = 0;

    public TaskListAdapter(List<AssignmentFollowListInfo> list) {
        this.list = list;
    }

    /**
     * None of these setters notify the adapter, so a caller must refresh the list for bound rows
     * to pick up the new value.
     */
    public void setHighContent(String highContent) {
        this.highContent = highContent;
    }

    public void setClassID(String classID) {
        this.classID = classID;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setClassIdIndex(int classIdIndex) {
        this.classIdIndex = classIdIndex;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tea_follow_list_item_layout, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // The adapter-level values are pushed into the holder on each bind, so click handlers use
        // the values current at the last bind.
        holder.initData(list.get(position), highContent, classID, state,classIdIndex);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * One holder serves one card and is its own click listener. It keeps the row and the class
     * values from the last bind so onClick can build its target without going back to the adapter.
     */
    public static class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        private AssignmentFollowListInfo info;
        private String classID;
        private int classIdIndex;

        public VH(@NonNull View itemView) {
            // Listeners are attached once here and not in initData. onClick then tells the views
            // apart by ID, so a recycled holder keeps working with whichever row was bound last.
            super(itemView);
            itemView.findViewById(R.id.tv_comment).setOnClickListener(this);//评阅
            itemView.findViewById(R.id.tv_go_follow).setOnClickListener(this);//去跟踪
            itemView.findViewById(R.id.img_bell).setOnClickListener(this);//催交
            itemView.findViewById(R.id.tv_analysis).setOnClickListener(this);//考辅：统计分析
            itemView.findViewById(R.id.tv_commentary).setOnClickListener(this);//考辅：讲评
        }

        /**
         * Every visibility, label, padding and layout rule is set again on each call because
         * holders are recycled. Anything left unset would keep the previous row's appearance.
         */
        private void initData(AssignmentFollowListInfo info, String highContent, String classID, int state,int classIdIndex) {
            this.info = info;
            this.classID = classID;
            this.classIdIndex = classIdIndex;

            ImageView img_book = itemView.findViewById(R.id.img_book);
            TextView tv_task_state = itemView.findViewById(R.id.tv_task_state);
            TextView tv_comment = itemView.findViewById(R.id.tv_comment);
            TextView tv_comment_num = itemView.findViewById(R.id.tv_comment_num);
            TextView tv_submit_num = itemView.findViewById(R.id.tv_submit_num);
            // tv_analysis, tv_commentary and the padding are reset first. Only some branches below
            // turn them on or shrink the padding again.
            itemView.findViewById(R.id.tv_analysis).setVisibility(View.GONE);
            int dip2px12 = ToolsUtils.dip2px(itemView.getContext(), 12);
            int dip2px3 = ToolsUtils.dip2px(itemView.getContext(), 3);
            tv_comment.setPadding(dip2px12, dip2px3, dip2px12, dip2px3);
            itemView.findViewById(R.id.tv_commentary).setVisibility(View.GONE);
            //已结束
            if (info.getState() == 3) {
                itemView.findViewById(R.id.tv_go_follow).setVisibility(View.GONE);
                tv_comment.setText("统计分析");
                tv_comment.setVisibility(View.VISIBLE);
                // The switch compares with String.equals, so the system ID must not be null. Any
                // ID other than 510, 630 or P16 falls to the default branch, including P46 and
                // P41/P42.
                switch (info.getSystemID()) {
                    case "510":
                        img_book.setImageResource(R.mipmap.tea_icon_follow_item_homework_gray);
                        break;
                    case "630":
                        img_book.setImageResource(R.mipmap.tea_icon_follow_item_preview_gray);
                        break;
                    case "P16":
                        img_book.setImageResource(R.mipmap.tea_icon_follow_item_paper_gray);
                        break;
                    default://考辅
                        img_book.setImageResource(R.mipmap.tea_icon_follow_item_kaofu_gray);
                        // With submissions, three buttons share the row, so the horizontal padding
                        // of tv_comment is halved, for example 12dp becomes 6dp. Without
                        // submissions, only tv_comment shows, labelled 讲评.
                        if (info.getSubmitStuList().size() > 0){
                            itemView.findViewById(R.id.tv_comment).setVisibility(View.VISIBLE);
                            itemView.findViewById(R.id.tv_analysis).setVisibility(View.VISIBLE);
                            tv_comment.setPadding(dip2px12 / 2, dip2px3, dip2px12 / 2, dip2px3);
                            itemView.findViewById(R.id.tv_commentary).setVisibility(View.VISIBLE);
                            tv_comment.setText("评阅");
                        } else {
                            itemView.findViewById(R.id.tv_comment).setVisibility(View.VISIBLE);
                            itemView.findViewById(R.id.tv_analysis).setVisibility(View.GONE);
                            tv_comment.setText("讲评");
                        }
                        break;
                }
                tv_task_state.setBackgroundResource(R.drawable.tea_shape_task_state_end);
                tv_task_state.setText("已结束");
                itemView.findViewById(R.id.img_bell).setVisibility(View.GONE);
                tv_comment_num.setVisibility(View.GONE);
                // Submission rate is submitted × 100 / (submitted + not submitted), formatted
                // through DecimalFormatUtils. For example, 3 submitted and 1 not gives 300 / 4 =
                // 75. Math.max keeps the divisor at least 1, so an empty class gives 0 rather than
                // NaN.
                tv_submit_num.setText(String.format("提交率%s%%", DecimalFormatUtils.RoundToTheNearestDecimalPlace1(info.getSubmitStuList().size() * 100.f / Math.max(info.getSubmitStuList().size() + info.getNotSubmitStuList().size(), 1))));
                itemView.findViewById(R.id.tv_need_comment_num).setVisibility(View.GONE);
            } else {
                //进行中
                tv_task_state.setText("进行中");
                // Default label for in-progress rows. The default branch below replaces it with 讲评
                // when nothing has been submitted.
                tv_comment.setText("评阅");
                itemView.findViewById(R.id.tv_go_follow).setVisibility(View.VISIBLE);
                switch (info.getSystemID()) {
                    case "510":
                    case "P16":
                        // 510 and P16 share the visibility logic and differ only in their icon.
                        if (TextUtils.equals(info.getSystemID(), "P16")) {
                            img_book.setImageResource(R.mipmap.tea_icon_follow_item_paper);
                        } else {
                            img_book.setImageResource(R.mipmap.tea_icon_follow_item_homework);
                        }
                        // The review button and the pending count appear only when something is
                        // submitted, not everything submitted has been reviewed, and at least one
                        // submission can be reviewed. With 5 submitted and 5 reviewed, both stay
                        // hidden.
                        if (info.getSubmitStuList().size() > 0 && info.getSubmitStuList().size() != info.getReviewedStuList().size()) {
                            itemView.findViewById(R.id.tv_comment).setVisibility(info.getCanReviewStuList().size() > 0 ? View.VISIBLE : View.GONE);
                            itemView.findViewById(R.id.tv_need_comment_num).setVisibility(info.getCanReviewStuList().size() > 0 ? View.VISIBLE : View.GONE);
                        } else {
                            itemView.findViewById(R.id.tv_comment).setVisibility(View.GONE);
                            itemView.findViewById(R.id.tv_need_comment_num).setVisibility(View.GONE);
                        }
                        break;
                    case "630":
                        // Same rule as 510/P16 for the review button. tv_need_comment_num is set
                        // after the switch anyway.
                        if (info.getSubmitStuList().size() > 0 && info.getSubmitStuList().size() != info.getReviewedStuList().size()) {
                            itemView.findViewById(R.id.tv_comment).setVisibility(info.getCanReviewStuList().size() > 0 ? View.VISIBLE : View.GONE);
                        } else {
                            itemView.findViewById(R.id.tv_comment).setVisibility(View.GONE);
                        }
                        img_book.setImageResource(R.mipmap.tea_icon_follow_item_preview);
                        break;
                    default://考辅
                        img_book.setImageResource(R.mipmap.tea_icon_follow_item_kaofu);
                        // Mirrors the ended branch without setting the label, so with submissions
                        // it stays 评阅 from above.
                        if (info.getSubmitStuList().size() > 0){
                            itemView.findViewById(R.id.tv_comment).setVisibility(View.VISIBLE);
                            itemView.findViewById(R.id.tv_analysis).setVisibility(View.VISIBLE);
                            tv_comment.setPadding(dip2px12 / 2, dip2px3, dip2px12 / 2, dip2px3);
                            itemView.findViewById(R.id.tv_commentary).setVisibility(View.VISIBLE);
                        } else {
                            itemView.findViewById(R.id.tv_comment).setVisibility(View.VISIBLE);
                            itemView.findViewById(R.id.tv_analysis).setVisibility(View.GONE);
                            tv_comment.setText("讲评");
                        }
                        itemView.findViewById(R.id.tv_go_follow).setVisibility(View.GONE);
                        break;
                }
                tv_task_state.setBackgroundResource(R.drawable.tea_shape_task_state_begining);
                itemView.findViewById(R.id.img_bell).setVisibility(View.VISIBLE);
                tv_comment_num.setVisibility(View.VISIBLE);
                // Shows submitted over total, for example 3 submitted and 2 not gives "已提交3/5".
                tv_submit_num.setText(String.format("已提交%s/%s", info.getSubmitStuList().size(), info.getSubmitStuList().size() + info.getNotSubmitStuList().size()));
                // Runs for every system and overrides any tv_need_comment_num visibility set
                // inside the switch. The number is the count of reviewable submissions, hidden
                // when it is 0. For example, 5 submitted, 3 reviewed and 2 reviewable shows "2".
                if (info.getSubmitStuList().size() == info.getReviewedStuList().size()) {
                    itemView.findViewById(R.id.tv_need_comment_num).setVisibility(View.GONE);
                } else {
                    TextView tv_need_comment_num = itemView.findViewById(R.id.tv_need_comment_num);
                    tv_need_comment_num.setText(String.format("%s", info.getCanReviewStuList().size()));
                    tv_need_comment_num.setVisibility(View.VISIBLE);
                    if (info.getCanReviewStuList().size() == 0) {
                        tv_need_comment_num.setVisibility(View.GONE);
                    }
                }
                // isKaofuSystem covers only P41 and P42, so a P46 row, which also takes the
                // default branch above, keeps its bell.
                if (isKaofuSystem()){ //是考辅
                    //考辅不需要催交按钮
                    itemView.findViewById(R.id.img_bell).setVisibility(View.GONE);
                }
            }


            TextView tv_task_name = itemView.findViewById(R.id.tv_task_name);
            TextView tv_teacher_name = itemView.findViewById(R.id.tv_teacher_name);
            TextView tv_task_date = itemView.findViewById(R.id.tv_task_date);
            TextView vt_avg_score = itemView.findViewById(R.id.vt_avg_score);
            SpannableString name = new SpannableString(info.getAssignmentName());
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ff6600"));
            // The match is found on lower-cased copies, and its index and the search text length
            // are used on the original name. For example, "Unit Test" with "test" colours
            // characters 5 to 9.
            if (!TextUtils.isEmpty(highContent) && !TextUtils.isEmpty(info.getAssignmentName()) && info.getAssignmentName().toLowerCase().contains(highContent.toLowerCase())) {
                String assignmentName = info.getAssignmentName().toLowerCase();
                int indexOf = assignmentName.indexOf(highContent.toLowerCase());
                name.setSpan(foregroundColorSpan, indexOf, indexOf + highContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tv_task_name.setText(name);
            // The teacher name comes from the static CurrentUser.UserName and not from the row, so
            // every card shows the same name.
            tv_teacher_name.setText(CurrentUser.UserName);
            // Needs an end time of at least 16 characters. A shorter string makes substring throw
            // during bind.
            tv_task_date.setText(String.format("截止日期 %s", info.getEndTime().replace("T", " ").substring(0, 16)));
            // State 1 hides the action buttons other than tv_comment, the score and the submit
            // line, and shows separate reviewed and unreviewed counts. These settings come after
            // the branches above and override them.
            if (state == 1) {
                itemView.findViewById(R.id.tv_go_follow).setVisibility(View.GONE);
                itemView.findViewById(R.id.img_bell).setVisibility(View.GONE);
                itemView.findViewById(R.id.tv_commentary).setVisibility(View.GONE);
                itemView.findViewById(R.id.tv_analysis).setVisibility(View.GONE);
                vt_avg_score.setVisibility(View.GONE);
                tv_submit_num.setVisibility(View.GONE);
                TextView tv_unReview_num = itemView.findViewById(R.id.tv_unReview_num);
                tv_unReview_num.setVisibility(View.VISIBLE);
                tv_comment_num.setText(String.format("已评阅%s个", info.getReviewedStuList().size()));
                tv_unReview_num.setText(String.format("未评阅%s个", info.getNotReviewedStuList().size()));
                ((RelativeLayout.LayoutParams) tv_comment_num.getLayoutParams()).addRule(5, R.id.view_point);
            } else {
                // Shows reviewed over submitted, for example 3 reviewed of 5 submitted gives
                // "已评阅3/5".
                tv_comment_num.setText(String.format("已评阅%s/%s", info.getReviewedStuList().size(), info.getSubmitStuList().size()));
                vt_avg_score.setVisibility(View.VISIBLE);
                tv_submit_num.setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.tv_unReview_num).setVisibility(View.GONE);
                ((RelativeLayout.LayoutParams) tv_comment_num.getLayoutParams()).removeRule(5);
                String aveScore = "--";
                // P41/P42 show any non-negative average. Other systems also need the adapter state
                // to be at least 3. In every other case the text stays "--".
                if (isKaofuSystem()) { //是考辅
                    if (info.getAvgScore() < 0) {
                        aveScore = "--";
                    } else {
                        aveScore = DecimalFormatUtils.RoundToTheNearestDecimalPlace1(info.getAvgScore());
                    }
                } else {
                    if (!(info.getAvgScore() < 0) && state >= 3) {
                        aveScore = DecimalFormatUtils.RoundToTheNearestDecimalPlace1(info.getAvgScore());
                    }
                }
                vt_avg_score.setText(String.format("平均分%s", aveScore));
                ((RelativeLayout.LayoutParams) itemView.findViewById(R.id.view_bottom_line).getLayoutParams()).addRule(3, R.id.vt_avg_score);
                ((RelativeLayout.LayoutParams) tv_comment.getLayoutParams()).addRule(8, R.id.vt_avg_score);
            }
        }

        /**
         * True only for P41 and P42. Callers that also treat P46 this way test it separately.
         */
        private boolean isKaofuSystem(){
            return TextUtils.equals(info.getSystemID(), "P41") || TextUtils.equals(info.getSystemID(), "P42");
        }

        @Override
        public void onClick(View v) {
            // The time stamp is a static field on FollowListManager, so the 500 ms guard covers
            // every card, not one button. For example, a tap at 1000 ms is handled, one at 1300 ms
            // is dropped, and one at 1600 ms is handled.
            if (System.currentTimeMillis() - FollowListManager.clickTime < 500) {
                return;
            }
            FollowListManager.clickTime = System.currentTimeMillis();
            int id = v.getId();
            int position = getBindingAdapterPosition();
            // The clicked position is posted on the EventBus before any screen opens, for every
            // handled button including the bell.
            UpdatePositionEventBean updatePositionEventBean = new UpdatePositionEventBean();
            updatePositionEventBean.setPosition(position);
            EventBus.getDefault().post(updatePositionEventBean);
            if (id == R.id.tv_go_follow) {
                Log.e("vh", "去跟踪");
                gotoFollowTask();
            } else if (id == R.id.tv_comment) {
                // These branches mirror the labels set in initData. An ended row goes to "讲评" for
                // P41/P42/P46 with no submissions, to review for P41/P42/P46 with submissions, and
                // to analysis for every other system.
                if (info.getState() == 3) {//转统计分析
                    if (isKaofuSystem() || TextUtils.equals(info.getSystemID(), "P46")) {
                        if (info.getSubmitStuList().size() == 0) {
                            Log.e("vh", "考辅去讲评");
                            gotoCommentary();
                        } else {
                            Log.e("vh", "去评阅");
                            gotoReview();
                        }
                    } else {
                        Log.e("vh", "去统计分析");
                        gotoAnalyiscTask();
                    }
                } else {
                    // An in-progress row goes to commentary only for P41/P42/P46 with no
                    // submissions. Every other case opens review.
                    if ((isKaofuSystem() || TextUtils.equals(info.getSystemID(), "P46")) && info.getSubmitStuList().size() == 0) {
                        Log.e("vh", "考辅去讲评");
                        gotoCommentary();
                    } else {
                        Log.e("vh", "去评阅");
                        gotoReview();
                    }
                }
            } else if (id == R.id.img_bell) {
                Log.e("vh", "去催交");
                String taskID = info.getAssignmentID();
                // The dialog receives the adapter's class ID from the last bind, along with the
                // task and system IDs.
                RemindDialogHelper.showRemindDialog(itemView.getContext(), taskID, classID, info.getSystemID());
            } else if (id == R.id.tv_analysis) {//分析统计：考辅
                Log.e("vh", "考辅去统计分析");
                gotoAnalyiscTask();
            } else if (id == R.id.tv_commentary) {
                Log.e("vh", "考辅去讲评");
                gotoCommentary();
            }
        }

        //去跟踪-进入管理
        private void gotoFollowTask() {
            // Also needs a start time of at least 16 characters.
            String assignmentName = info.getAssignmentName();
            String taskID = info.getAssignmentID();
            String endTime = info.getEndTime();
            // Keeps "yyyy-MM-dd HH:mm", as the row shows it. Both times need at least 16 characters.
            String endDate = endTime.replace("T", " ").substring(0, 16);
            String startTime = info.getStartTime();
            String startDate = startTime.replace("T", " ").substring(0, 16);

            // The subject and the course class list come from shared preferences, so they must
            // have been stored before the follow or analysis screens open. The class list is
            // parsed from JSON with Gson.
            SharedPreferences share = itemView.getContext().getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
            String subjectId = share.getString("subjectId", "");
            String classListStr = share.getString("key_course_class_ai", "");
            List<CourseClassBean> courseClassBeans = new Gson().fromJson(classListStr, new TypeToken<List<CourseClassBean>>() {
            }.getType());
            List<ClassBean> classBeans = new ArrayList<>();
            // The loop starts at index 1, so the first stored class is not copied. A list with one
            // or no entries gives an empty classBeans.
            for (int i = 1; i < courseClassBeans.size(); i++) {
                CourseClassBean classBean = courseClassBeans.get(i);
                classBeans.add(new ClassBean(classBean.getCourseClassID(), classBean.getCourseClassName()));
            }
            // Only 510, 630 and P16 open a screen. For any other system ID, the click does nothing
            // after the event post.
            switch (info.getSystemID()) {
                case "510":
                    // The control bean goes into a static field that HomeworkFollowActivity reads,
                    // so it must be assigned before launch. The limit text replaces every '-' with
                    // '/', turning date dashes into slashes.
                    HomeworkManager.homeworkControlBean = new HomeworkControlBean(taskID, assignmentName, "",
                            subjectId, startDate, endDate,
                            "任务期限：" + (startDate + " ~ "
                                    + endDate).replace("-", "/")
                            , classBeans, "", "", classIdIndex);
                    HomeworkFollowActivity.launch(itemView.getContext());
                    break;
                case "630":

                    PreviewManager.previewControlBean = new PreviewControlBean(taskID, assignmentName, "", subjectId, startDate, endDate,
                            "任务期限：" + (startDate + " ~ "
                                    + endDate).replace("-", "/")
                            , classBeans, "", "", classIdIndex, "");
                    PreviewFollowActivity.launch(itemView.getContext());
                    break;
                case "P16":
                    // P16 uses an AiPaperTaskInfo instead of the shared control beans, with the
                    // same dates, class index and limit text.
                    AiPaperTaskInfo aiPaperTaskInfo = new AiPaperTaskInfo();
                    aiPaperTaskInfo.setTaskID(taskID);
                    aiPaperTaskInfo.setPaperID(info.getPaperId());
                    aiPaperTaskInfo.setTaskName(info.getAssignmentName());
                    aiPaperTaskInfo.setCurrentClassPosition(classIdIndex);
                    aiPaperTaskInfo.setStartTime(startDate);
                    aiPaperTaskInfo.setEndTime(endDate);
                    aiPaperTaskInfo.setLimitTime("任务期限：" + (startDate + " ~ "
                            + endDate).replace("-", "/"));
                    AiPaperManager.aiPaperTaskInfo = aiPaperTaskInfo;
                    AITestFollowActivity.launch(itemView.getContext());
                    break;
            }
        }

        //统计分析
        private void gotoAnalyiscTask() {
            String assignmentName = info.getAssignmentName();
            String taskID = info.getAssignmentID();
            String endTime = info.getEndTime();
            String endDate = endTime.replace("T", " ").substring(0, 16);
            String startTime = info.getStartTime();
            String startDate = startTime.replace("T", " ").substring(0, 16);

            SharedPreferences share = itemView.getContext().getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
            String subjectId = share.getString("subjectId", "");
            String classListStr = share.getString("key_course_class_ai", "");
            List<CourseClassBean> courseClassBeans = new Gson().fromJson(classListStr, new TypeToken<List<CourseClassBean>>() {
            }.getType());
            List<ClassBean> classBeans = new ArrayList<>();
            for (int i = 1; i < courseClassBeans.size(); i++) {
                CourseClassBean classBean = courseClassBeans.get(i);
                classBeans.add(new ClassBean(classBean.getCourseClassID(), classBean.getCourseClassName()));
            }
            // Built and stored in PreviewManager for every system, including those that open
            // CheckScoreActivity. Unlike gotoFollowTask, the date range here keeps its dashes and
            // has no prefix.
            PreviewControlBean  previewControlBean = new PreviewControlBean(taskID, assignmentName, "", subjectId, startDate, endDate,
                    startDate + " ~ "
                            + endDate
                    , classBeans, "", "", classIdIndex, info.getSystemID());
            previewControlBean.setPaperID(info.getPaperId());
            PreviewManager.previewControlBean = previewControlBean;
            // 510 and P16 share the homework analysis screen. Any ID not listed stores the bean
            // but opens nothing.
            switch (info.getSystemID()) {
                case "510":
                case "P16":
                    HomeWorkStatisticsAnalysisActivity.launch(itemView.getContext());
                    break;
                case "630":
                    PreviewStatisticsAnalysisActivity.launch(itemView.getContext());
                    break;
                case "P41":
                case "P42":
                case "P46":
                    // The last argument is the fixed "P41" even when the row's system ID is P42 or
                    // P46.
                    CheckScoreActivity.Companion.launcher(itemView.getContext(), info.getProgramID(), info.getAssignmentID(), info.getAssignmentName(), classID, info.getPreparingTarget(), "P41");
                    break;
            }
        }

        //去评阅
        private void gotoReview() {
            StuListRequestBean stuListRequestBean = new StuListRequestBean();
            stuListRequestBean.setResID(info.getPaperId());
            stuListRequestBean.setTaskID(info.getAssignmentID());
            stuListRequestBean.setTaskName(info.getAssignmentName());
            stuListRequestBean.setSystemID(info.getSystemID());
            stuListRequestBean.setClassID(classID);
            stuListRequestBean.setExamType(info.getPreparingTarget());
            // For P41/P42/P46 the review ID combines task and class, for example task "T1" and
            // class "C2" give "T1@C2". All other systems use the task ID alone.
            switch (info.getSystemID()){
                case "P41": //考辅+
                case "P42":
                case "P46":
                    stuListRequestBean.setTaskReviewID(stuListRequestBean.getTaskID() + "@" + stuListRequestBean.getClassID());
                    break;
                default:
                    stuListRequestBean.setTaskReviewID(stuListRequestBean.getTaskID());
                    break;
            }
            ReviewStuListActivity.launch(itemView.getContext(), stuListRequestBean);
        }

        //去讲评
        private void gotoCommentary() {
            // Commentary opens with the task and program IDs, a fixed 0, and the class ID from the
            // last bind.
            StartCommentActivity.Companion.launch(itemView.getContext(), info.getAssignmentID(), info.getProgramID(), 0
                    , classID);
        }

    }
}
