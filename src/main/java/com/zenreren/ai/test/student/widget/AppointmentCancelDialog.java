/*
 * Wraps one AlertDialog, built on the first show and reused afterwards, that asks the user to
 * confirm cancelling a booking. setMsg stores the list position and order ID and rewrites the
 * message, but the text only changes once the dialog exists, so show must come first. The positive
 * button hands the stored position and ID to the listener.
 */
package com.zenreren.ai.test.student.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * 取消预约的确认弹窗（考场、时间段），确定后回调列表位置与预约号
 */
public class AppointmentCancelDialog {

    private final Context mContext;
    private AlertDialog mDialog;
    private OnAppointmentCancelListener mListener;
    private int mPosition;
    private String mOrderId;

    public AppointmentCancelDialog(Context context) {
        mContext = context;
    }

    public void setOnAppointmentCancelListener(OnAppointmentCancelListener listener) {
        mListener = listener;
    }

    public void show() {
        // Nothing is shown over an activity that is already finishing.
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        if (mDialog == null) {
            mDialog = new AlertDialog.Builder(mContext)
                    .setTitle("取消预约")
                    .setMessage("")
                    .setCancelable(true)
                    .setNegativeButton("再想想", null)
                    .setPositiveButton("取消预约", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The values are read at click time, so the latest setMsg call wins.
                            if (mListener != null) {
                                mListener.onCancel(mPosition, mOrderId);
                            }
                        }
                    })
                    .create();
        }
        mDialog.show();
    }

    /**
     * 弹窗显示后设置要取消的预约
     */
    public void setMsg(int position, String orderId, String roomInfo, String timeInfo) {
        mPosition = position;
        mOrderId = orderId;
        // Before the first show, the position and ID are still kept, but the message is not.
        if (mDialog != null) {
            mDialog.setMessage("确定取消以下预约吗？\n考场：" + (roomInfo == null ? "" : roomInfo)
                    + "\n时间：" + (timeInfo == null ? "" : timeInfo));
        }
    }

    public interface OnAppointmentCancelListener {
        void onCancel(int position, String orderId);
    }
}
