/*
 * Shows one row per student from the list the caller passes in, with the student's name, ID and
 * study time. The adapter keeps that list as given, so the row count follows the list's size.
 * onBindViewHolder hands the entry at the bound position to VH.initData, which looks up the row's
 * text views and fills them.
 */
package com.zenreren.teacher.aiStudy.subModel.teachMaterial.materialDetails.fragment.studyState;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.teacher.R;
import com.zenreren.teacher.entity.data.teachMaterial.TeaMaterialStuStuyInfo;

import java.util.List;

import zenreren.com.learningbaselib.utils.TimeUtils;

/**
 * 学生学习情况列表适配器
 */
public class TeaMaterialStuStudyStateAdapter extends RecyclerView.Adapter<TeaMaterialStuStudyStateAdapter.VH> {
    /**
     * Held as passed in and never copied; it must not be null, because getItemCount calls size on
     * it.
     */
    private final List<TeaMaterialStuStuyInfo> infoList;

    public TeaMaterialStuStudyStateAdapter(List<TeaMaterialStuStuyInfo> infoList) {
        this.infoList = infoList;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tea_list_item_lesson_plan_stu_study_state_layout, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.initData(infoList.get(position));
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
         * The views are found by ID on every bind instead of being cached in the holder. The raw
         * study time is passed to TimeUtils to be formatted.
         */
        private void initData(TeaMaterialStuStuyInfo info){
            TextView tvStuName = itemView.findViewById(R.id.tv_stu_name);
            TextView tvStuId = itemView.findViewById(R.id.tv_stuId);
            tvStuName.setText(info.getUserName());
            tvStuId.setText(info.getUserId());
            TextView tvStudyTime = itemView.findViewById(R.id.tv_study_time);
            tvStudyTime.setText(TimeUtils.getMinAnSecondForSecond(info.getStudyTime()));
        }

    }
}
