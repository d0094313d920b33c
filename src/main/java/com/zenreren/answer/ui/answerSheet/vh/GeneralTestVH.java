/*
 * Binds one question-type section of a test answer sheet: a header line with the section's ordinal
 * and name, optionally followed by a score out of a total, and a ChildFlowLayout holding one small
 * index cell per child question. initData chooses the header style from the global paper type and
 * from the enableShowAnswerScore flag given at construction, then rebuilds the cells through
 * addView. Each cell's background and arrow icon follow its showState and, for some states, the
 * global task state. Tapping a cell is debounced through a timestamp shared in ConstantBean and,
 * unless the cell's state is 5 or 6, posts an AnswerSheetEventBean on the default EventBus
 * carrying the child's indices.
 */
package com.zenreren.answer.ui.answerSheet.vh;

import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.answer.R;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.TaskState;
import com.zenreren.answer.model.entity.AnswerSheetBean;
import com.zenreren.answer.model.entity.AnswerSheetChildBean;
import com.zenreren.answer.model.eventBean.AnswerSheetEventBean;
import com.zenreren.answer.util.paperUtils.KindIndexStringUtils;
import com.zenreren.answer.widget.ChildFlowLayout;

import org.greenrobot.eventbus.EventBus;

public class GeneralTestVH extends RecyclerView.ViewHolder {
    public static GeneralTestVH getGeneralTestVH(ViewGroup parent, int enableShowAnswerScore) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ev_item_type_answer_sheet, parent, false);
        return new GeneralTestVH(view, enableShowAnswerScore);
    }

    /**
     * Fixed per holder at creation. 0 shows the plain section name and any other value adds the
     * score spans in initData. Only exactly 1 enlarges the cell text in addView.
     */
    private int enableShowAnswerScore;

    public GeneralTestVH(@NonNull View itemView, int enableShowAnswerScore) {
        super(itemView);
        this.enableShowAnswerScore = enableShowAnswerScore;
    }


    public void initData(int typeIndex, AnswerSheetBean bean) {
        TextView tvKindName = itemView.findViewById(R.id.tv_kind_name);

        // A non-zero typeIndex on the bean overrides the caller's value and is read as 1-based: a
        // bean typeIndex of 3 becomes 2 before it is turned into the ordinal prefix. A bean value
        // of 0 keeps the argument as given.
        if (bean.getTypeIndex() != 0) {
            typeIndex = bean.getTypeIndex() - 1;
        }

        // Paper type 3 takes the else branch, where the kind name is parsed as HTML; every other
        // paper type gets the ordinal-prefixed name.
        if (ConstantBean.Companion.getTaskControlBean().getPaperType() != 3){
            String orderIndex = KindIndexStringUtils.getOrderIndex(typeIndex);
            String name = orderIndex + "、" + bean.getKindTypeName();
            if (enableShowAnswerScore == 0) {
                tvKindName.setText(name);
            } else {
                // The header is built from five separately styled pieces. With a score of 8 and a
                // total of 10 it reads name(8/10分): the name is 15dp grey, the score 14dp in the
                // highlight colour, and the brackets, slash and total 14dp in a lighter grey.
                // Sizes are in dp because the second AbsoluteSizeSpan argument is true.
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                SpannableString spannableString = new SpannableString(name);
                spannableString.setSpan(new ForegroundColorSpan(0xff666666), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(15, true), 0, spannableString.length(), SPAN_EXCLUSIVE_EXCLUSIVE);

                SpannableString openParen = new SpannableString("(");
                openParen.setSpan(new ForegroundColorSpan(0xff999999), 0, openParen.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                openParen.setSpan(new AbsoluteSizeSpan(14, true), 0, openParen.length(), SPAN_EXCLUSIVE_EXCLUSIVE);

                // Concatenating with an empty string turns the score into text whatever its
                // numeric type.
                String scoreText = bean.getAnswerScore() + "";
                SpannableString answerScore = new SpannableString(scoreText);

                bean.isPassed();
                answerScore.setSpan(new ForegroundColorSpan(0xff0099ff), 0, answerScore.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                answerScore.setSpan(new AbsoluteSizeSpan(14, true), 0, answerScore.length(), SPAN_EXCLUSIVE_EXCLUSIVE);

                SpannableString slash = new SpannableString("/");
                slash.setSpan(new ForegroundColorSpan(0xff999999), 0, slash.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                slash.setSpan(new AbsoluteSizeSpan(14, true), 0, slash.length(), SPAN_EXCLUSIVE_EXCLUSIVE);

                String totalText = bean.getTotalScore() + "分)";
                SpannableString totalScore = new SpannableString(totalText);
                totalScore.setSpan(new ForegroundColorSpan(0xff999999), 0, totalScore.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                totalScore.setSpan(new AbsoluteSizeSpan(14, true), 0, totalScore.length(), SPAN_EXCLUSIVE_EXCLUSIVE);

                stringBuilder.append(spannableString);
                stringBuilder.append(openParen);
                stringBuilder.append(answerScore);
                stringBuilder.append(slash);
                stringBuilder.append(totalScore);

                tvKindName.setText(stringBuilder);
            }
        }else {
            // Html.fromHtml drops tags and decodes entities, and trim removes surrounding
            // whitespace. A name made only of markup or spaces therefore ends up empty, and the
            // check below hides the view.
            tvKindName.setText((Html.fromHtml(bean.getKindTypeName()).toString()).trim());
            tvKindName.setMaxLines(3);
            if (TextUtils.isEmpty(tvKindName.getText())) {
               tvKindName.setVisibility(View.GONE);
            }else {
                tvKindName.setVisibility(View.VISIBLE);
            }
        }

        ChildFlowLayout childFlowLayout = itemView.findViewById(R.id.child_flow_layout);

        // Holders are recycled, so cells from the previously bound section must be cleared before
        // the new ones are added.
        childFlowLayout.removeAllViews();
        // Cells are added in list order, one per child bean. The click listener relies on this
        // when it maps a tapped position back into the same list.
        for (AnswerSheetChildBean sub : bean.getAnswerSheetChildBeanList()) {
            View view = addView(sub);
            childFlowLayout.addView(view);
        }

        // The listener captures this bean, and each rebind replaces the listener, so a tap always
        // resolves against the section bound last.
        childFlowLayout.setOnItemClickListener((int position, View view) -> {
            // The last accepted tap time lives in ConstantBean and is shared by every holder, so
            // taps anywhere within 200 ms collapse into one. With the stored time at 1000 ms, a
            // tap at 1150 is dropped without updating it, and a tap at 1210 is accepted.
            if (System.currentTimeMillis() - ConstantBean.Companion.getOnClickSubTime() < 200) {
                return;
            }
            ConstantBean.Companion.setOnClickSubTime(System.currentTimeMillis());
            AnswerSheetChildBean subBean = bean.getAnswerSheetChildBeanList().get(position);

            if (subBean.getShowState() == 5 || subBean.getShowState() == 6) {//不可选
                return;
            }
            // Event type 0 and the four indices are copied from the child bean so a subscriber on
            // the default bus can locate the tapped question.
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
        // Inflated without a parent, so the root's layout_ attributes are not applied. The flow
        // layout's default layout params are used when the cell is added.
        View view = LayoutInflater.from(itemView.getContext()).inflate(R.layout.ev_item_child_answer, null);


        TextView tvChildIndex = view.findViewById(R.id.tv_child_index);
        tvChildIndex.setText(bean.getSortIndex());

        ImageView imgSelectFlag = view.findViewById(R.id.img_select_flag);
        imgSelectFlag.setVisibility(bean.getIsSelected() == 0 ? View.INVISIBLE : View.VISIBLE);//1表示有选，0表示没有选择

        // White is the baseline text colour; only state 0, any unknown state and state 5 replace
        // it with grey.
        tvChildIndex.setTextColor(Color.WHITE);

        //图钉表示 预留题
        ImageView imageView = view.findViewById(R.id.img_mark);
        imageView.setVisibility(bean.isMark() ? View.VISIBLE : View.GONE);

        // The check is for exactly 1 rather than non-zero, so a holder built with another non-zero
        // value gets the score header but keeps the layout's text size. The size given here is in
        // sp.
        if (enableShowAnswerScore == 1) {
            tvChildIndex.setTextSize(14);
        }


        switch (bean.getShowState()) {
            case 2://错的
                tvChildIndex.setBackgroundResource(R.mipmap.ev_icon_choice_red);
                imgSelectFlag.setImageResource(R.drawable.ev_vector_up_arror_red);
                break;
            // The default label sits directly above case 0, so any showState outside 0 to 6 is
            // drawn exactly like state 0.
            default:
            case 0: //未做答
                tvChildIndex.setTextColor(0xff666666);
                tvChildIndex.setBackgroundResource(R.mipmap.ev_icon_test_choice_default);
                imgSelectFlag.setImageResource(R.drawable.ev_vector_up_arror_ccc);
                break;
            case 1://已做答的，还没有阅卷
                // States 1 and 4 render the same way: a global task state of LOOKING selects a
                // different blue background from the one used otherwise.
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
            // Unlike state 5, state 6 keeps the white text set before the switch.
            case 6://不可选 已做 蓝色
                tvChildIndex.setBackgroundResource(R.mipmap.ev_icon_test_unenable_answer_blue);
                imgSelectFlag.setImageResource(R.drawable.ev_vector_up_arror_ccc);
                break;
        }

        return view;
    }


}
