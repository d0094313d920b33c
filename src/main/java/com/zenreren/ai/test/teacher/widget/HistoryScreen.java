/*
 * Shows a bottom sheet with a grid of task-type options under a full-width title row and reports
 * the chosen option's value as a string to an IHistoryCallback when the ensure button is tapped.
 * getInstance builds the rows and the initial selection. initView hands them to a DataAdapter
 * inside a GridLayoutManager, and a touch listener in setListener moves the selection. The
 * adapter's taskTypeData is the shared selection state: the listener writes it, onBindViewHolder
 * reads it to highlight the matching row, and onClick reports it.
 */
package com.zenreren.ai.test.teacher.widget;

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
import com.zenreren.ai.test.teacher.R;

import java.util.ArrayList;

public class HistoryScreen extends BaseBottomSheet {
    private static final String TAG = HistoryScreen.class.getName();
    private RecyclerView mRv;
    private IHistoryCallback mCallback;
    private DataAdapter mDataAdapter;
    private ArrayList<ScreenData> mDataList;
    private int[] mFirstData;
    /**
     * Slot 0 holds the initially selected value and the list position of its row; getInstance
     * fills only slot 0, and only slot 0 is read.
     */
    private int[] mFirstIndex;

    public HistoryScreen() {
        //FOR framework
    }

    private HistoryScreen(ArrayList<ScreenData> list, int[] firstData, int[] firstIndex) {
        mDataList = list;
        mFirstData = firstData;
        mFirstIndex = firstIndex;
        mIsShowRight = true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ai_teacher_bottom_sheet_normal_screen_full;
    }

    @Override
    protected void findView() {
        mRv = findViewById(R.id.rv);
    }

    @Override
    protected void initView() {
        mDataAdapter = new DataAdapter(mDataList, mFirstData);
        final Context context = requireContext().getApplicationContext();
        // Phones get three columns and pads four; a title row spans all of them, so five options
        // on a phone lay out as rows of 3 and 2.
        int count = Util.isPad(context) ? 4 : 3;
        final int spanCount = count;
        GridLayoutManager glm = new GridLayoutManager(context, count);
        // Title rows (viewType 1) take the whole row; each option cell takes one span.
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mDataAdapter.dataList.get(position).viewType == 1) {
                    return spanCount;
                }
                return 1;
            }
        });
        mRv.setLayoutManager(glm);
        mRv.setAdapter(mDataAdapter);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_ensure).setOnClickListener(this);

        OnItemClickListener listener = new OnItemClickListener(mRv) {
            // Position of the currently highlighted option row, or -1 until the first accepted
            // tap, while the highlighted row is still the initial one at mFirstIndex[0].
            int lastTaskTypePosition = -1;

            @Override
            public boolean onItemClick(RecyclerView.ViewHolder viewHolder) {
                int position = viewHolder.getLayoutPosition();
                // Tapping the already-selected row is ignored, so it stays selected.
                if (lastTaskTypePosition == position) {
                    return false;
                }
                ScreenData data = mDataAdapter.dataList.get(position);
                if (data.viewType == 1) {
                    return false;
                }
                int type = data.dataType;
                int taskTypeData = data.data;
                // Only group 0 rows are handled here. The new value is stored before the
                // refreshes, so each rebound row compares against the new selection.
                if (type == 0) {
                    mDataAdapter.taskTypeData = taskTypeData;
                    // On the first tap the highlighted row is the initial one, so it is redrawn to
                    // clear its highlight. For example, if the default value 2 sits at position 3,
                    // tapping position 1 redraws position 3 and then position 1.
                    if (lastTaskTypePosition == -1) {
                        lastTaskTypePosition = mFirstIndex[0];
                        mDataAdapter.notifyItemChanged(lastTaskTypePosition);
                    } else if (mDataAdapter.dataList.get(lastTaskTypePosition).dataType == type) {
                        mDataAdapter.notifyItemChanged(lastTaskTypePosition);
                    }
                    lastTaskTypePosition = position;
                }
                mDataAdapter.notifyItemChanged(position);
                return true;
            }
        };
        mRv.addOnItemTouchListener(listener);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel and ensure both close the sheet; only ensure reports the value, so picking the
        // third option sends "2".
        if (id == R.id.tv_ensure) {
            mCallback.onDataSelected(String.valueOf(mDataAdapter.taskTypeData));
        }
        dismissAllowingStateLoss();
    }

    public void pop(FragmentManager fm) {
        show(fm, TAG);
    }

    /**
     * defaultScreenMsg is compared with each option's value written as a decimal string. So "0" to
     * "4" preselect an option, and any other text, including null, falls back as described below.
     * Row positions are the option value + 1 because the title occupies position 0.
     */
    public static HistoryScreen getInstance(String defaultScreenMsg, IHistoryCallback cb) {
        ArrayList<ScreenData> list = new ArrayList<>();
        // When defaultScreenMsg matches no option, firstData stays 0 and firstIndex points at the
        // row of value 0, so value 0 becomes the initial selection.
        int[] firstData = new int[3];
        int[] firstIndex = new int[3];
        //标题 任务类型
        ScreenData title = new ScreenData();
        title.viewType = 1;
        title.dataType = 0;
        title.msg = "任务类型";
        list.add(title);
        final String[] taskTypes = new String[]{"全部", "单元测试", "水平考试", "期中考试", "期末考试"};
        // Defaults the initial position to the first option row, which holds value 0.
        firstIndex[0] = list.size();
        //内容 任务类型
        for (int i = 0, size = taskTypes.length; i < size; i++) {
            ScreenData data = new ScreenData();
            data.viewType = 0;
            data.dataType = 0;
            data.data = i;
            data.index = list.size();
            data.msg= taskTypes[i];
            list.add(data);
            // A match overwrites both the initial value and its row position; for example, "3"
            // gives firstData[0] = 3 and firstIndex[0] = 4.
            if (TextUtils.equals(defaultScreenMsg, String.valueOf(data.data))) {
                firstData[0] = data.data;
                firstIndex[0] = data.index;
            }
        }

        list.trimToSize();
        HistoryScreen ha = new HistoryScreen(list, firstData, firstIndex);
        ha.mCallback = cb;
        return ha;
    }

    /**
     * Binds the flat ScreenData list, choosing the title or option layout by viewType.
     * taskTypeData is the value of the selected option and starts at firstData[0].
     */
    private static class DataAdapter extends RecyclerView.Adapter {
        private static final int COLOR_NORMAL = Color.parseColor("#333333");
        private static final int COLOR_INDEX = Color.parseColor("#0099ff");
        private ArrayList<ScreenData> dataList;
        private int taskTypeData;

        public DataAdapter(ArrayList<ScreenData> list, int[] firstData) {
            dataList = list;
            taskTypeData = firstData[0];
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        @Override
        public int getItemViewType(int position) {
            return dataList.get(position).viewType;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            RecyclerView.ViewHolder vh;
            if (viewType == 1) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_teacher_bottom_sheet_normal_screen_item_title, parent, false);
                vh = new TitleHolder(view);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_teacher_bottom_sheet_normal_screen_item, parent, false);
                vh = new ItemHolder(view);
            }
            return vh;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, int position) {
            ScreenData data = dataList.get(position);
            int viewType = data.viewType;
            String msg = data.msg;

            if (viewType == 1) {
                TitleHolder holder = (TitleHolder) h;
                holder.tv.setText(msg);
            } else {
                ItemHolder holder = (ItemHolder) h;
                holder.tv.setText(msg);
                int type = data.dataType;
                int taskTypeData = data.data;
                // The row whose value equals taskTypeData is set selected and coloured
                // COLOR_INDEX; the others are unselected with COLOR_NORMAL. Setting both states
                // also resets recycled holders.
                if (type == 0) {
                    if (taskTypeData == this.taskTypeData) {
                        holder.tv.setSelected(true);
                        holder.tv.setTextColor(COLOR_INDEX);
                    } else {
                        holder.tv.setSelected(false);
                        holder.tv.setTextColor(COLOR_NORMAL);
                    }
                }
            }
        }
    }

    private static class ItemHolder extends RecyclerView.ViewHolder {
        TextView tv;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv);
        }
    }

    private static class TitleHolder extends RecyclerView.ViewHolder {
        TextView tv;

        public TitleHolder(@NonNull View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv);
        }
    }

    /**
     * One grid row. viewType 1 is a title and 0 an option; dataType is the option group, data is
     * the value reported on ensure, index is the row's list position, and msg is the shown text.
     */
    private static class ScreenData {
        private int viewType;
        private int dataType;
        private int data;
        private int index;
        private String msg;
    }

    public interface IHistoryCallback {
        void onDataSelected(String data);
    }
}
