/*
 * Bottom-sheet filter with two groups in one grid, task type (codes 0–4) and time range (codes
 * 0–2), each headed by a full-width title row. getInstance builds the flat row list and maps the
 * incoming code strings to initial codes and row positions. The adapter holds the selected code of
 * each group. A tap on an option changes that code and redraws the old and new rows. Confirm sends
 * both codes to the callback as strings, and either button closes the sheet.
 */
package com.zenreren.ai.test.student.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.ai.test.base.base.BaseBottomSheet;
import com.zenreren.ai.test.base.lib.Util;
import com.zenreren.ai.test.base.widget.OnItemClickListener;
import com.zenreren.ai.test.student.R;

import java.util.ArrayList;

public class HistoryScreen extends BaseBottomSheet {

    private static final String TAG = HistoryScreen.class.getName();
    private RecyclerView mRv;
    private IHistoryCallback mCallback;

    /**
     * Leaves every field unset. The sheet's rows, codes and callback are only supplied through the
     * private constructor and getInstance.
     */
    public HistoryScreen() {
    }

    /**
     * 弹窗
     *
     * @param manager FragmentManager
     */
    public void pop(FragmentManager manager) {
        // The class name serves as the fragment tag.
        show(manager, TAG);
    }

    /**
     * The resulting rows are: 0 title, 1–5 types with codes 0–4, 6 title, 7–9 ranges with codes
     * 0–2. sourceData receives the initial codes and index receives their row positions.
     */
    public static HistoryScreen getInstance(String type, String duration, IHistoryCallback callback) {
        ArrayList<ScreenData> list = new ArrayList<>();
        int[] sourceData = new int[3], index = new int[3];
        ScreenData typeTitle = new ScreenData();
        typeTitle.viewType = 1;
        typeTitle.dataType = 0;
        typeTitle.msg = "任务类型";
        list.add(typeTitle);
        String[] TYPES = {"全部", "单元测试", "水平考试", "期中考试", "期末考试"};
        // Defaults to the row of the first option, 全部, before scanning, so an unmatched or null
        // type leaves row 1 selected.
        index[0] = list.size();
        for (int i = 0; i < 5; i++) {
            ScreenData typeItem = new ScreenData();
            typeItem.viewType = 0;
            typeItem.dataType = 0;
            typeItem.data = i;
            typeItem.index = list.size();
            typeItem.msg = TYPES[i];
            list.add(typeItem);
            // For type "2" this gives sourceData[0] = 2 and index[0] = 3. When nothing matches,
            // sourceData[0] stays 0 and index[0] keeps the row of code 0, 全部.
            if (TextUtils.equals(type, String.valueOf(typeItem.data))) {
                sourceData[0] = typeItem.data;
                index[0] = typeItem.index;
            }
        }
        ScreenData timeTitle = new ScreenData();
        timeTitle.viewType = 1;
        timeTitle.dataType = 1;
        timeTitle.msg = "时间范围";
        list.add(timeTitle);
        String[] TIMES = {"全部", "本学期", "本学年"};
        // Starts at row 7, the 全部 range row, so an unmatched duration keeps code 0 there.
        index[1] = list.size();
        for (int i = 0; i < 3; i++) {
            ScreenData timeItem = new ScreenData();
            timeItem.viewType = 0;
            timeItem.dataType = 1;
            timeItem.data = i;
            timeItem.index = list.size();
            timeItem.msg = TIMES[i];
            list.add(timeItem);
            // For duration "1" this gives sourceData[1] = 1 and index[1] = 8.
            if (TextUtils.equals(duration, String.valueOf(timeItem.data))) {
                sourceData[1] = timeItem.data;
                index[1] = timeItem.index;
            }
        }
        list.trimToSize();
        HistoryScreen historyScreen = new HistoryScreen(list, sourceData, index);
        historyScreen.mCallback = callback;
        return historyScreen;
    }

    private DataAdapter mDataAdapter;
    private ArrayList<ScreenData> mDataList;
    /**
     * mFirstData holds the initial codes and mFirstIndex the initial row positions, one per group.
     */
    private int[] mFirstData, mFirstIndex;//0:任务类型 1:时间范围

    private HistoryScreen(ArrayList<ScreenData> list, int[] data, int[] index) {
        mDataList = list;
        mFirstData = data;
        mFirstIndex = index;
        mIsShowRight = true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ai_student_bottom_sheet_normal_screen_full;
    }

    @Override
    protected void findView() {
        mRv = findViewById(R.id.rv);
    }

    @Override
    protected void initView() {
        // The adapter starts from the initial codes, so the preset options are highlighted on
        // first draw.
        mDataAdapter = new DataAdapter(mDataList, mFirstData);
        Context mContext = requireContext().getApplicationContext();
        // Pads get four columns and other devices three. Titles span the whole width, so each
        // group starts on a fresh row.
        final int spanCount = Util.isPad(mContext) ? 4 : 3;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, spanCount);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                ScreenData data = mDataAdapter.dataList.get(position);
                if (data.viewType == 1) return spanCount;
                else return 1;
            }
        });
        mRv.setLayoutManager(gridLayoutManager);
        mRv.setAdapter(mDataAdapter);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_ensure).setOnClickListener(this);
        mRv.addOnItemTouchListener(new OnItemClickListener(mRv) {
            // The last tapped row of each group, -1 until that group's first tap.
            int lastTaskTypePosition = -1, lastDurationPosition = -1;

            @Override
            public boolean onItemClick(RecyclerView.ViewHolder holder) {
                int currentPosition = holder.getLayoutPosition();
                // A tap on the last tapped row of either group is ignored. Before the first tap,
                // the initial row can still be tapped, which sets the same code again.
                if (lastTaskTypePosition != currentPosition && lastDurationPosition != currentPosition) {
                    ScreenData data = mDataAdapter.dataList.get(currentPosition);
                    if (data.viewType == 1) {//title
                        return false;
                    } else {
                        int dataType = data.dataType;
                        int index = data.data;
                        if (dataType == 0) {
                            mDataAdapter.taskTypeData = index;
                            // On the group's first tap, the row recorded by getInstance is redrawn
                            // so its highlight clears.
                            if (lastTaskTypePosition == -1) {
                                lastTaskTypePosition = mFirstIndex[dataType];
                                mDataAdapter.notifyItemChanged(lastTaskTypePosition);
                            } else {
                                // Redraws the previously tapped row of this group so it is shown
                                // unselected.
                                ScreenData historyData = mDataAdapter.dataList.get(lastTaskTypePosition);
                                if (historyData.dataType == dataType)
                                    mDataAdapter.notifyItemChanged(lastTaskTypePosition);
                            }
                            lastTaskTypePosition = currentPosition;
                        } else if (dataType == 1) {
                            mDataAdapter.durationData = index;
                            if (lastDurationPosition == -1) {
                                lastDurationPosition = mFirstIndex[dataType];
                                mDataAdapter.notifyItemChanged(lastDurationPosition);
                            } else {
                                ScreenData history = mDataAdapter.dataList.get(lastDurationPosition);
                                if (history.dataType == dataType)
                                    mDataAdapter.notifyItemChanged(lastDurationPosition);
                            }
                            lastDurationPosition = currentPosition;
                        }
                    }
                    // Redraws the tapped row with its new highlight. Title rows returned earlier
                    // and are never redrawn here.
                    mDataAdapter.notifyItemChanged(currentPosition);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Cancel closes without calling back. Ensure sends the current codes, for example "2" and "1",
     * and then closes.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel) {

        } else if (id == R.id.tv_ensure) {
            mCallback.onDataSelected(String.valueOf(mDataAdapter.taskTypeData), String.valueOf(mDataAdapter.durationData));
        }
        dismissAllowingStateLoss();
    }

    /**
     * Selection is stored as a code per group, not as a position. Binding compares each option's
     * code with its group's current code.
     */
    private static class DataAdapter extends RecyclerView.Adapter {

        private static final int COLOR_NORMAL = Color.parseColor("#333333");
        private static final int COLOR_INDEX = Color.parseColor("#0099ff");
        private ArrayList<ScreenData> dataList;
        private int taskTypeData, durationData;

        public DataAdapter(ArrayList<ScreenData> list, int[] data) {
            this.dataList = list;
            taskTypeData = data[0];
            durationData = data[1];
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        /**
         * The view type is the row's viewType field: 1 for a title and 0 for an option.
         */
        @Override
        public int getItemViewType(int position) {
            return dataList.get(position).viewType;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == 1) {//title
                View titleRootView = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.ai_student_bottom_sheet_normal_screen_item_title, parent, false);
                return new TitleHolder(titleRootView);
            } else {
                View itemRootView = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.ai_student_bottom_sheet_normal_screen_item, parent, false);
                return new ItemHolder(itemRootView);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ScreenData data = dataList.get(position);
            int view = data.viewType;
            String msg = data.msg;
            if (view == 1) {
                TitleHolder titleHolder = (TitleHolder) holder;
                titleHolder.tv.setText(msg);
            } else {
                ItemHolder itemHolder = (ItemHolder) holder;
                itemHolder.tv.setText(msg);
                int dataType = data.dataType;
                int index = data.data;
                if (dataType == 0) {
                    if (index == taskTypeData) {
                        itemHolder.tv.setSelected(true);
                        itemHolder.tv.setTextColor(COLOR_INDEX);
                    } else {
                        itemHolder.tv.setSelected(false);
                        itemHolder.tv.setTextColor(COLOR_NORMAL);
                    }
                } else if (dataType == 1) {
                    if (index == durationData) {
                        itemHolder.tv.setSelected(true);
                        itemHolder.tv.setTextColor(COLOR_INDEX);
                    } else {
                        itemHolder.tv.setSelected(false);
                        itemHolder.tv.setTextColor(COLOR_NORMAL);
                    }
                }
            }
        }
    }

    /**
     * data is the option's code sent back to the callback, and index is its row position in the
     * list.
     */
    private static class ScreenData {
        private int viewType;//0:item 1:title
        private int dataType;//0:任务类型 1:时间范围
        private int data;
        private String msg;
        private int index;

        public ScreenData() {
        }
    }

    private static class TitleHolder extends RecyclerView.ViewHolder {

        private TextView tv;

        public TitleHolder(@NonNull View view) {
            super(view);
            tv = view.findViewById(R.id.tv);
        }
    }

    private static class ItemHolder extends RecyclerView.ViewHolder {

        private TextView tv;

        public ItemHolder(@NonNull View view) {
            super(view);
            tv = view.findViewById(R.id.tv);
        }
    }

    /**
     * Receives the codes as decimal strings, the same form getInstance matches, so they can be
     * passed back in to reopen with the same selection.
     */
    public interface IHistoryCallback {
        void onDataSelected(String taskType, String duration);
    }

}
