/*
 * Lists lesson plan assignments in a RecyclerView, one row per LessonPlanListResponseInfo, showing
 * the assignment name, the first coordinating teacher, the view count, the average study time, and
 * the exercise completion and score rates. Tapping a row opens TeaLessonPlanDetailsActivity with
 * that row's plan ID and name plus the class ID held by the adapter. The class ID is copied into
 * each holder when it is bound, so setClassID must be called before rows are bound or rebound;
 * rows bound earlier keep the old value until they are rebound.
 */
package com.zenreren.teacher.aiStudy.subModel.lessonPlan;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.answer.util.paperUtils.DecimalFormatUtils;
import com.zenreren.teacher.R;
import com.zenreren.teacher.aiStudy.subModel.lessonPlan.taskDetails.TeaLessonPlanDetailsActivity;
import com.zenreren.teacher.entity.data.lessPlan.LessonPlanListResponseInfo;

import java.util.List;

import zenreren.com.learningbaselib.utils.TimeUtils;

public class TeaLessonPlanListAdapter extends RecyclerView.Adapter<TeaLessonPlanListAdapter.VH> {

    /**
     * Held by reference, not copied, so changes the owner makes to this list appear only after it
     * notifies the adapter.
     */
    private final List<LessonPlanListResponseInfo> listData;

    /**
     * Passed to every row on bind and used when the detail screen is launched; it stays null until
     * setClassID is called.
     */
    private String classID;

    public TeaLessonPlanListAdapter(List<LessonPlanListResponseInfo> listData) {
        this.listData = listData;
    }

    public void setClassID(String classID) {
        this.classID = classID;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tea_list_item_lesson_plan_list_layout, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        Log.e("eee","当前的班级："+classID);
        // The current classID goes to the holder on every bind, so a recycled holder always
        // carries the latest value.
        holder.initData(listData.get(position),classID);
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * Each row holder keeps the item and class ID from its last bind, because its click handler
     * needs both after binding has finished.
     */
    public static class VH extends RecyclerView.ViewHolder implements View.OnClickListener {

        private LessonPlanListResponseInfo info;

        private String classID;

        public VH(@NonNull View itemView) {
            super(itemView);
            // The listener is registered once, when the holder is created; onClick reads info and
            // classID, so it depends on initData having run first.
            itemView.setOnClickListener(this);
        }

        private void initData(LessonPlanListResponseInfo info,String classID){
            this.info = info;
            this.classID = classID;
            Log.e("eee","修改了当前的班级："+this.classID);
            TextView tv_task_name = itemView.findViewById(R.id.tv_task_name);
            tv_task_name.setText(info.getLessonPlanAssignmentName());

            TextView tv_teacher_name = itemView.findViewById(R.id.tv_teacher_name);
            TextView tv_study_num = itemView.findViewById(R.id.tv_study_num);
            TextView tv_exercises_complete_rate = itemView.findViewById(R.id.tv_exercises_complete_rate);
            TextView tv_exercises_score_rate = itemView.findViewById(R.id.tv_exercises_score_rate);
            TextView tv_avg_time = itemView.findViewById(R.id.tv_avg_time);

            tv_task_name.setText(info.getLessonPlanAssignmentName());
            // Shows only the first coordinating teacher, so it expects that list to have at least
            // one entry.
            tv_teacher_name.setText(info.getCoordinationTchNames().get(0));
            tv_study_num.setText(String.format("学习%s次",info.getViewCount()));
            tv_avg_time.setText(String.format("平均学习时长%s", TimeUtils.getMinAnSecondForSecond(info.getAveStudyTime())));
            // "%%" writes a literal percent sign after the rounded rate; the score-rate line below
            // uses the same format.
            tv_exercises_complete_rate.setText(String.format("习题完成率 %s%%", DecimalFormatUtils.RoundToTheNearestDecimalPlace1(info.getSubmitedRate())));
            tv_exercises_score_rate.setText(String.format("习题得分率 %s%%", DecimalFormatUtils.RoundToTheNearestDecimalPlace1(info.getAveScoringRate())));

        }

        @Override
        public void onClick(View v) {
            String taskId = info.getLessonPlanID();
            String name = info.getLessonPlanAssignmentName();
            Log.e("eee","跳转时的当前的班级："+classID);
            // The arguments follow launch's parameter order: name, task ID, class ID.
            TeaLessonPlanDetailsActivity.launch(v.getContext(), name,taskId,classID);
        }
    }
}
