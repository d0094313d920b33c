/*
 * Search-history panel kept in a FrameLayout and backed by SharedPreferences. mBufferList holds
 * every recorded keyword oldest first, duplicates included; mRecordList is the shown view, newest
 * first. read() loads stored entries into both lists, record() rebuilds the view, and save()
 * writes it under keys "0" upward. Item taps either delete an entry or select it, and show,
 * dismiss and selection are reported through OnRecordStateChangeListener, which must be set before
 * any of them.
 */
package com.zenreren.ai.mark.base;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.ai.mark.R;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.widget.OnItemClickListener;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 搜索记录界面
 */
public class SearchRecord implements View.OnTouchListener, View.OnClickListener {

    /**
     * Caps both the stored keys read and the distinct entries kept by record().
     */
    private static final int SIZE = 9;
    /**
     * Preferences file used unless setName() gets a non-empty name.
     */
    private static final String NAME = "com_zenreren_ai_mark_search";

    private String mName = NAME;

    /**
     * Created lazily on the first show().
     */
    private Rect mRect;
    private RecordAdapter mRecordAdapter;

    private View mRootView;
    private View mRecordLayout;
    private RecyclerView mRecordRv;
    private OnRecordStateChangeListener mListener;

    /**
     * Not capped; record() appends and deletions remove every copy.
     */
    private ArrayList<String> mBufferList;
    private ArrayList<String> mRecordList;

    protected Activity mActivity;

    public SearchRecord(Activity activity) {
        mActivity = activity;

        initData();

        // Inflated without a parent; show() gives it layout params when attaching.
        mRootView = LayoutInflater.from(mActivity).inflate(getLayoutResID(), null);
        initView(mRootView);
        setListener(mRootView);
    }

    public void setName(String name) {
        if (!TextUtils.isEmpty(name)) {
            mName = name;
        }
    }

    public void setOnRecordStateChangeListener(OnRecordStateChangeListener listener) {
        mListener = listener;
    }

    protected void initData() {
        mRecordList = new ArrayList<>(SIZE);
        mBufferList = new ArrayList<>();
        mBufferList.trimToSize();
    }

    protected int getLayoutResID() {
        return R.layout.ai_mark_app_activity_common_search_record;
    }

    protected void initView(View rootView) {
        // A clickable root consumes touches so they do not reach the content underneath.
        rootView.setClickable(true);
        mRecordLayout = rootView.findViewById(R.id.layout_record);
        mRecordRv = rootView.findViewById(R.id.rv_record);
        mRecordRv.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecordAdapter = new RecordAdapter();
        mRecordRv.setAdapter(mRecordAdapter);
    }

    protected void setListener(View rootView) {
        rootView.setOnTouchListener(this);
        mRecordRv.addOnItemTouchListener(new OnItemClickListener(mRecordRv) {
            Rect rect = new Rect();

            @Override
            public boolean onItemClick(RecyclerView.ViewHolder holder, MotionEvent event) {
                // The adapter holds a copy of mRecordList, so positions match as long as
                // notifyData follows each change.
                int position = holder.getLayoutPosition();
                String text = mRecordList.get(position);
                ViewHolder vh = (ViewHolder) holder;
                vh.iv.getGlobalVisibleRect(rect);
                // Touches from the icon's left edge rightward delete; with the icon at x=900, a
                // touch at 950 deletes and one at 400 selects.
                if (event.getRawX() >= rect.left) {
                    // Removes every copy from the buffer; mRecordList holds each text once, so one
                    // remove is enough.
                    mBufferList.removeAll(Collections.singleton(text));
                    mRecordList.remove(text);
                    if (mRecordList.isEmpty()) {
                        dismiss();
                    } else {
                        mRecordAdapter.notifyData(mRecordList);
                    }
                } else {
                    mListener.onRecordSelected(text);
                    dismiss();
                }
                return true;
            }

        });
        rootView.findViewById(R.id.tv_empty).setOnClickListener(this);
    }

    public boolean show(FrameLayout parentContainer) {
        // An empty history leaves the views and listener untouched.
        if (mRecordList.isEmpty()) {
            return false;
        }
        if (mRootView.getParent() == null) {
            if (mRect == null) {
                mRect = new Rect();
            }
            // On the first attach the panel's height is fixed to the container's visible height at
            // that moment.
            parentContainer.getGlobalVisibleRect(mRect);
            int height = mRect.height();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            parentContainer.addView(mRootView, params);
        }
        mRootView.setVisibility(View.VISIBLE);
        mListener.onShow();
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A touch below the record list, in root coordinates, closes the panel; returning false
        // lets the root's own handling continue.
        float y = event.getY();
        int bottom = mRecordLayout.getHeight();
        if (y > bottom) {
            dismiss();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_empty) {
            // Clears memory only; the stored copy changes on the next save().
            mBufferList.clear();
            mRecordList.clear();
            mRecordAdapter.notifyData(mRecordList);
            dismiss();
        }
    }

    /**
     * The view stays attached and is only hidden, and the listener is told even if it was already
     * hidden.
     */
    public void dismiss() {
        mRootView.setVisibility(View.GONE);
        mListener.onDismiss();
    }

    public boolean isDismiss() {
        // True when never attached or not visible.
        return mRootView.getParent() == null || mRootView.getVisibility() != View.VISIBLE;
    }

    public void read() {
        // Reads on a background thread and appends to the existing lists on the UI thread. Empty
        // values are skipped, so missing keys are tolerated. The adapter updates afterwards.
        Global.submit(new Runnable() {
            @Override
            public void run() {
                SharedPreferences sp = mActivity.getSharedPreferences(mName, Context.MODE_PRIVATE);
                final ArrayList<String> records = new ArrayList<>();
                // Reads keys "0" to "8".
                for (int i = 0; i < SIZE; i++) {
                    String record = sp.getString(String.valueOf(i), null);
                    if (!TextUtils.isEmpty(record)) {
                        records.add(record);
                    }
                }
                Global.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mRecordList.addAll(records);
                        // The buffer is oldest first, the stored records newest first.
                        for (String record : records) {
                            mBufferList.add(0, record);
                        }
                        mRecordAdapter.notifyData(mRecordList);
                    }
                });
            }
        });
    }

    public void record(String keyword) {
        // Example: buffer [a, b, a] plus c becomes [a, b, a, c]; walking back gives c, a, b, so
        // the view is [c, a, b].
        mBufferList.add(keyword);
        mRecordList.clear();
        int size = mBufferList.size();
        int count = 0;
        for (int i = size - 1; i >= 0; i--) {
            String item = mBufferList.get(i);
            if (!mRecordList.contains(item)) {
                mRecordList.add(item);
                count++;
                // Stops after SIZE distinct keywords; older entries stay only in the buffer.
                if (count == SIZE) {
                    break;
                }
            }
        }
        mRecordAdapter.notifyData(mRecordList);
    }

    public void save() {
        // A snapshot, so later changes on the UI thread do not affect the background write.
        final ArrayList<String> records = new ArrayList<>(mRecordList);
        Global.submit(new Runnable() {
            @Override
            public void run() {
                SharedPreferences.Editor editor = mActivity.getSharedPreferences(mName, Context.MODE_PRIVATE).edit();
                // Clearing first removes higher keys left by a longer earlier list.
                editor.clear();
                for (int i = 0; i < records.size(); i++) {
                    editor.putString(String.valueOf(i), records.get(i));
                }
                editor.apply();
            }
        });
    }

    /**
     * Shows a private copy of the list given to notifyData().
     */
    static class RecordAdapter extends RecyclerView.Adapter<ViewHolder> {

        private ArrayList<String> dataList = new ArrayList<>();

        public RecordAdapter() {
            dataList.trimToSize();
        }

        /**
         * Replaces the contents and redraws every row.
         */
        public void notifyData(ArrayList<String> data) {
            dataList.clear();
            dataList.addAll(data);
            dataList.trimToSize();
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_mark_app_activity_common_search_record_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.tv.setText(dataList.get(position));
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * iv is the delete icon used by the item hit test.
         */
        TextView tv;
        ImageView iv;

        public ViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv);
            iv = itemView.findViewById(R.id.iv);
        }
    }

    /**
     * Called from show(), dismiss() and item selection; onRecordSelected is followed by onDismiss.
     */
    public interface OnRecordStateChangeListener {
        void onShow();

        void onDismiss();

        void onRecordSelected(String record);
    }

}
