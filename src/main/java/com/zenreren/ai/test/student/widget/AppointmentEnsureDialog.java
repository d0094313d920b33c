/*
 * Asks the user to confirm a booking in a dialog with cancel and OK buttons, and reports OK
 * through a listener. The dialog is built on the first show() and reused after that. setMsg only
 * changes the text of a dialog that already exists, so callers show it first and then fill in the
 * room and time.
 */
package com.zenreren.ai.test.student.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * 智能预约：确认预约的弹窗（考场、时间段），确定后回调
 */
public class AppointmentEnsureDialog {

    private final Context mContext;
    private AlertDialog mDialog;
    private OnAppointmentEnsureListener mListener;

    public AppointmentEnsureDialog(Context context) {
        mContext = context;
    }

    public void setOnAppointmentEnsureListener(OnAppointmentEnsureListener listener) {
        mListener = listener;
    }

    public void show() {
        // A closing activity gets no dialog, because a window cannot be shown over an activity
        // that is finishing.
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        if (mDialog == null) {
            // The empty message at build time gives the dialog a message area that setMsg can
            // later update. Both buttons close the dialog, and OK calls the listener only when one
            // has been set.
            mDialog = new AlertDialog.Builder(mContext)
                    .setTitle("确认预约")
                    .setMessage("")
                    .setCancelable(true)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (mListener != null) {
                                mListener.onEnsure();
                            }
                        }
                    })
                    .create();
        }
        mDialog.show();
    }

    /**
     * 弹窗显示后设置考场与时间段
     */
    public void setMsg(String place, String duration) {
        if (mDialog != null) {
            // A null part prints as empty, so place "A" with duration null gives the line 考场：A and
            // then a line 时间： with nothing after it.
            mDialog.setMessage("考场：" + (place == null ? "" : place) + "\n时间：" + (duration == null ? "" : duration));
        }
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public interface OnAppointmentEnsureListener {
        void onEnsure();
    }
}
