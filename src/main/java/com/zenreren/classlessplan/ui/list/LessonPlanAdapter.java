/*
 * Renders LessonPlanAssignmentModel items as rows with a name, teacher, study time, teacher
 * avatar, view count and courseware label. The name highlights the current search keyword, which
 * updateKeyword stores and each later bind applies. Row clicks go by adapter position to the
 * OnItemClickListener that each holder captured when it was created.
 */
package com.zenreren.classlessplan.ui.list;

import android.graphics.Color;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenreren.classlessplan.R;
import com.zenreren.classlessplan.model.LessonPlanAssignmentModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import zenreren.com.learningbaselib.listener.OnItemClickListener;
import zenreren.com.learningbaselib.utils.TimeUtils;

public class LessonPlanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<LessonPlanAssignmentModel> list;
    private OnItemClickListener onItemClickListener;
    /**
     * Empty by default, which turns off highlighting in initData.
     */
    private String searchContent = "";

    public LessonPlanAdapter(List<LessonPlanAssignmentModel> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View root = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.clp_list_item_lessonplan, viewGroup, false);
        return new VH(root, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ((VH)viewHolder).initData(list.get(i), i == 0, searchContent);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Stores the keyword only, so rows already on screen keep their old highlight until they are
     * rebound, for example after notifyDataSetChanged.
     */
    public void updateKeyword(String content) {
        this.searchContent = content;
    }

    private static class VH extends RecyclerView.ViewHolder implements  View.OnClickListener{
        private final OnItemClickListener onItemClickListener;

        public VH(@NonNull View itemView,  OnItemClickListener onItemClickListener) {
            super(itemView);
            this.onItemClickListener = onItemClickListener;
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            if (onItemClickListener != null && getBindingAdapterPosition() >= 0)
                onItemClickListener.onItemClick(getBindingAdapterPosition());
        }

        private void initData(LessonPlanAssignmentModel model, boolean isFirst, String searchContent) {
            TextView tvName = itemView.findViewById(R.id.tv_name);
            // A null name becomes an empty string so the SpannableString can always be built and
            // set.
            SpannableString spannableString = new SpannableString(model.getLessonPlanAssignmentName() == null ? "" : model.getLessonPlanAssignmentName());
            String keyword = searchContent;
            // Four matches are tried in order and only the first that succeeds is colored: the
            // keyword in the name as typed, the keyword in the lowercased name, the lowercased
            // keyword in the name, then both lowercased. For the name "Math Review" and the
            // keyword "review", the first test fails and the second finds index 5 in "math
            // review", coloring characters 5 to 11.
            if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(model.getLessonPlanAssignmentName())) {
                if (model.getLessonPlanAssignmentName().contains(keyword)) {
                    int keywordIndex = model.getLessonPlanAssignmentName().indexOf(keyword);
                    // The end index is exclusive, and only the first occurrence is colored because
                    // indexOf returns the earliest match.
                    int endIndex = keywordIndex + keyword.length();

                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps the color from spreading to text inserted at
                    // either edge of the span.
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6600")), keywordIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (model.getLessonPlanAssignmentName().toLowerCase().contains(keyword)) {
                    int keywordIndex = model.getLessonPlanAssignmentName().toLowerCase().indexOf(keyword);
                    int endIndex = keywordIndex + keyword.length();

                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6600")), keywordIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                } else if (model.getLessonPlanAssignmentName().contains(keyword.toLowerCase())) {
                    int keywordIndex = model.getLessonPlanAssignmentName().indexOf(keyword.toLowerCase());
                    int endIndex = keywordIndex + keyword.length();

                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6600")), keywordIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                } else if (model.getLessonPlanAssignmentName().toLowerCase().contains(keyword.toLowerCase())) {
                    int keywordIndex = model.getLessonPlanAssignmentName().toLowerCase().indexOf(keyword.toLowerCase());
                    int endIndex = keywordIndex + keyword.length();

                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6600")), keywordIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            tvName.setText(spannableString);
            ((TextView)itemView.findViewById(R.id.tv_teacher_name)).setText(model.getTeacherName());
            TextView tvTime = itemView.findViewById(R.id.tv_study_time);
            // A positive study time is shown as formatted by TimeUtils.getMinAnSecondForSecond
            // with the studied icon, while zero or below shows the not-studied text and icon. Both
            // branches set the text and the icon because the row view is reused.
            if (model.getStudyTime() > 0) {
                tvTime.setText(String.format("已学习%s", TimeUtils.getMinAnSecondForSecond(model.getStudyTime())));
                tvTime.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.fsbl_vector_studied_time,0,0,0);
            } else {
                tvTime.setText("未学习");
                tvTime.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.fsbl_vector_unstudy_time,0,0,0);
            }
            CircleImageView imgHead = itemView.findViewById(R.id.img_head);
            String url = model.getTeacherImgUrl();
            long s = System.currentTimeMillis();
            // The same default head image serves as error, fallback and placeholder, so a failed
            // load, a null url and the wait before loading all show it.
            RequestOptions options = new RequestOptions();
            options.error(R.mipmap.fsbl_icon_teacher_head_default_female);
            options.fallback(R.mipmap.fsbl_icon_teacher_head_default_female);
            options.placeholder(R.mipmap.fsbl_icon_teacher_head_default_female);

            // Glide.with(itemView) ties the request to the view's lifecycle, and loading into the
            // same ImageView cancels the request that a recycled row started earlier.
            Glide.with(itemView).load(url).apply(options).into(imgHead);
            ((TextView)itemView.findViewById(R.id.tv_look_num)).setText(String.format("学习人次：%s", model.getViewCount()));
            TextView tvCourseMsg = itemView.findViewById(R.id.tv_courseware_msg);
            tvCourseMsg.setText("课件信息");
            // The label appears only when getResNum is 2 or more; a count of 0 or 1 hides it.
            if (model.getResNum() > 1)
                tvCourseMsg.setVisibility(View.VISIBLE);
            else
                tvCourseMsg.setVisibility(View.GONE);
        }
    }
}
