/*
 * Inflates and binds the header row of a test answer sheet list. The static factory builds the
 * holder from its layout. initData then fills the title and a multi-line message. The message is
 * built as spannable text so that only the question-count and duration numbers are drawn in a
 * highlight colour.
 */
package com.zenreren.answer.ui.answerSheet.vh;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.answer.R;
import com.zenreren.answer.model.entity.AnswerSheetBean;

public class GeneralTestHeadVH extends RecyclerView.ViewHolder {
    public static GeneralTestHeadVH getGeneralTestHead(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ev_item_test_answer_sheet_head, parent, false);
        return new GeneralTestHeadVH(view);
    }

    public GeneralTestHeadVH(@NonNull View itemView) {
        super(itemView);
    }


    /**
     * Keeps no views as fields; each bind finds the two TextViews again with findViewById before
     * setting their text.
     */
    public void initData(int typeIndex, AnswerSheetBean bean) {
        TextView tvName = itemView.findViewById(R.id.tv_test_name);
        TextView tvMessage = itemView.findViewById(R.id.tv_message);
        tvName.setText("大学英语课后练习卷1");

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        // Each number gets its own SpannableString so the colour span covers exactly its
        // characters. 0xff0099ff is an ARGB value with full alpha. SPAN_EXCLUSIVE_EXCLUSIVE stops
        // the span from spreading onto text appended next to it.
        SpannableString allCount = new SpannableString("50");
        allCount.setSpan(new ForegroundColorSpan(0xff0099ff), 0, allCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString allTime = new SpannableString("120");
        allTime.setSpan(new ForegroundColorSpan(0xff0099ff), 0, allTime.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Appending in this order puts the count and the duration inside the first sentence, so
        // only those two numbers are coloured. The next two lines of plain text follow after the
        // newline characters.
        spannableStringBuilder.append("本卷共 ");
        spannableStringBuilder.append(allCount);
        spannableStringBuilder.append(" 小题，总时长 ");
        spannableStringBuilder.append(allTime);
        spannableStringBuilder.append(" 分钟\n" +
                "纪律:禁止查看资料，视线离开屏幕、交头接耳\n" +
                "注意事项:疑似舞弊提示后，可继续作答，教师将会公正判别");
        tvMessage.setText(spannableStringBuilder);
    }


}
