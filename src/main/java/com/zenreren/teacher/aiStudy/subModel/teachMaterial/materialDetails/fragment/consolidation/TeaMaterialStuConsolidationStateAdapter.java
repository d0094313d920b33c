/*
 * Binds one list row per student's consolidation-exercise result: name, ID, answer time, score,
 * and the change in cognitive total score shown with an arrow and colour. Students who have not
 * submitted get dashes and a not-submitted marker instead. Row clicks are filtered through a 500
 * ms interval shared in FollowListManager.clickTime and passed on by position.
 */
package com.zenreren.teacher.aiStudy.subModel.teachMaterial.materialDetails.fragment.consolidation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.answer.util.paperUtils.DecimalFormatUtils;
import com.zenreren.teacher.R;
import com.zenreren.teacher.entity.data.teachMaterial.TeaMaterialConsolidationStuResultInfo;
import com.zenreren.teacher.follow.FollowListManager;

import java.util.List;

import zenreren.com.learningbaselib.listener.OnItemClickListener;
import zenreren.com.learningbaselib.utils.TimeUtils;

/**
 * 巩固练习学生作答情况列表适配器
 */
public class TeaMaterialStuConsolidationStateAdapter extends RecyclerView.Adapter<TeaMaterialStuConsolidationStateAdapter.VH> {
    /**
     * Held by reference, so changes made by the caller show up after the adapter is notified.
     */
    private final List<TeaMaterialConsolidationStuResultInfo> infoList;
    private OnItemClickListener onItemClickListener;

    public TeaMaterialStuConsolidationStateAdapter(List<TeaMaterialConsolidationStuResultInfo> infoList) {
        this.infoList = infoList;
    }

    /**
     * Each holder captures the listener when it is created, so this must be set before rows are
     * created for later clicks to reach it.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tea_list_item_material_consolidation_stu_study_state_layout, parent, false);
        return new VH(view, onItemClickListener);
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
        private OnItemClickListener onItemClickListener;
        private TeaMaterialConsolidationStuResultInfo info;

        public VH(@NonNull View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            itemView.setOnClickListener(this);
            this.onItemClickListener = onItemClickListener;
        }

        /**
         * Views are looked up on every bind and not cached in the holder.
         */
        private void initData(TeaMaterialConsolidationStuResultInfo info) {
            this.info = info;
            TextView tv_stu_name = itemView.findViewById(R.id.tv_stu_name);
            TextView tv_stuId = itemView.findViewById(R.id.tv_stuId);
            tv_stu_name.setText(info.getStuName());
            tv_stuId.setText(info.getStuID());
            TextView tv_study_time = itemView.findViewById(R.id.tv_study_time);
            tv_study_time.setText(TimeUtils.getMinAnSecondForSecond(info.getAnswerTime()));
            TextView tv_score = itemView.findViewById(R.id.tv_score);
            tv_score.setText(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(info.getScore()));
            TextView tv_score_add = itemView.findViewById(R.id.tv_score_add);
            // 升降箭头的展示
            int drawableRes = 0;
            int textColor = 0xFF333333;
            // A positive change shows a green up arrow, a negative one an orange down arrow, and
            // zero no arrow in dark grey; e.g. -1.5 shows a down arrow, orange text and 1.5
            // formatted, since the sign is conveyed by the arrow.
            float scoreAdd = info.getStuCognitiveTotalScoreChange();
            if (scoreAdd > 0) {
                drawableRes = R.mipmap.tea_icon_arrow_up_green;
                textColor = 0xFF4EA221;
            } else if (scoreAdd < 0) {
                drawableRes = R.mipmap.tea_icon_arrow_down_orange;
                textColor = 0xFFFF6600;
            }
            tv_score_add.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableRes, 0, 0, 0);
            tv_score_add.setTextColor(textColor);
            tv_score_add.setText(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(Math.abs(scoreAdd)));
            View tv_no_operate = itemView.findViewById(R.id.tv_no_operate);
            View iv_no_operate = itemView.findViewById(R.id.iv_no_operate);
            // 未提交的展示
            if (!info.getIsSubmit()) {
                tv_study_time.setText("--");
                tv_score.setText("--");
                tv_score_add.setText("--");
                tv_study_time.setText("--");
                tv_no_operate.setVisibility(View.VISIBLE);
                iv_no_operate.setVisibility(View.GONE);
            } else {
                tv_no_operate.setVisibility(View.GONE);
                iv_no_operate.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View view) {
            long time = System.currentTimeMillis();
            // clickTime is static and shared, so any click within 500 ms of the last accepted one
            // in any list using it is ignored.
            if (time - FollowListManager.clickTime < 500) {
                return;
            }
            FollowListManager.clickTime = time;
            if (null != onItemClickListener) {
                // The adapter's current position is passed and can be -1 if the row is being
                // removed.
                onItemClickListener.onItemClick(getBindingAdapterPosition());
            }
        }
    }
}
