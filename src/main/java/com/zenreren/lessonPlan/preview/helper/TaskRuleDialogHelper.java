/*
 * Shows a modal dialog that explains a preview task's completion rule. A non-empty reachedString
 * selects pass mode, which shows the title line. A null or empty reachedString selects browse mode
 * and hides that title.
 */
package com.zenreren.lessonPlan.preview.helper;

import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenreren.lessonPlan.R;

import zenreren.com.learningbaselib.utils.ToolsUtils;

public class TaskRuleDialogHelper {

    /**
     * Returns without showing anything when spanned is null. A null or empty reachedString is
     * allowed and selects browse mode.
     */
    public static void showRuleDialog(Context context, Spanned spanned, String reachedString) {
        if (spanned == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.NoBgColorStyle);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.preview_dialog_pass_rule, null);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        // The dialog is shown first, and the content width is adjusted afterwards by changing its
        // existing layout params object in place.
        dialog.show();
        RelativeLayout rlContent = dialogView.findViewById(R.id.rl_content);
        ViewGroup.LayoutParams params = rlContent.getLayoutParams();
        // The multiplication happens before the division to keep precision. For example, 1080 * 80
        // / 100 gives 864, while 1080 / 100 * 80 would give 800.
        params.width = ToolsUtils.getWidthInPx(context) * 80 / 100;

        TextView tvLearnModel = dialogView.findViewById(R.id.tv_learn_model);
        TextView tvReachedTitle = dialogView.findViewById(R.id.tv_reached_title);
        TextView tvReachedContent = dialogView.findViewById(R.id.tv_reached_content);

        // This uses the same emptiness test as the visibility line below, so the mode label and
        // the title visibility always agree.
        tvLearnModel.setText(!TextUtils.isEmpty(reachedString) ? "过关" : "浏览");
        dialogView.findViewById(R.id.tv_ikonw).setOnClickListener(v -> dialog.dismiss());
        tvReachedContent.setText(spanned);
        tvReachedTitle.setText(reachedString);
        tvReachedTitle.setVisibility(TextUtils.isEmpty(reachedString) ? View.GONE : View.VISIBLE);
    }
}
