/*
 * Shows a bottom-anchored dialog with a cyclic wheel listing each IFrom's getFrom() text, and
 * reports the confirmed entry through a listener. The dialog and wheel are built on the first
 * show() call and reused after that, when show() only moves the wheel and redisplays it. The
 * wheel's selection callback keeps mCurrentItem current, and the confirm button passes that index
 * and the matching IFrom to the listener.
 */
package com.zenreren.talk.online.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.zenreren.talk.online.R;
import com.zenreren.talk.online.bean.IFrom;
import com.zenreren.talk.online.view.wheel.WheelView;
import com.zenreren.talk.online.view.wheel.adapter.ArrayWheelAdapter;
import com.zenreren.talk.online.view.wheel.listener.OnItemSelectedListener;
import com.zenreren.visit.image.global.ScreenSizeUtil;

import java.util.ArrayList;

public class FromSelect implements View.OnClickListener, OnItemSelectedListener {

    private Context mContext;
    private ArrayList<IFrom> mDataList;
    private AlertDialog mDialog;
    private View mContentView;

    private WheelView mWheelView;

    private int mGravity = Gravity.CENTER;
    private int mCurrentItem;
    private int mTextSize = 14;
    private OnFromSelectedListener mListener;

    /**
     * Entries go into a new list, so later changes to the caller's list do not shift the indexes
     * shown on the wheel.
     */
    public FromSelect(Context context, ArrayList<IFrom> list) {
        mContext = context;
        mDataList = new ArrayList<>();
        mDataList.addAll(list);
        mDataList.trimToSize();
    }

    public void show(int index) {
        // The index is stored before onCreate() so that init() can set the wheel to it on the
        // first build.
        mCurrentItem = index;
        if (mDialog == null)
            onCreate();
        else {
            mWheelView.setCurrentItem(index);
            mDialog.show();
        }
    }

    private void onCreate() {
        mDialog = new AlertDialog.Builder(mContext, AlertDialog.THEME_TRADITIONAL)
                .setCancelable(true)
                .create();
        WindowManager.LayoutParams attributes = mDialog.getWindow().getAttributes();
        // Bottom gravity with full width makes the dialog sit across the bottom edge of the
        // screen.
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.talk_dialog_from_select, null);
        init();
        int width = ScreenSizeUtil.getScreenWidth(mContext.getApplicationContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The inflated layout is set after show(), sized to the screen width and wrapping its
        // height.
        mDialog.show();
        mDialog.setContentView(mContentView, params);
    }

    private View findViewById(int id) {
        return mContentView.findViewById(id);
    }

    private void init() {
        mWheelView = (WheelView) findViewById(R.id.wheelView);
        ArrayList<String> dataList = new ArrayList<>();
        // Labels keep the same order as mDataList, so wheel index i always maps to
        // mDataList.get(i).
        for (int i = 0; i < mDataList.size(); i++) dataList.add(mDataList.get(i).getFrom());
        dataList.trimToSize();
        mWheelView.setAdapter(new ArrayWheelAdapter<>(dataList));
        mWheelView.setCurrentItem(mCurrentItem);
        mWheelView.setGravity(mGravity);
        mWheelView.setTextSize(mTextSize);
        mWheelView.setLineSpacingMultiplier(2.5F);
        // Cyclic mode lets scrolling past the last label wrap back to the first.
        mWheelView.setCyclic(true);
        setListener();
    }

    private void setListener() {
        findViewById(R.id.cancelBtn).setOnClickListener(this);
        findViewById(R.id.ensureBtn).setOnClickListener(this);
        mWheelView.setOnItemSelectedListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons close the dialog, and only the confirm button reports the index last given
        // by the wheel.
        mDialog.dismiss();
        if (v.getId() == R.id.ensureBtn) {
            mListener.onFromSelected(mCurrentItem, mDataList.get(mCurrentItem));
        }
    }

    @Override
    public void onItemSelected(int index) {
        // Each scroll stop updates the index, so confirming uses the wheel's latest position.
        mCurrentItem = index;
    }

    public void setOnFromSelectedListener(OnFromSelectedListener listener) {
        mListener = listener;
    }

    public interface OnFromSelectedListener {
        void onFromSelected(int index, IFrom iFrom);
    }

}
