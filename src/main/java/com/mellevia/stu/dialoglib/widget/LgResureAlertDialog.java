/*
 * General confirm dialog made through its Builder, reusing the answer-result layout with a blue
 * prompt icon. Title, message and button labels are string resource ids. build() applies those
 * that are set and returns the dialog unshown. Each button dismisses before calling
 * OnCloseListener with true for confirm or false for cancel. show() widens the window to a fixed
 * share of the screen width and sets the dim.
 */
package com.mellevia.stu.dialoglib.widget;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mellevia.stu.dialoglib.R;

/**
 * 确认/取消弹框：标题、内容与两个按钮，点击按钮关闭弹框并回调是否确认
 */
public class LgResureAlertDialog extends AlertDialog {

    protected LgResureAlertDialog(Context context) {
        super(context, R.style.dialog_NoBgColorStyle);
    }

    @Override
    public void show() {
        super.show();
        if (getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            DisplayMetrics d = getContext().getResources().getDisplayMetrics();
            // On a 720 px wide screen, 720 * 280 = 201600, and dividing by 375 gives 537 px with
            // integer division.
            lp.width = d.widthPixels * 280 / 375;
            lp.dimAmount = 0.3f;
            getWindow().setAttributes(lp);
        }
    }

    public interface OnCloseListener {
        /**
         * @param confirm true 点击确认，false 点击取消
         */
        void onCloseClick(AlertDialog alertDialog, boolean confirm);
    }

    public static class Builder {
        private final Context context;
        private boolean outSideClickable = true;
        /**
         * For title, contentMsg, sure and cancel, the value 0 means not set.
         */
        private int title;
        private int contentMsg;
        private int sure;
        private int cancel;
        private OnCloseListener onCloseListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOutSideClickable(boolean outSideClickable) {
            this.outSideClickable = outSideClickable;
            return this;
        }

        public Builder setTitle(int title) {
            this.title = title;
            return this;
        }

        public Builder setContentMsg(int contentMsg) {
            this.contentMsg = contentMsg;
            return this;
        }

        public Builder setSure(int sure) {
            this.sure = sure;
            return this;
        }

        public Builder setCancel(int cancel) {
            this.cancel = cancel;
            return this;
        }

        public Builder setOnCloseClickListener(OnCloseListener onCloseListener) {
            this.onCloseListener = onCloseListener;
            return this;
        }

        /**
         * 只创建不显示
         */
        public LgResureAlertDialog build() {
            final LgResureAlertDialog dialog = new LgResureAlertDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_switch_answer_type, null);
            dialog.setView(view);
            // With outSideClickable false, neither the back key nor an outside touch closes the
            // dialog, so only the buttons do.
            dialog.setCancelable(outSideClickable);
            dialog.setCanceledOnTouchOutside(outSideClickable);
            ((ImageView) view.findViewById(R.id.img_logo)).setImageResource(R.drawable.dialog_vector_prompt_blue);
            TextView tvTitle = view.findViewById(R.id.tv_title);
            TextView tvContent = view.findViewById(R.id.tv_content);
            TextView tvSure = view.findViewById(R.id.tv_sure);
            TextView tvCancel = view.findViewById(R.id.tv_cancel);
            // An unset title or message keeps whatever the inflated layout holds. Unset button
            // labels fall back to 确定 and 取消.
            if (title != 0) tvTitle.setText(title);
            if (contentMsg != 0) tvContent.setText(contentMsg);
            tvSure.setText(sure != 0 ? context.getString(sure) : "确定");
            tvCancel.setText(cancel != 0 ? context.getString(cancel) : "取消");
            // A null listener is allowed; the buttons then only dismiss.
            tvSure.setOnClickListener(v -> {
                dialog.dismiss();
                if (onCloseListener != null) onCloseListener.onCloseClick(dialog, true);
            });
            tvCancel.setOnClickListener(v -> {
                dialog.dismiss();
                if (onCloseListener != null) onCloseListener.onCloseClick(dialog, false);
            });
            return dialog;
        }
    }
}
