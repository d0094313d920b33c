/*
 * Binds each student's row in the homework score list: name, student number, submission state,
 * score and grade type. It also sets colours and which of the two no-operate views shows,
 * depending on whether the student submitted. The adapter keeps the caller's list by reference.
 * Each holder gets the listener present when the holder is created, and reports clicks as its
 * current adapter position after a shared 500 ms debounce.
 */
package com.zenreren.teacher.preview.ui.analysis.fragment.homework;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.teacher.R;
import com.zenreren.teacher.follow.FollowListManager;
import com.zenreren.teacher.preview.entry.param.TaskMarkStatisticsClassInfo;

import java.util.List;

import zenreren.com.learningbaselib.listener.OnItemClickListener;

/**
 * 任务-作业-学生成绩
 */
public class PreviewHomeworkStudentScoreAdapter extends RecyclerView.Adapter<PreviewHomeworkStudentScoreAdapter.VH> {
    /**
     * Read only in onCreateViewHolder, so it must be set before rows are created; holders made
     * earlier keep the listener they were given.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * Stored as passed, not copied, and getItemCount reads its size directly, so a caller that
     * changes this list must also notify the adapter.
     */
    private final List<TaskMarkStatisticsClassInfo.TaskMarkStatisticsStuInfo> infoList;

    public PreviewHomeworkStudentScoreAdapter(List<TaskMarkStatisticsClassInfo.TaskMarkStatisticsStuInfo> infoList) {
        this.infoList = infoList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.tea_list_item_material_consolidation_stu_study_state_layout, parent, false);
        return new VH(inflate, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.initData(infoList.get(position));
    }

    @Override
    public int getItemCount() {
        return infoList.size();
    }

    public static class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TaskMarkStatisticsClassInfo.TaskMarkStatisticsStuInfo info;
        private OnItemClickListener onItemClickListener;

        public VH(@NonNull View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            itemView.setOnClickListener(this);
            this.onItemClickListener = onItemClickListener;
        }

        /**
         * Every text, colour and visibility is set on each bind, so a recycled row carries nothing
         * over from the student it showed before; views are looked up by id each time rather than
         * cached.
         */
        private void initData(TaskMarkStatisticsClassInfo.TaskMarkStatisticsStuInfo info) {
            this.info = info;
            TextView stuNameTxt = itemView.findViewById(R.id.tv_stu_name);
            TextView stuIdTxt = itemView.findViewById(R.id.tv_stuId);
            stuNameTxt.setText(info.getStuName());
            stuIdTxt.setText(info.getXH());

            TextView tvStuStudyTime = itemView.findViewById(R.id.tv_study_time);
            tvStuStudyTime.setText(info.getSubmitState());
            TextView tvScore = itemView.findViewById(R.id.tv_score);
            tvScore.setText(info.getsStuScore());

            TextView tvScoreAdd = itemView.findViewById(R.id.tv_score_add);
            // Clear any drawable and restore the default colour first, because the submitted
            // branch below only recolours the grade type for the states it lists.
            tvScoreAdd.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            tvScoreAdd.setTextColor(0xFF333333);
            tvScoreAdd.setText(info.getGradeType());

            View view = itemView.findViewById(R.id.tv_no_operate);
            View ivNoOperate = itemView.findViewById(R.id.iv_no_operate);
            // Unsubmitted rows show "--" in both score fields, overwriting the values set just
            // above, and show the text view in place of the icon.
            if (!info.isSubmit()) { //未提交
                tvStuStudyTime.setTextColor(0xFF0099FF);
                tvScore.setTextColor(0xFF666666);
                tvScoreAdd.setTextColor(0xFF666666);
                tvScore.setText("--");
                tvScoreAdd.setText("--");
                view.setVisibility(View.VISIBLE);
                ivNoOperate.setVisibility(View.GONE);

            } else { //已提交

                tvStuStudyTime.setTextColor(0xFF07C160);
                tvScore.setTextColor(0xFF333333);

                view.setVisibility(View.GONE);
                ivNoOperate.setVisibility(View.VISIBLE);
                // States 10, 6, 0 and 8 each set their own colour on the grade type; any other
                // state keeps the default colour set before the branch.
                switch (info.getGradeState()) {
                    case 10: //作答
                        tvScoreAdd.setTextColor(0xFF35B7FF);
                        break;
                    case 6: //待批改
                        tvScoreAdd.setTextColor(0xFFFFA212);
                        break;
                    case 0: //未评阅
                        tvScoreAdd.setTextColor(0xFFFF0000);
                        break;
                    case 8://已批改
                        tvScoreAdd.setTextColor(0xFF04BC9F);
                        break;
                }

            }

        }


        @Override
        public void onClick(View v) {
            // FollowListManager.clickTime is static, so the 500 ms window covers clicks on every
            // row and anything else using that field. It is only updated on accepted clicks: after
            // a click accepted at 1000 ms, one at 1300 ms is dropped and one at 1600 ms passes.
            if ((System.currentTimeMillis() - FollowListManager.clickTime) < 500) {
                return;
            }
            FollowListManager.clickTime = System.currentTimeMillis();
            if (onItemClickListener != null) {
                // The position is read at click time, so it reflects any move since the row was
                // bound.
                onItemClickListener.onItemClick(getBindingAdapterPosition());
            }
        }
    }
}
