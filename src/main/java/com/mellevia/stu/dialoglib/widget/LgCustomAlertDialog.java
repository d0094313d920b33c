/*
 * Answer-result dialog made through its Builder. build() inflates the shared layout, picks a green
 * check or red cross icon with the matching title, and wires both buttons to dismiss and then
 * report confirm or cancel through OnCloseListener. The caller must call show(), which then sizes
 * the window relative to the screen width and sets a light dim. The constructor is protected, so
 * instances come from the Builder.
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
 * 答题结果弹框：对/错图标与提示内容，可隐藏取消按钮
 */
public class LgCustomAlertDialog extends AlertDialog {

    protected LgCustomAlertDialog(Context context) {
        super(context, R.style.dialog_NoBgColorStyle);
    }

    @Override
    public void show() {
        super.show();
        // Set after super.show(), so these values overwrite what the dialog applied while showing.
        // On a 1080 px wide screen, 1080 * 280 / 375 gives 806 px with integer division.
        if (getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            DisplayMetrics d = getContext().getResources().getDisplayMetrics();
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
        private boolean cancelBtnVisible = true;
        /**
         * A string resource id; 0 leaves the layout's own text.
         */
        private int contentMsg;
        private boolean showCorrectImg;
        /**
         * Controls both back-key cancel and outside-touch cancel.
         */
        private boolean outSideClickable = true;
        private OnCloseListener onCloseListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelBtnVisible(boolean cancelBtnVisible) {
            this.cancelBtnVisible = cancelBtnVisible;
            return this;
        }

        public Builder setContentMsg(int contentMsg) {
            this.contentMsg = contentMsg;
            return this;
        }

        /**
         * true 显示“正确”图标，false 显示“错误”图标
         */
        public Builder setShowCorrectOrErrorImg(boolean showCorrectImg) {
            this.showCorrectImg = showCorrectImg;
            return this;
        }

        public Builder setOutSideClickable(boolean outSideClickable) {
            this.outSideClickable = outSideClickable;
            return this;
        }

        public Builder setOnCloseClickListener(OnCloseListener onCloseListener) {
            this.onCloseListener = onCloseListener;
            return this;
        }

        /**
         * 只创建不显示
         */
        public LgCustomAlertDialog build() {
            // Each call creates a new dialog and view, so one Builder can produce several dialogs.
            final LgCustomAlertDialog dialog = new LgCustomAlertDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_switch_answer_type, null);
            dialog.setView(view);
            dialog.setCancelable(outSideClickable);
            dialog.setCanceledOnTouchOutside(outSideClickable);
            ((ImageView) view.findViewById(R.id.img_logo)).setImageResource(
                    showCorrectImg ? R.drawable.dialog_vector_correct_green : R.drawable.dialog_vector_error_red);
            TextView tvTitle = view.findViewById(R.id.tv_title);
            tvTitle.setText(showCorrectImg ? "回答正确" : "回答错误");
            TextView tvContent = view.findViewById(R.id.tv_content);
            if (contentMsg != 0) tvContent.setText(contentMsg);
            TextView tvSure = view.findViewById(R.id.tv_sure);
            TextView tvCancel = view.findViewById(R.id.tv_cancel);
            tvSure.setText("确定");
            tvCancel.setText("取消");
            // GONE removes the cancel button from layout entirely rather than leaving an empty
            // slot.
            tvCancel.setVisibility(cancelBtnVisible ? View.VISIBLE : View.GONE);
            // Dismissal happens before the callback, so the listener receives an already dismissed
            // dialog.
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
