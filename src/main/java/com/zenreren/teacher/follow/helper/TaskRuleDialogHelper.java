/*
 * Builds and shows a dialog that explains a task's completion rule from a compact rule string.
 * When learnMode is 2, the mode is labelled 过关 and the string is read as semicolon-separated
 * segments for preview and homework rules. Section titles are collected in one builder and styled
 * detail text in another. Any other mode is labelled 浏览 and reads a single key:value rule. Numeric
 * values are coloured blue with ForegroundColorSpan before the text is set on the content view.
 */
package com.zenreren.teacher.follow.helper;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenreren.teacher.R;

import zenreren.com.learningbaselib.utils.ToolsUtils;

public class TaskRuleDialogHelper {

    public static void showRuleDialog(Context context, String ruleText, int learnMode) {
        // A null rule string shows nothing at all, because the dialog is only built after this
        // check.
        if (ruleText == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.NoBgColorStyle);
        View contentView = LayoutInflater.from(context).inflate(R.layout.tea_dialog_preview_rule, null);
        builder.setView(contentView);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        RelativeLayout rlContent = contentView.findViewById(R.id.rl_content);
        // Sets the content width to 80 percent of the width returned by ToolsUtils.getWidthInPx;
        // for example, 1080 gives 864.
        rlContent.getLayoutParams().width = ToolsUtils.getWidthInPx(context) * 80 / 100;
        TextView tv_learn_model = contentView.findViewById(R.id.tv_learn_model);
        TextView tvReachedTitle = contentView.findViewById(R.id.tv_reached_title);
        TextView tvReachedContent = contentView.findViewById(R.id.tv_reached_content);
        if (learnMode == 2) {
            tv_learn_model.setText("过关");
        } else {
            tv_learn_model.setText("浏览");
        }
        contentView.findViewById(R.id.tv_ikonw).setOnClickListener(v -> alertDialog.dismiss());
        SpannableStringBuilder reachedContent = new SpannableStringBuilder();
        if (learnMode == 2) {
            String[] split = ruleText.split(";");
            StringBuilder stringBuilder = new StringBuilder();
            for (String s : split) {
                // Segments containing -1 are skipped entirely and add neither a title nor content.
                if (s.contains("-1")) {
                    continue;
                }
                // A newline is added only between titles, so the first title has no leading blank
                // line.
                if (!TextUtils.isEmpty(stringBuilder)) {
                    stringBuilder.append("\n");
                }
                if (s.contains("YXKW")) {
                    // Colour 0 has zero alpha, so this colon is drawn fully transparent.
                    SpannableString spannableString = new SpannableString(":");
                    spannableString.setSpan(new ForegroundColorSpan(0), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    stringBuilder.append("课前预习:");
                    reachedContent.append("每篇学习");
                    reachedContent.append(spannableString);
                    int valueStart = reachedContent.length();
                    // The value is the text after the first colon. For example, the segment
                    // YXKW:30 yields 每篇学习:30分钟 with 30 in blue. A segment with no colon makes
                    // index [1] throw.
                    reachedContent.append(s.split(":")[1]);
                    reachedContent.append("分钟");
                    // Offsets count from the start of reachedContent. valueStart is where the
                    // value begins, and length - 2 stops before 分钟.
                    reachedContent.setSpan(new ForegroundColorSpan(0xFF0099FF), valueStart, reachedContent.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    reachedContent.append("\n");
                } else if (s.contains("YXZY")) {
                    SpannableString spannableString = new SpannableString(":");
                    spannableString.setSpan(new ForegroundColorSpan(0), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    stringBuilder.append("课后作业:");
                    // Expects two comma-separated key:value pairs, the first giving minutes and
                    // the second a percentage. For example, YXZY:20,X:80 yields 每篇作答:20分钟 and
                    // 作答题数:80% with both numbers blue, followed by the red pass hint.
                    String[] parts = s.split(",");
                    reachedContent.append("每篇作答");
                    reachedContent.append(spannableString);
                    SpannableString minutesValue = new SpannableString(parts[0].split(":")[1]);
                    minutesValue.setSpan(new ForegroundColorSpan(0xFF0099FF), 0, minutesValue.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    reachedContent.append(minutesValue);
                    reachedContent.append("分钟\n");
                    reachedContent.append("作答题数:");

                    SpannableString countRateValue = new SpannableString(parts[1].split(":")[1]);
                    countRateValue.setSpan(new ForegroundColorSpan(0xFF0099FF), 0, countRateValue.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    reachedContent.append(countRateValue);
                    reachedContent.append("%\n");

                    SpannableString passHint = new SpannableString("(提交后方可过关)" + "\n");
                    passHint.setSpan(new ForegroundColorSpan(Color.RED), 0, passHint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    reachedContent.append(passHint);
                }
            }
            // Titles go to tvReachedTitle as plain text, while the spans exist only in
            // reachedContent, which is set below.
            tvReachedTitle.setText(stringBuilder.toString());
        } else {
            tvReachedTitle.setVisibility(View.GONE);
            // Only the text between the first and second colons is used as the value; for example,
            // Content:90 gives 资料学习率:90%.
            String[] split = ruleText.split(":");
            // Content is tested first, so a rule naming both keys is shown as a content rate, and
            // a rule naming neither leaves the content empty.
            if (ruleText.contains("Content")) {
                reachedContent.append("资料学习率:");
                SpannableString spannableString = new SpannableString(split[1]);
                spannableString.setSpan(new ForegroundColorSpan(0xFF0099FF), 0, spannableString.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                reachedContent.append(spannableString);
                reachedContent.append("%");
            } else if (ruleText.contains("StudyTime")) {
                reachedContent.append("学习时长:");
                SpannableString spannableString = new SpannableString(split[1]);
                spannableString.setSpan(new ForegroundColorSpan(0xFF0099FF), 0, spannableString.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                reachedContent.append(spannableString);
                reachedContent.append("分钟");
            }
        }
        tvReachedContent.setText(reachedContent);
    }

}
