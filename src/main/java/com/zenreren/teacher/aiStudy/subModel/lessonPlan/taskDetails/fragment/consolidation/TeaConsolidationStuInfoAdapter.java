/*
 * Binds each student statistics entry to one row of the score count list, showing name, student
 * number, score and answer time, and the change in cognitive total score as a coloured value with
 * an up or down arrow. Rows for students who have not submitted show dashes and swap the look icon
 * for the unable text.
 */
package com.zenreren.teacher.aiStudy.subModel.lessonPlan.taskDetails.fragment.consolidation;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenreren.answer.util.paperUtils.DecimalFormatUtils;
import com.zenreren.teacher.R;
import com.zenreren.teacher.preview.entry.param.TaskMarkStatisticsClassInfo;

import java.util.List;

import zenreren.com.learningbaselib.utils.TimeUtils;

public class TeaConsolidationStuInfoAdapter extends BaseQuickAdapter<TaskMarkStatisticsClassInfo.TaskMarkStatisticsStuInfo, BaseViewHolder> {

    public TeaConsolidationStuInfoAdapter(List<TaskMarkStatisticsClassInfo.TaskMarkStatisticsStuInfo> data) {
        super(R.layout.tea_layout_score_count_stu_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, TaskMarkStatisticsClassInfo.TaskMarkStatisticsStuInfo entity) {
        TextView stunameTv = (TextView) holder.findView(R.id.stunameTv);
        TextView stuIdTv = (TextView) holder.findView(R.id.stuIdTv);
        TextView submitStateTv = (TextView) holder.findView(R.id.submitStateTv);
        TextView scoreTv = (TextView) holder.findView(R.id.scoreTv);

        TextView rankTv = (TextView) holder.findView(R.id.rankTv);

        stunameTv.setText(entity.getStuName());
        stuIdTv.setText(entity.getXH());
        scoreTv.setText(entity.getsStuScore());
        submitStateTv.setText(TimeUtils.getMinAnSecondForSecond(entity.getAnsTime()));
        // Defaults used when the student has not submitted or the change is exactly 0: a resource
        // id of 0 sets no start drawable and the text stays dark grey.
        int changeValue = 0;
        int color = 0xFF333333;
        if (entity.isSubmit()){
            double stuCognitiveTotalScoreChange = entity.getStuCognitiveTotalScoreChange();
            if (stuCognitiveTotalScoreChange > 0) {
                color = 0xFF4EA221;
                changeValue = R.mipmap.tea_icon_arrow_up_green;
            } else if (stuCognitiveTotalScoreChange < 0){
                color = 0xFFFF6600;
                changeValue = R.mipmap.tea_icon_arrow_down_orange;
            }
            // Only the magnitude is shown because the arrow and colour carry the direction, so a
            // change of -2.5 and one of 2.5 both show the formatted 2.5.
            String value = DecimalFormatUtils.RoundToTheNearestDecimalPlace1(Math.abs(stuCognitiveTotalScoreChange));
            rankTv.setText(value);
            holder.findView(R.id.lookIv).setVisibility(View.VISIBLE);
            holder.findView(R.id.unableTv).setVisibility(View.GONE);
        }else {
            rankTv.setText("--");
            // Overwrites the answer time set above, so unsubmitted rows show no time.
            submitStateTv.setText("--");
            holder.findView(R.id.lookIv).setVisibility(View.GONE);
            holder.findView(R.id.unableTv).setVisibility(View.VISIBLE);
        }
        // Colour and drawable are set on every bind, not only in the branches, because rows are
        // recycled and a reused row would otherwise keep an earlier student's arrow and colour.
        rankTv.setTextColor(color);
        rankTv.setCompoundDrawablesRelativeWithIntrinsicBounds(changeValue, 0, 0, 0);

    }
}
