/*
 * Shows a cancelable AlertDialog built from EvDialogNoConfirmBinding that displays msg, then
 * narrows its window and sets a light dim behind it.
 */
package com.zenreren.answer.helper;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.zenreren.answer.R;
import com.zenreren.answer.databinding.EvDialogNoConfirmBinding;

/**
 * 无按钮的提示框，由调用方定时关闭
 */
public class NoConfirmDialogHelper {

    /**
     * @return context 为空时返回 null
     */
    public static AlertDialog showDialog(Context mContext, String msg) {
        if (mContext == null) return null;
        final int dialogWidth = 280;
        EvDialogNoConfirmBinding binding = EvDialogNoConfirmBinding.inflate(LayoutInflater.from(mContext));
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.ev_dialogStyle);
        builder.setView(binding.getRoot());
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        binding.tvContent.setText(msg);
        // Window attributes are changed after show, so the sizing the dialog applies when shown
        // does not override them.
        dialog.show();
        Window window = dialog.getWindow();
        // With no window there is nothing to resize, and the dialog is returned already shown at
        // its default size.
        if (window == null) {
            return dialog;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics outMetrics = mContext.getResources().getDisplayMetrics();
        // The width scales as 280 out of 375 of the screen width, capped at 280dp. For example,
        // widthPixels 1080 and density 3 give 1080*280/375 = 806 by integer division, against a
        // cap of 840, so the width is 806 pixels.
        lp.width = Math.min(outMetrics.widthPixels * dialogWidth / 375, (int) (outMetrics.density * dialogWidth));
        // dimAmount runs from 0, meaning no dimming, to 1, meaning fully dark.
        lp.dimAmount = 0.3f;
        window.setAttributes(lp);
        return dialog;
    }
}
