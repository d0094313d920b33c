/*
 * Binds one question-type section of a practice answer sheet: an ordinal-prefixed section name and
 * a ChildFlowLayout of per-question cells. initData may hide the name based on the global
 * TaskControlBean, rebuilds the cells through addView, and installs a tap listener. After a 200 ms
 * debounce shared through ConstantBean, the listener posts an AnswerSheetEventBean on the default
 * EventBus for every tapped cell, with no state filtering. addView styles each cell by its
 * showState alone, without consulting the global task state.
 */
package com.zenreren.answer.ui.answerSheet.vh;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.answer.R;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.entity.AnswerSheetBean;
import com.zenreren.answer.model.entity.AnswerSheetChildBean;
import com.zenreren.answer.model.entity.TaskControlBean;
import com.zenreren.answer.model.eventBean.AnswerSheetEventBean;
import com.zenreren.answer.util.paperUtils.KindIndexStringUtils;
import com.zenreren.answer.widget.ChildFlowLayout;

import org.greenrobot.eventbus.EventBus;

public class PracticeVH extends RecyclerView.ViewHolder {
    public static PracticeVH getPracticeVH(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ev_item_type_answer_sheet, parent, false);
        return new PracticeVH(view);
    }

    public PracticeVH(@NonNull View itemView) {
        super(itemView);
    }


    public void initData(int typeIndex, AnswerSheetBean bean) {
        TextView tvKindName = itemView.findViewById(R.id.tv_kind_name);
        TaskControlBean controlBean = ConstantBean.Companion.getTaskControlBean();
        // A null TaskControlBean counts as not hiding. Both branches set visibility explicitly, so
        // a recycled holder does not keep its previous visibility.
        if(controlBean!=null&&controlBean.isHideAnswerSheetTypeName()){
            tvKindName.setVisibility(View.GONE);
        }else{
            tvKindName.setVisibility(View.VISIBLE);
        }
        // A non-zero bean typeIndex replaces the argument after subtracting 1, so 2 becomes 1. The
        // text is set even when the view is hidden.
        if (bean.getTypeIndex() != 0) {
            typeIndex = bean.getTypeIndex() - 1;
        }
        String orderIndex = KindIndexStringUtils.getOrderIndex(typeIndex);
        tvKindName.setText(orderIndex + "、" + bean.getKindTypeName());


        ChildFlowLayout childFlowLayout = itemView.findViewById(R.id.child_flow_layout);
        // Cleared before refilling because the holder is reused for different sections. Children
        // follow list order, which lets the listener use the tapped position as an index into the
        // list.
        childFlowLayout.removeAllViews();
        for (AnswerSheetChildBean sub : bean.getAnswerSheetChildBeanList()) {
            View view = addView(sub);
            childFlowLayout.addView(view);
        }

        childFlowLayout.setOnItemClickListener((int position, View view) -> {
            // The stored time advances only on accepted taps. With it at 1000 ms, a tap at 1100 is
            // dropped and a tap at 1201 goes through.
            if (System.currentTimeMillis() - ConstantBean.Companion.getOnClickSubTime() < 200) {
                return;
            }
            ConstantBean.Companion.setOnClickSubTime(System.currentTimeMillis());
            AnswerSheetChildBean subBean = bean.getAnswerSheetChildBeanList().get(position);

            // Unlike the test holders, no showState is excluded here, so any cell tap posts an
            // event of type 0 with the child's indices.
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
        // No parent is passed to inflate, so the cell's root layout_ attributes are ignored and
        // the flow layout's default params apply.
        View view = LayoutInflater.from(itemView.getContext()).inflate(R.layout.ev_item_child_answer, null);


        TextView tvChildIndex = view.findViewById(R.id.tv_child_index);
        tvChildIndex.setText(bean.getSortIndex());

        ImageView imgSelectFlag = view.findViewById(R.id.img_select_flag);
        imgSelectFlag.setVisibility(bean.getIsSelected() == 0 ? View.INVISIBLE : View.VISIBLE);//1表示有选，0表示没有选择
        //图钉表示 预留题
        ImageView imageView = view.findViewById(R.id.img_mark);
        // Shown only for marked children; GONE removes the icon from the layout rather than just
        // making it invisible.
        imageView.setVisibility(bean.isMark() ? View.VISIBLE : View.GONE);

        tvChildIndex.setTextColor(Color.WHITE);

        switch (bean.getShowState()) {
            case 2://错的
                tvChildIndex.setBackgroundResource(R.mipmap.ev_icon_choice_red);
                imgSelectFlag.setImageResource(R.drawable.ev_vector_up_arror_red);
                break;
            // States 1 and 4 share the same blue background and arrow, regardless of the task
            // state.
            case 1:
                tvChildIndex.setBackgroundResource(R.mipmap.ev_icon_choice_blue);
                imgSelectFlag.setImageResource(R.drawable.ev_vector_up_arror_09f);
                break;
            case 3://对的
                tvChildIndex.setBackgroundResource(R.mipmap.ev_icon_choice_green);
                imgSelectFlag.setImageResource(R.drawable.ev_vector_up_arror_green);
                break;
            case 4://已做答 显示为蓝色
                tvChildIndex.setBackgroundResource(R.mipmap.ev_icon_choice_blue);
                imgSelectFlag.setImageResource(R.drawable.ev_vector_up_arror_09f);
                break;
            // Every other state, including 0, 5 and 6, gets the white background with grey text,
            // overriding the white text set before the switch.
            default:
                tvChildIndex.setTextColor(0xff666666);
                tvChildIndex.setBackgroundResource(R.mipmap.ev_icon_choice_white);
                imgSelectFlag.setImageResource(R.drawable.ev_vector_up_arror_ccc);
                break;
        }

        return view;
    }

}
