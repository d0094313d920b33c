package com.zenreren.cpbase.authentication.library;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * 提示对话框
 */
public class DialogUtil {

    public interface OnSureListener {
        void onSure(AlertDialog alertDialog);
    }

    /**
     * 带“确定”“取消”的提示框，“确定”交给 listener 处理
     */
    public static AlertDialog showHintDialog(Context context, String msg, OnSureListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(msg)
                .setNegativeButton("取消", (d, which) -> d.dismiss())
                .setPositiveButton("确定", null)
                .create();
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setOnClickListener(v -> listener.onSure(dialog)));
        dialog.show();
        return dialog;
    }
}
