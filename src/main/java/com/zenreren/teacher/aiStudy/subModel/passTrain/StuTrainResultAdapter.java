/*
 * Binds one row per student training result for a RecyclerView. Each row shows name, ID, study
 * time and the signed change in cognitive points, marked by colour and arrow. The isPassTrain
 * flag, fixed at construction, decides whether the row shows a localized rank line or the
 * vocabulary gain. All formatting happens in VH.initData, called once per bind.
 */
package com.zenreren.teacher.aiStudy.subModel.passTrain;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.answer.util.paperUtils.DecimalFormatUtils;
import com.zenreren.teacher.R;
import com.zenreren.teacher.entity.data.passTrain.PassTrainTrainInfo;

import java.util.List;

import zenreren.com.learningbaselib.utils.TimeUtils;

/**
 * 调频和训练结果 结束之后 学生结果Adapter
 */
public class StuTrainResultAdapter extends RecyclerView.Adapter<StuTrainResultAdapter.VH> {
    /**
     * Kept as the caller's list. getItemCount and every bind read it directly, so it must be
     * non-null.
     */
    private final List<PassTrainTrainInfo> infoList;
    /**
     * true shows the rank view and hides the vocabulary count; false does the reverse.
     */
    private boolean isPassTrain;//是否联系结束 还是调频训练结束

    public StuTrainResultAdapter(List<PassTrainTrainInfo> infoList, boolean isPassTrain) {
        this.infoList = infoList;
        this.isPassTrain = isPassTrain;
    }

    @NonNull
    @Override
    public StuTrainResultAdapter.VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tea_list_item_passtrain_stu_result_layout, parent, false);
        return new VH(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull StuTrainResultAdapter.VH holder, int position) {
        holder.initData(infoList.get(position), isPassTrain);
    }

    @Override
    public int getItemCount() {
        return infoList.size();
    }

    public static class VH extends RecyclerView.ViewHolder {

        public VH(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Views are looked up on every bind, and every property set here is set on all paths, so
         * recycled rows keep no stale state.
         */
        private void initData(PassTrainTrainInfo info, boolean isPassTrain) {
            TextView tv_stu_name = itemView.findViewById(R.id.tv_stu_name);
            TextView tv_stuId = itemView.findViewById(R.id.tv_stuId);
            tv_stu_name.setText(info.getStuName());
            tv_stuId.setText(info.getStuID());
            TextView tv_study_time = itemView.findViewById(R.id.tv_study_time);//学习时长
            tv_study_time.setText(TimeUtils.getMinAnSecondForSecond(info.getStudyTotalTime()));
            TextView tv_add_score = itemView.findViewById(R.id.tv_add_score);//积分增加
            double cognitiveIntegralIncrease = info.getCognitiveIntegralIncrease();
            int addColorId;
            // 0 means no drawable, so an unchanged score clears any arrow left from a recycled
            // row.
            int drawID = 0;
            // The sign picks colour and arrow, while the text always shows the absolute value to
            // one decimal. For example, -3 gives orange text, a down arrow and "3" followed by the
            // points unit.
            if (cognitiveIntegralIncrease > 0) {//积分增加
                drawID = R.mipmap.tea_icon_arrow_up_green;
                addColorId = 0xFF4EA221;
            } else if (cognitiveIntegralIncrease < 0) {
                drawID = R.mipmap.tea_icon_arrow_down_orange;
                addColorId = 0xFFFF6600;//减少
            } else {
                addColorId = 0xFF333333;//不变化
            }
            tv_add_score.setTextColor(addColorId);
            tv_add_score.setCompoundDrawablesRelativeWithIntrinsicBounds(drawID, 0, 0, 0);
            tv_add_score.setText(String.format("%s分", DecimalFormatUtils
                    .RoundToTheNearestDecimalPlace1(Math.abs(cognitiveIntegralIncrease))));
            TextView tv_level = itemView.findViewById(R.id.tv_level);//阶段
            // rank must be non-null, since startsWith is called on it directly.
            String rank = info.getRank();
            // The English prefix is swapped for a two-character Chinese label, and every ")" gains
            // the points unit before it. Spans 0–2 colour just that label. For example,
            // "junior(60)" becomes "初级(60分)" with "初级" in orange.
            if (rank.startsWith("advanced")) {
                SpannableString ss = new SpannableString(rank.replace("advanced", "高级").replace(")", "分)"));
                ss.setSpan(new ForegroundColorSpan(0xFF0099FF), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_level.setText(ss);
            } else if (rank.startsWith("intermediate")) {
                SpannableString ss = new SpannableString(rank.replace("intermediate", "中级").replace(")", "分)"));
                ss.setSpan(new ForegroundColorSpan(0xFF4EA221), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_level.setText(ss);
            } else if (rank.startsWith("junior")) {
                SpannableString ss = new SpannableString(rank.replace("junior", "初级").replace(")", "分)"));
                ss.setSpan(new ForegroundColorSpan(0xFFFF6600), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_level.setText(ss);
            } else {
                tv_level.setText(info.getRank() + "");
            }
            TextView tv_word_add_count = itemView.findViewById(R.id.tv_word_add_count);
            // Both views get a visibility on each branch because rows are recycled between items.
            if (isPassTrain) {//词汇量
                tv_word_add_count.setVisibility(View.GONE);
                tv_level.setVisibility(View.VISIBLE);
            } else {
                tv_word_add_count.setVisibility(View.VISIBLE);
                tv_level.setVisibility(View.GONE);
                // The vocabulary increase is truncated toward zero, so 12.8 displays as "12".
                tv_word_add_count.setText((int) info.getVocabularyIncrease() + "");
            }
        }
    }
}
