/*
 * Shows lesson plan assignments in a RecyclerView, with one row per model in the list passed to
 * the constructor. Each bind fills the name, a description rendered from HTML and a study-time
 * badge. The first occurrence of the current search keyword in the name is drawn in a highlight
 * color. Every holder reads the keyword and the click listener from the adapter when it binds or
 * is clicked, so changing either one affects only rows bound or clicked afterwards.
 */
package com.zenreren.classlessplan.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.classlessplan.R;
import com.zenreren.classlessplan.model.LessonPlanAssignmentModel;

import java.util.List;

import zenreren.com.learningbaselib.listener.OnItemClickListener;
import zenreren.com.learningbaselib.utils.TimeUtils;

public class ClassLessonPlanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Held by reference. A null list counts as zero rows in getItemCount.
     */
    private List<LessonPlanAssignmentModel> lessonPlanAssignmentModelList;
    private OnItemClickListener onItemClickListenert;
    //搜索关键字
    private String keyword;
    public ClassLessonPlanAdapter(Context mContext, List<LessonPlanAssignmentModel> lessonPlanAssignmentModelList){
        this.mContext = mContext;
        this.lessonPlanAssignmentModelList = lessonPlanAssignmentModelList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.clp_list_item_class_lesson_plan, parent, false);
        return new ClassLessonPlanVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ClassLessonPlanVH cpVh = (ClassLessonPlanVH) holder;
        // Binding goes through the holder so each recycled row is rewritten from the model at this
        // position.
        cpVh.initDate(lessonPlanAssignmentModelList.get(position));
    }

    @Override
    public int getItemCount() {
        return lessonPlanAssignmentModelList == null ? 0 : lessonPlanAssignmentModelList.size();
    }

    private class ClassLessonPlanVH extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView tv_classLessonPlanName;
        private TextView tv_studyTime;
        private TextView tv_others;

        private ClassLessonPlanVH(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            tv_classLessonPlanName = itemView.findViewById(R.id.tv_class_lesson_plan_name);
            tv_studyTime = itemView.findViewById(R.id.tv_study_time);
            tv_others = itemView.findViewById(R.id.tv_others);
            itemView.setOnClickListener(this);
        }

        /**
         * Every view is rewritten on each call because holders are recycled. A null name falls
         * back to an empty string, so the SpannableString is never built from null.
         */
        private void initDate(LessonPlanAssignmentModel lessonPlanAssignmentModel) {
            SpannableString spannableString = new SpannableString(lessonPlanAssignmentModel.getLessonPlanAssignmentName() == null ? "" : lessonPlanAssignmentModel.getLessonPlanAssignmentName());
            // Only the first occurrence is colored. For the name "Unit 3 Review" and the keyword
            // "Review", indexOf gives 7 and end is 13, so characters 7 to 12 take the span.
            // Matching is case sensitive, as String.contains and indexOf are.
            if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(lessonPlanAssignmentModel.getLessonPlanAssignmentName()) && lessonPlanAssignmentModel.getLessonPlanAssignmentName().contains(keyword)) {
                int start = lessonPlanAssignmentModel.getLessonPlanAssignmentName().indexOf(keyword);
                int end = start + keyword.length();
                spannableString.setSpan(
                        new ForegroundColorSpan(Color.parseColor("#ff6600")),
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tv_classLessonPlanName.setText(spannableString);
            // The description is parsed as HTML, so tags in it become styling rather than visible
            // text.
            tv_others.setText(Html.fromHtml(lessonPlanAssignmentModel.getLessonPlanPublishDescription()));//备课描述
            // A study time of zero selects the not-studied text, color and background. Any other
            // value is formatted by TimeUtils into the "已学习" label with the studied styling. Only
            // the studied branch sets visibility, so the zero branch keeps whatever visibility the
            // recycled view already had.
            if (lessonPlanAssignmentModel.getStudyTime() == 0) {
                tv_studyTime.setText(R.string.clp_no_study_time);
                tv_studyTime.setTextColor(mContext.getResources().getColor(R.color.fsbl_color_sub_main_txt));
                tv_studyTime.setBackgroundResource(R.drawable.clp_shape_unstud_bg);
            } else {
                tv_studyTime.setVisibility(View.VISIBLE);
                int totalTime = lessonPlanAssignmentModel.getStudyTime();
                tv_studyTime.setText(String.format("已学习%s" ,TimeUtils.getMinAnSecondForSecond(totalTime)));//总时长
                tv_studyTime.setTextColor(mContext.getResources().getColor(R.color.fsbl_color_word_selected));
                tv_studyTime.setBackgroundResource(R.drawable.clp_shape_studyed_time_bg);
            }
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListenert != null) {
                // getBindingAdapterPosition is negative (NO_POSITION) while the holder is detached
                // or its item is being removed. Such clicks are dropped instead of passing an
                // invalid index to the listener.
                if (getBindingAdapterPosition() >= 0) {
                    onItemClickListenert.onItemClick(getBindingAdapterPosition());
                }
            }
        }
    }

    public void setOnItemClickListenert(OnItemClickListener onItemClickListenert) {
        this.onItemClickListenert = onItemClickListenert;
    }

    /**
     * 更新关键字
     * @param keyword
     */
    public void updateKeyword(String keyword) {
        // The keyword is stored for later binds only and no notify call is made, so rows already
        // on screen keep their old highlight until they are rebound. A null or empty keyword turns
        // highlighting off.
        this.keyword = keyword;
    }
}
