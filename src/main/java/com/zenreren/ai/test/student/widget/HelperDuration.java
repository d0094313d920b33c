/*
 * Shows a bottom-anchored dialog with three wheel pickers: a date list supplied by the caller, 24
 * hours and 60 minutes. The dialog and its views are built lazily on the first show. notifyData
 * then fills the lists and sets both the live indices and the committed (underscored) indices.
 * Flinging a wheel moves only its live index and highlight. The ensure button passes the live
 * indices to the callback, and they become committed only when it returns true. Each show resets
 * the wheels to the committed indices, so a choice that was scrolled to but not confirmed is
 * thrown away on reopen.
 */
package com.zenreren.ai.test.student.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenreren.ai.test.base.lib.ScreenSizeUtil;
import com.zenreren.ai.test.base.view.wheel.TosGallery;
import com.zenreren.ai.test.base.view.wheel.WheelView;
import com.zenreren.ai.test.student.R;

import java.util.ArrayList;

/**
 * Serves as the click listener for the ensure button and as the end-fling listener for all three
 * wheels, telling the wheels apart by reference.
 */
public class HelperDuration implements View.OnClickListener, TosGallery.OnEndFlingListener {

    private Context mContext;
    private AlertDialog mDialog;
    private String mTitle;
    private WheelView mDateWv, mHourWv, mMinuteWv;
    /**
     * Live indices: the rows the wheels currently rest on, changed by onEndFling.
     */
    private int mDateIndex, mHourIndex, mMinuteIndex;
    /**
     * Committed indices: set by notifyData and by an accepted confirm, and restored on every show.
     */
    private int mDateIndex_, mHourIndex_, mMinuteIndex_;
    private ScreenDataAdapter mDateAdapter, mHourAdapter, mMinuteAdapter;
    private ArrayList<ScreenData> mDateList, mHourList, mMinuteList;
    private OnDurationSelectedCallback mCallback;

    /**
     * Builds nothing yet; the dialog, views, lists and adapters appear only on the first show.
     */
    public HelperDuration(Context mContext, String mTitle) {
        this.mContext = mContext;
        this.mTitle = mTitle;
    }

    /**
     * notifyData uses the lists and wheels created here on the first call, so the first show must
     * come before notifyData.
     */
    public void show() {
        if (null == mDialog) {
            mDialog = new AlertDialog
                    .Builder(mContext, AlertDialog.THEME_TRADITIONAL)
                    .setCancelable(true)
                    .create();
            // Window attributes are applied before content is set, so the dialog sits at the
            // bottom at full width.
            Window window = mDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;// 宽度
            window.setAttributes(params);

            View rootView = LayoutInflater
                    .from(mContext)
                    .inflate(R.layout.ai_student_activity_appointment_helper_dialog_duration, null);
            int screenWidth = ScreenSizeUtil.getScreenWidth(mContext.getApplicationContext());
            ViewGroup.LayoutParams rootParams = new ViewGroup.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Skips showing when the context is an Activity that is finishing; other contexts
            // always pass.
            if (isFinish(mContext)) return;
            // The content view is set after show, and initView finds its views through the window,
            // so it must run after setContentView.
            mDialog.show();
            mDialog.setContentView(rootView, rootParams);
            initView();
        } else {
            if (isFinish(mContext)) return;
            mDialog.show();
        }
        // Puts the wheels back on the committed rows, dropping any unconfirmed scrolling from the
        // last time the dialog was open.
        mDateWv.setSelection(mDateIndex_);
        mHourWv.setSelection(mHourIndex_);
        mMinuteWv.setSelection(mMinuteIndex_);
        mDateIndex = mDateIndex_;
        mHourIndex = mHourIndex_;
        mMinuteIndex = mMinuteIndex_;
        mDateAdapter.selectIndex = mDateIndex;
        mHourAdapter.selectIndex = mHourIndex;
        mMinuteAdapter.selectIndex = mMinuteIndex;
        mDateAdapter.notifyDataSetChanged();
        mHourAdapter.notifyDataSetChanged();
        mMinuteAdapter.notifyDataSetChanged();
    }

    private void initView() {
        Window window = mDialog.getWindow();
        window.findViewById(R.id.tv_ensure).setOnClickListener(this);
        TextView titleTv = window.findViewById(R.id.tv_title);
        mDateWv = window.findViewById(R.id.wv_date);
        mHourWv = window.findViewById(R.id.wv_hour);
        mMinuteWv = window.findViewById(R.id.wv_minute);

        titleTv.setText(mTitle);
        initData();
        mDateWv.setAdapter(mDateAdapter);
        mHourWv.setAdapter(mHourAdapter);
        mMinuteWv.setAdapter(mMinuteAdapter);
        mDateWv.setOnEndFlingListener(this);
        mHourWv.setOnEndFlingListener(this);
        mMinuteWv.setOnEndFlingListener(this);
        mDateWv.setSoundEffectsEnabled(true);
        mHourWv.setSoundEffectsEnabled(true);
        mMinuteWv.setSoundEffectsEnabled(true);
        // Hour and minute wheels wrap around; the date wheel stops at its ends.
        mHourWv.setScrollCycle(true);
        mMinuteWv.setScrollCycle(true);
    }

    /**
     * The adapters keep references to these same lists. notifyData therefore refills them in place
     * and notifies, instead of building new adapters.
     */
    private void initData() {
        mDateList = new ArrayList<>();
        mDateList.trimToSize();
        mHourList = new ArrayList<>();
        mHourList.trimToSize();
        mMinuteList = new ArrayList<>();
        mMinuteList.trimToSize();
        mDateAdapter = new ScreenDataAdapter(mDateList, mContext);
        mHourAdapter = new ScreenDataAdapter(mHourList, mContext);
        mMinuteAdapter = new ScreenDataAdapter(mMinuteList, mContext);
    }

    private boolean isFinish(Context context) {
        boolean isFinish;
        if (context instanceof Activity) {
            isFinish = ((Activity) context).isFinishing();
        } else {
            isFinish = false;
        }
        return isFinish;
    }

    /**
     * indexData needs three entries, for date, hour and minute, each within its list: the date
     * list's size, 0–23 and 0–59. Each call rebuilds all three lists and sets the live and
     * committed indices to the same values.
     */
    public void notifyData(ArrayList<ScreenData> list, int[] indexData) {
        mDateList.clear();
        for (int i = 0; i < list.size(); i++) {
            ScreenData source = list.get(i);
            // Stores new ScreenData objects, so later adding to or removing from the caller's list
            // does not change the wheel's contents.
            ScreenData copy = source.clone(source);
            mDateList.add(copy);
        }
        mDateList.trimToSize();
        mDateAdapter.selectIndex = indexData[0];
        mDateIndex_ = mDateIndex = indexData[0];
        mDateAdapter.notifyDataSetChanged();

        mHourList.clear();
        for (int i = 0; i < 24; i++) {
            // Zero-pads to two digits: 7 gives "07", displayed as "07时", with showParam and param
            // both "07".
            String param = i >= 10 ? ("" + i) : ("0" + i);
            String showParam = param + "时";
            ScreenData data = new ScreenData(showParam, param);
            mHourList.add(data);
        }
        mHourList.trimToSize();
        mHourIndex_ = mHourIndex = indexData[1];
        mHourAdapter.selectIndex = mHourIndex;
        mHourAdapter.notifyDataSetChanged();

        mMinuteList.clear();
        for (int i = 0; i < 60; i++) {
            String param = i >= 10 ? ("" + i) : ("0" + i);
            String showParam = param + "分";
            ScreenData data = new ScreenData(showParam, param);
            mMinuteList.add(data);
        }
        mMinuteList.trimToSize();
        // One chained assignment sets the adapter highlight, the committed index and the live
        // index to the same value.
        mMinuteAdapter.selectIndex = mMinuteIndex_ = mMinuteIndex = indexData[2];
        mMinuteAdapter.notifyDataSetChanged();
        // Selection is applied after the data is in place, so the wheels can scroll to those rows.
        mDateWv.setSelection(mDateIndex_);
        mHourWv.setSelection(mHourIndex_);
        mMinuteWv.setSelection(mMinuteIndex_);
    }

    /**
     * Does nothing when no dialog has been built yet or it is not showing.
     */
    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) mDialog.dismiss();
    }

    /**
     * With no callback set, pressing ensure does nothing and the dialog stays open. When the
     * callback returns false, the live indices are kept but not committed.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_ensure) {
            if (mCallback != null) {
                boolean result = mCallback.onDurationSelected(mDateIndex, mHourIndex, mMinuteIndex);
                if (result) {
                    mDateIndex_ = mDateIndex;
                    mHourIndex_ = mHourIndex;
                    mMinuteIndex_ = mMinuteIndex;
                    dismiss();
                }
            }
        }
    }

    /**
     * Reads the resting position from the wheel that stopped. It redraws that adapter only when
     * the index actually changed, and then the selected row's colour follows.
     */
    @Override
    public void onEndFling(TosGallery gallery) {
        int newIndex = gallery.getSelectedItemPosition();
        if (gallery == mDateWv) {
            if (mDateIndex != newIndex) {
                mDateAdapter.selectIndex = newIndex;
                mDateAdapter.notifyDataSetChanged();
            }
            mDateIndex = newIndex;
        } else if (gallery == mHourWv) {
            if (mHourIndex != newIndex) {
                mHourAdapter.selectIndex = newIndex;
                mHourAdapter.notifyDataSetChanged();
            }
            mHourIndex = newIndex;
        } else if (gallery == mMinuteWv) {
            if (mMinuteIndex != newIndex) {
                mMinuteAdapter.selectIndex = newIndex;
                mMinuteAdapter.notifyDataSetChanged();
            }
            mMinuteIndex = newIndex;
        }
    }

    public void setOnDurationSelectedCallback(OnDurationSelectedCallback callback) {
        this.mCallback = callback;
    }

    /**
     * Cached in each row's tag so a recycled row skips findViewById.
     */
    private static class ViewHolder {
        TextView tv;

        public ViewHolder(View view) {
            tv = view.findViewById(R.id.tv);
        }
    }

    /**
     * Draws each entry's name. The row whose position equals selectIndex uses COLOR_SELECTED, and
     * every other row uses COLOR. The outer class writes selectIndex directly.
     */
    public static class ScreenDataAdapter extends BaseAdapter {

        private static final int COLOR = Color.parseColor("#494949");
        private static final int COLOR_SELECTED = Color.parseColor("#0049c8");
        private ArrayList<ScreenData> dataList;
        private int selectIndex;
        private LayoutInflater inflater;

        public ScreenDataAdapter(ArrayList<ScreenData> list, Context context) {
            this.dataList = list;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View rootView;
            // A null convertView means a new row is inflated; otherwise the recycled row and its
            // holder are reused.
            if (null == convertView) {
                rootView = inflater.inflate(R.layout.ai_student_activity_appointment_helper_dialog_duration_item, parent, false);
                holder = new ViewHolder(rootView);
                rootView.setTag(holder);
            } else {
                rootView = convertView;
                holder = (ViewHolder) rootView.getTag();
            }
            ScreenData screenData = dataList.get(position);
            holder.tv.setText(screenData.name);
            if (selectIndex == position) {
                holder.tv.setTextColor(COLOR_SELECTED);
            } else {
                holder.tv.setTextColor(COLOR);
            }
            return rootView;
        }
    }

    /**
     * name is the text drawn in the wheel, and showParam and param are the values returned by the
     * getters.
     */
    public static class ScreenData {
        private String name;
        private String showParam, param;

        /**
         * Used for hours and minutes, where showParam and param are both the bare two-digit
         * number.
         */
        private ScreenData(String name, String param) {
            this.name = name;
            this.showParam = param;
            this.param = param;
        }

        public ScreenData(String name, String showParam, String param) {
            this.name = name;
            this.showParam = showParam;
            this.param = param;
        }

        public String getShowParam() {
            return showParam;
        }

        public String getParam() {
            return param;
        }

        /**
         * Copies the argument rather than this instance, so any instance can be used to call it.
         */
        public ScreenData clone(ScreenData data) {
            return new ScreenData(data.name, data.showParam, data.param);
        }
    }

    /**
     * A true return also commits the three indices, so the next show reopens at them.
     */
    public interface OnDurationSelectedCallback {
        /**
         * 时间选择确认回调
         *
         * @param dateIndex   日期索引
         * @param hourIndex   时索引
         * @param minuteIndex 分索引
         * @return 是否关闭弹窗
         */
        boolean onDurationSelected(int dateIndex, int hourIndex, int minuteIndex);
    }

}
