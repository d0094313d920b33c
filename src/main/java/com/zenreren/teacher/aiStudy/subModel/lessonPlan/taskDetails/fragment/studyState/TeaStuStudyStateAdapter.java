/*
 * Lists students one per row with name, ID and study time. The list handed to the constructor
 * backs every position, and each bind looks up the row's text views and fills them from that
 * student's entry.
 */
package com.zenreren.teacher.aiStudy.subModel.lessonPlan.taskDetails.fragment.studyState;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.teacher.R;
import com.zenreren.teacher.entity.data.lessPlan.LessonPlanStudyStuInfo;

import java.util.List;

import zenreren.com.learningbaselib.utils.TimeUtils;

public class TeaStuStudyStateAdapter extends RecyclerView.Adapter<TeaStuStudyStateAdapter.VH> {

    /**
     * Holds the same list reference the fragment passed in; getItemCount and every bind read from
     * it, so its size must match the rows shown.
     */
    private final List<LessonPlanStudyStuInfo> infoList;

    public TeaStuStudyStateAdapter(List<LessonPlanStudyStuInfo> newStuInfos) {
        this.infoList = newStuInfos;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tea_list_item_lesson_plan_stu_study_state_layout,parent,false);
        return new VH(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull VH vH, int position) {
        vH.initData(infoList.get(position));
    }

    @Override
    public int getItemCount() {
        return infoList.size();
    }

    public static class VH extends RecyclerView.ViewHolder{

        public VH(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Views are looked up on every bind rather than cached in the holder, and the study time
         * goes through TimeUtils.getMinAnSecondForSecond before display.
         */
        private void initData(LessonPlanStudyStuInfo data) {
            TextView tv_stu_name=itemView.findViewById(R.id.tv_stu_name);
            TextView tv_stuId=itemView.findViewById(R.id.tv_stuId);
            tv_stu_name.setText(data.getStudentName());
            tv_stuId.setText(data.getStudentID());

            TextView tv_study_time=itemView.findViewById(R.id.tv_study_time);
            tv_study_time.setText(TimeUtils.getMinAnSecondForSecond(data.getStudyTime()));
        }
    }
}
