/*
 * Binds one part/section block of a graded-test answer sheet: optional part and section captions
 * above a ChildFlowLayout of per-question cells. initData sets the captions and shows or hides
 * them along with a header view, adjusts the flow layout's top margin, and rebuilds the cells
 * through addView. It also installs a tap listener, debounced through the timestamp shared in
 * ConstantBean, that posts an AnswerSheetEventBean on the default EventBus unless the tapped cell
 * is in state 5 or 6. addView colours each cell by its showState and, for states 1 and 4, by the
 * global task state.
 */
package com.zenreren.answer.ui.answerSheet.vh;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.answer.R;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.TaskState;
import com.zenreren.answer.model.entity.AnswerSheetBean;
import com.zenreren.answer.model.entity.AnswerSheetChildBean;
import com.zenreren.answer.model.eventBean.AnswerSheetEventBean;
import com.zenreren.answer.util.DpUtils;
import com.zenreren.answer.widget.ChildFlowLayout;

import org.greenrobot.eventbus.EventBus;

public class GradeTestVH extends RecyclerView.ViewHolder {
    public static GradeTestVH getGradeTestVH(ViewGroup parent, int enableShowAnswerScore) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ev_item_type_grade_test_answer_sheet, parent, false);
        return new GradeTestVH(view, enableShowAnswerScore);
    }

    private int enableShowAnswerScore;

    public GradeTestVH(@NonNull View itemView, int enableShowAnswerScore) {
        super(itemView);
        this.enableShowAnswerScore = enableShowAnswerScore;
    }


    public void initData(int typeIndex, AnswerSheetBean bean) {
        TextView tvKindName = itemView.findViewById(R.id.tv_kind_name);
        tvKindName.setText(bean.getPartMsg());
        TextView tvSection = itemView.findViewById(R.id.tv_section);
        tvSection.setText(bean.getSectionMsg());
        // Each caption is hidden when its text is null or empty. The head view is hidden only when
        // both are empty, so a single caption still keeps the head visible.
        tvKindName.setVisibility(TextUtils.isEmpty(bean.getPartMsg()) ? View.GONE : View.VISIBLE);
        tvSection.setVisibility(TextUtils.isEmpty(bean.getSectionMsg()) ? View.GONE : View.VISIBLE);
        itemView.findViewById(R.id.view_head).setVisibility(TextUtils.isEmpty(bean.getPartMsg()) && TextUtils.isEmpty(bean.getSectionMsg()) ? View.GONE : View.VISIBLE);
        ChildFlowLayout childFlowLayout = itemView.findViewById(R.id.child_flow_layout);
        // The cast requires the flow layout's parent to be a LinearLayout; any other parent type
        // throws ClassCastException here.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) childFlowLayout.getLayoutParams();
        // With no captions, a negative margin pulls the cells up by 5dp, converted to pixels for
        // the screen density by dip2px. The else branch resets the margin to 0 because recycled
        // holders keep the margin from their last binding.
        if (TextUtils.isEmpty(bean.getPartMsg()) && TextUtils.isEmpty(bean.getSectionMsg())) {
            lp.topMargin = -DpUtils.dip2px(childFlowLayout.getContext(), 5);
        } else {
            lp.topMargin = 0;
        }
        // Setting the params back requests a new layout so the changed margin takes effect.
        childFlowLayout.setLayoutParams(lp);
        // Clearing first stops a recycled holder from keeping the cells of its previous section.
        // Cells are added in list order, so the tapped position indexes the same list.
        childFlowLayout.removeAllViews();
        for (AnswerSheetChildBean sub : bean.getAnswerSheetChildBeanList()) {
            View view = addView(sub);
            childFlowLayout.addView(view);
        }

        childFlowLayout.setOnItemClickListener((int position, View view) -> {
            // A tap within 200 ms of the last accepted one is ignored, even if that tap came from
            // another holder sharing ConstantBean. An ignored tap does not move the stored time.
            if (System.currentTimeMillis() - ConstantBean.Companion.getOnClickSubTime() < 200) {
                return;
            }
            ConstantBean.Companion.setOnClickSubTime(System.currentTimeMillis());
            AnswerSheetChildBean subBean = bean.getAnswerSheetChildBeanList().get(position);

            if (subBean.getShowState() == 5 || subBean.getShowState() == 6) {//不可选
                return;
            }
            // Only taps on cells outside states 5 and 6 reach this point. The event carries type 0
            // and the child's four indices for subscribers on the default bus.
            AnswerSheetEventBean eventBean = new AnswerSheetEventBean();
            eventBean.setTypeIndex(subBean.getTypeIndex());
            eventBean.setQuesIndex(subBean.getQuesIndex());
            eventBean.setChildIndex(subBean.getChildIndex());
            eventBean.setItemIndex(subBean.getItemIndex());
            eventBean.setEventType(0);

            EventBus.getDefault().post(eventBean);
        });
    }


    public View addView(AnswerSheetChildBean bean) {
        // Inflated with a null parent, so the cell's root layout_ attributes are dropped and the
        // flow layout supplies default params.
        View view = LayoutInflater.from(itemView.getContext()).inflate(R.layout.ev_item_child_answer, null);


        TextView tvChildIndex = view.findViewById(R.id.tv_child_index);
        tvChildIndex.setText(bean.getSortIndex());

        ImageView imgSelectFlag = view.findViewById(R.id.img_select_flag);
        imgSelectFlag.setVisibility(bean.getIsSelected() == 0 ? View.INVISIBLE : View.VISIBLE);//1表示有选，0表示没有选择

        // White is the baseline text colour; state 0, state 5 and any unrecognised state override
        // it with grey.
        tvChildIndex.setTextColor(Color.WHITE);

        switch (bean.getShowState()) {
            case 2://错的
                tvChildIndex.setBackgroundResource(R.mipmap.ev_icon_choice_red);
                imgSelectFlag.setImageResource(R.drawable.ev_vector_up_arror_red);
                break;
            // Placed above case 0, the default label makes every unknown showState look
            // unanswered.
            default:
            case 0: //未做答
                tvChildIndex.setTextColor(0xff666666);
                tvChildIndex.setBackgroundResource(R.mipmap.ev_icon_test_choice_default);
                imgSelectFlag.setImageResource(R.drawable.ev_vector_up_arror_ccc);
                break;
            case 1://已做答的，还没有阅卷
                // For states 1 and 4, the background depends on whether the global task state is
                // LOOKING; both states use the same arrow icon.
                if (ConstantBean.Companion.getTaskState() == TaskState.LOOKING) {
                    tvChildIndex.setBackgroundResource(R.mipmap.ev_icon_choice_blue);
                } else {
                    tvChildIndex.setBackgroundResource(R.mipmap.ev_icon_test_choice_blue);
                }
                imgSelectFlag.setImageResource(R.drawable.ev_vector_up_arror_09f);
                break;
            case 3://对的
                tvChildIndex.setBackgroundResource(R.mipmap.ev_icon_choice_green);
                imgSelectFlag.setImageResource(R.drawable.ev_vector_up_arror_green);
                break;
            case 4://已做答 显示为蓝色
                if (ConstantBean.Companion.getTaskState() == TaskState.LOOKING) {
                    tvChildIndex.setBackgroundResource(R.mipmap.ev_icon_choice_blue);
                } else {
                    tvChildIndex.setBackgroundResource(R.mipmap.ev_icon_test_choice_blue);
                }
                imgSelectFlag.setImageResource(R.drawable.ev_vector_up_arror_09f);
                break;
            case 5://不可选
                tvChildIndex.setTextColor(0xffc3c3c3);
                tvChildIndex.setBackgroundResource(R.mipmap.ev_icon_test_unenable_answer);
                imgSelectFlag.setImageResource(R.drawable.ev_vector_up_arror_ccc);
                break;
            case 6://不可选 已做 蓝色
                tvChildIndex.setBackgroundResource(R.mipmap.ev_icon_test_unenable_answer_blue);
                imgSelectFlag.setImageResource(R.drawable.ev_vector_up_arror_ccc);
                break;
        }

        return view;
    }

}
