/*
 * Builds and shows a non-cancelable confirmation dialog with an icon, title, content text and two
 * buttons, then reports the chosen button through a ConfirCallBack. The three shorter overloads
 * fill in defaults and end in the seven-argument method, which does all inflating, sizing and
 * wiring. Both buttons dismiss the dialog before invoking the callback, and all dialogs share one
 * static click timestamp.
 */
package com.zenreren.answer.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenreren.answer.R;

public class ConfirmDialogHelper {

    /**
     * Time of the last accepted button click, shared by every dialog and both buttons; clicks
     * within 200 ms of it are ignored.
     */
    private static long subTime;

    public static AlertDialog showConfirmDialog(Context context, int type, String title, String content, String btnName, String cancelTxt, final ConfirCallBack callBack) {
        View view = LayoutInflater.from(context).inflate(R.layout.ev_dialog_switch_answer_type, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.ev_dialogStyle);
        builder.setView(view);
        builder.setCancelable(false);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        final Window dialogWindow = alertDialog.getWindow();
        // With no window, the dialog is returned already shown but without sizing, texts, icon or
        // click listeners.
        if (dialogWindow == null) {
            return alertDialog;
        }
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // Width is three quarters of the screen in integer pixels, e.g. 1080 * 3 / 4 = 810; since
        // containerWidth equals dialogWidth, the min keeps that value.
        int dialogWidth = width * 3 / 4;
        int containerWidth;
        containerWidth = dialogWidth;
        lp.width = Math.min(containerWidth, dialogWidth);
        lp.dimAmount = 0.3f;
        alertDialog.getWindow().setAttributes(lp);

        final TextView tvCancel = view.findViewById(R.id.tv_cancel);
        final TextView tvConfir = view.findViewById(R.id.tv_sure);
        final TextView tvContent = view.findViewById(R.id.tv_content);
        final TextView tv_title = view.findViewById(R.id.tv_title);
        ImageView imgLogo = view.findViewById(R.id.img_logo);
        // Type 1 shows the yellow prompt icon, 2 the red error, 3 the green correct, and any other
        // value, including the 0 passed by the shorter overloads, the blue prompt.
        switch (type) {
            case 1:
                imgLogo.setImageResource(R.drawable.ev_vector_prompt_yellow);
                break;
            case 2:
                imgLogo.setImageResource(R.drawable.ev_vector_error_red);
                break;
            case 3:
                imgLogo.setImageResource(R.drawable.ev_vector_correct_green);
                break;
            default:
                imgLogo.setImageResource(R.drawable.ev_vector_prompt_blue);
                break;
        }
        tvCancel.setText(cancelTxt);
        tvConfir.setText(btnName);
        tvContent.setText(content);
        tv_title.setText(title);

        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // callBack must be non-null, as it is called without a check once the 200 ms
                // window has passed.
                if (System.currentTimeMillis() - subTime < 200) {
                    return;
                }
                subTime = System.currentTimeMillis();
                alertDialog.dismiss();
                callBack.onCancel();
            }
        });

        view.findViewById(R.id.tv_sure).setOnClickListener(v -> {
            if (System.currentTimeMillis() - subTime < 200) {
                return;
            }
            subTime = System.currentTimeMillis();
            alertDialog.dismiss();
            callBack.onSure();
        });
        return alertDialog;
    }

    public static AlertDialog showConfirmDialog(Context context, String content, String btnName, String cancelTxt, final ConfirCallBack callBack) {
        // Resolves to the six-argument overload with a String title, so the kindly-prompt string
        // becomes the title and type is 0.
        return showConfirmDialog(context, context.getString(R.string.ev_kindly_prompt), content, btnName, cancelTxt, callBack);
    }

    public static AlertDialog showConfirmDialog(Context context, int type, String title, String content, String btnName, final ConfirCallBack callBack) {
        // Calls the seven-argument method with the kindly-prompt string as title, so the given
        // title fills the content slot, content the confirm button and btnName the cancel button.
        return showConfirmDialog(context, type, context.getString(R.string.ev_kindly_prompt), title, content, btnName, callBack);
    }

    public static AlertDialog showConfirmDialog(Context context,  String title, String content, String btnName, String cancelTxt, final ConfirCallBack callBack) {
        return showConfirmDialog(context, 0, title, content, btnName, cancelTxt, callBack);
    }

    /**
     * Both methods default to doing nothing, so callers override only the button they need.
     */
    public static abstract class ConfirCallBack {
        public void onCancel() {

        }

        public void onSure() {

        }
    }
}
