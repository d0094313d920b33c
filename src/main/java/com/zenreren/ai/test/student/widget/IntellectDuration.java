/*
 * A wheel picker anchored to the bottom of the screen chooses a time slot and reports the
 * confirmed position through a callback. notifyData replaces the slots and goes back to the first
 * one. show builds the dialog, wheel and adapter once, reuses them after that, and puts the wheel
 * back on the last confirmed item each time it opens. mIndex follows the wheel as each fling ends.
 * Only the ensure button copies it into mSelectedIndex and fires the callback, so scrolling and
 * then cancelling leaves the confirmed choice unchanged.
 */
package com.zenreren.ai.test.student.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.zenreren.ai.test.base.lib.ScreenSizeUtil;
import com.zenreren.ai.test.base.view.wheel.TosGallery;
import com.zenreren.ai.test.base.view.wheel.WheelView;
import com.zenreren.ai.test.base.widget.ScreenDataAdapter;
import com.zenreren.ai.test.student.R;

import java.util.ArrayList;

/**
 * 智能预约：选择考试时间段的底部滚轮弹窗，确定后回调所选时间段的位置
 */
public class IntellectDuration implements View.OnClickListener, TosGallery.OnEndFlingListener {

    private final Context mContext;
    private AlertDialog mDialog;
    private WheelView mDurationWv;
    private ScreenDataAdapter mAdapter;
    /**
     * The picker keeps its own list of slots, and notifyData refills it instead of holding on to
     * the caller's list.
     */
    private final ArrayList<ScreenDataAdapter.ScreenData> mDataList = new ArrayList<>();

    /**
     * 滚轮当前位置，确定后才成为已选位置
     */
    private int mIndex;
    /**
     * This is the position last confirmed with ensure, and show() moves the wheel back to it.
     */
    private int mSelectedIndex;

    private OnDurationSelectedCallback_ mCallback;

    public IntellectDuration(Context context) {
        mContext = context;
    }

    public void setOnDurationSelectedCallback(OnDurationSelectedCallback_ callback) {
        mCallback = callback;
    }

    /**
     * 更新时间段（日期改变后），选中第一项
     */
    public void notifyData(ArrayList<ScreenDataAdapter.ScreenData> dataList) {
        mDataList.clear();
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
        mIndex = 0;
        mSelectedIndex = 0;
        // Before the first show() there is no adapter or wheel yet, so the data is only stored
        // here, and show() picks it up when it builds the adapter from mDataList.
        if (mAdapter != null) {
            mAdapter.refresh(mDataList);
            mAdapter.notifyDataSetChanged();
            mDurationWv.setSelection(0);
        }
    }

    public void show() {
        if (isFinish(mContext)) {
            return;
        }
        if (mDialog == null) {
            mDialog = new AlertDialog.Builder(mContext, 1)
                    .setCancelable(true)
                    .create();
            Window window = mDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            View rootView = LayoutInflater.from(mContext).inflate(R.layout.ai_student_activity_appointment_intellect_dialog_duration, null);
            int screenWidth = ScreenSizeUtil.getScreenWidth(mContext.getApplicationContext());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            // show() runs before setContentView so that the picker layout replaces the alert
            // layout AlertDialog installs on its first show. Content set earlier would be
            // overwritten.
            mDialog.show();
            mDialog.setContentView(rootView, params);

            rootView.findViewById(R.id.tv_cancel).setOnClickListener(this);
            rootView.findViewById(R.id.tv_ensure).setOnClickListener(this);
            mDurationWv = rootView.findViewById(R.id.wv_date);
            mAdapter = new ScreenDataAdapter(new ArrayList<>(mDataList), mContext);
            mDurationWv.setAdapter(mAdapter);
            mDurationWv.setSoundEffectsEnabled(true);
            mDurationWv.setOnEndFlingListener(this);
        } else {
            mDialog.show();
        }
        // This drops any scroll that was not confirmed the last time the picker was open.
        mIndex = mSelectedIndex;
        mDurationWv.setSelection(mSelectedIndex);
    }

    private boolean isFinish(Context context) {
        return context instanceof Activity && ((Activity) context).isFinishing();
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.tv_ensure) {
            // Both buttons close the dialog first. Ensure with no slots, for example size 0 and
            // mIndex 0, returns here without a callback.
            if (mIndex < 0 || mIndex >= mDataList.size()) {
                return;
            }
            mSelectedIndex = mIndex;
            if (mCallback != null) {
                mCallback.onDurationSelected(mSelectedIndex);
            }
        }
    }

    @Override
    public void onEndFling(TosGallery parent) {
        mIndex = parent.getSelectedItemPosition();
    }

    public interface OnDurationSelectedCallback_ {
        void onDurationSelected(int position);
    }
}
