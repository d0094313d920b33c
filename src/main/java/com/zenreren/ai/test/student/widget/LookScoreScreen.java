/*
 * Bottom sheet for filtering scores by task state and by time range. getInstance turns the two
 * lists in StuScreen.sScreen into one flat list of title rows and selectable items, with an "All"
 * item leading each non-empty group. It also records the default selection for each group. The
 * grid gives titles a full row. A touch listener stores the tapped item's value in the adapter and
 * refreshes both the previous and the new item. onBindViewHolder highlights each item whose value
 * matches the stored value of its group, and confirm passes both stored values to the callback.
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
import com.zenreren.ai.test.base.bean.StuScreen;
import com.zenreren.ai.test.base.lib.Util;
import com.zenreren.ai.test.base.widget.OnItemClickListener;
import com.zenreren.ai.test.student.R;

import java.util.ArrayList;

public class LookScoreScreen extends BaseBottomSheet {

    private static final String TAG = "com.zenreren.ai.test.student.widget.LookScoreScreen";

    private final ArrayList<ScreenData> mDataList;
    /**
     * Default selected value and list position for each group, indexed by DataAdapter.TYPE_STATE
     * (1) and TYPE_DURATION (2); slot 0 is not used.
     */
    private final int[] mFirstData;
    private final int[] mFirstIndex;

    /**
     * Used by getInstance, which supplies the built list and the defaults.
     */
    private LookScoreScreen(ArrayList<ScreenData> dataList,int[] firstData,int[] firstIndex) {
        mDataList = dataList;
        mFirstData = firstData;
        mFirstIndex = firstIndex;
    }

    /**
     * Public no-argument constructor, as fragments recreated by the framework require; this
     * instance starts with empty data.
     */
    public LookScoreScreen() {
        mDataList = new ArrayList<>(0);
        mFirstData = new int[]{};
        mFirstIndex = new int[]{};
    }

    private RecyclerView mRv;

    private DataAdapter mDataAdapter;

    private IResultCallback mCallback;

    @Override
    protected int getLayoutId() {
        return R.layout.ai_student_bottom_sheet_normal_screen;
    }

    @Override
    protected void findView() {
        mRv = (RecyclerView) findViewById(R.id.rv);
    }

    @Override
    protected void initView() {
        mDataAdapter = new DataAdapter(mDataList,mFirstData);

        Context context = requireContext().getApplicationContext();
        int spanCount;
        // Four columns on tablets as reported by Util.isPad, three otherwise.
        if (Util.isPad(context)) spanCount = 4;
        else spanCount = 3;

        GridLayoutManager manager = new GridLayoutManager(context,spanCount);
        // Title rows take the whole row, so each group starts on a new line.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mDataAdapter.dataList.get(position).viewType == DataAdapter.TITLE) {
                    return spanCount;
                }
                return 1;
            }
        });

        mRv.setLayoutManager(manager);
        mRv.setAdapter(mDataAdapter);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_ensure).setOnClickListener(this);

        mRv.addOnItemTouchListener(new OnItemClickListener(mRv) {

            // Positions last chosen by tapping, -1 until the first tap in that group. On that
            // first tap, the default position from mFirstIndex is refreshed as the previous
            // selection.
            int lastStatePosition = -1;
            int lastDurationPosition = -1;

            @Override
            public boolean onItemClick(RecyclerView.ViewHolder vh) {
                int position = vh.getLayoutPosition();
                // A tap on the position last tapped in either group is ignored and returns false,
                // and so is a tap on a title.
                if (lastStatePosition != position && lastDurationPosition != position) {

                    ScreenData screenData = mDataAdapter.dataList.get(position);
                    if (screenData.viewType == DataAdapter.TITLE) return false;
                    int type = screenData.dataType;
                    int data = screenData.data;
                    if (type == DataAdapter.TYPE_STATE) {
                        mDataAdapter.stateData = data;
                        if (lastStatePosition == -1) {
                            // On the first tap in the group, the default item is redrawn so that
                            // it loses its highlight under the new stateData.
                            lastStatePosition = mFirstIndex[DataAdapter.TYPE_STATE];

                            mDataAdapter.notifyItemChanged(lastStatePosition);

                        } else {
                            if (mDataAdapter.dataList.get(lastStatePosition).dataType == type) mDataAdapter.notifyItemChanged(lastStatePosition);
                        }

                        lastStatePosition = position;

                    } else if (type == DataAdapter.TYPE_DURATION) {

                        mDataAdapter.durationData = data;
                        if (lastDurationPosition == -1) {
                            lastDurationPosition = mFirstIndex[DataAdapter.TYPE_DURATION];
                            mDataAdapter.notifyItemChanged(lastDurationPosition);
                        } else {
                            if (mDataAdapter.dataList.get(lastDurationPosition).dataType == type) mDataAdapter.notifyItemChanged(lastDurationPosition);
                        }
                        lastDurationPosition = position;
                    }

                    // Redraws the tapped item so it shows as selected.
                    mDataAdapter.notifyItemChanged(position);
                    return true;
                } else{
                    return false;
                }
            }
        });
    }

    /**
     * Cancel only closes the sheet. Confirm reports -1 followed by the selected state value and
     * the selected time range value. dismissAllowingStateLoss does not throw when the host state
     * has already been saved.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.tv_cancel) {

        } else if (id == R.id.tv_ensure) {

            mCallback.onResultSelected(-1,mDataAdapter.stateData,mDataAdapter.durationData);
        }
        dismissAllowingStateLoss();
    }

    /**
     * Shows the sheet under TAG as its fragment tag.
     */
    public void pop(FragmentManager manager) {
        show(manager,TAG);
    }



    /**
     * Holds the flat list and one selected value per group; an item is drawn selected when its
     * data equals the value of its group.
     */
    private static class DataAdapter extends RecyclerView.Adapter {

        /**
         * View types. Their numbers overlap with the group types below, but they are compared
         * against separate fields.
         */
        private static final int TITLE = 1;
        private static final int NORMAL = 0;

        private static final int TYPE_STATE = 1;
        private static final int TYPE_DURATION = 2;

        private static final int COLOR_NORMAL = Color.parseColor("#333333");
        private static final int COLOR_INDEX = Color.parseColor("#0099ff");

        private ArrayList<ScreenData> dataList;

        /**
         * Selected values: 0 means the All item, and n means the n-th entry of the group's source
         * list, counted from 1.
         */
        private int stateData;
        private int durationData;

        /**
         * defData is read at TYPE_STATE and TYPE_DURATION, so it needs at least three slots.
         */
        public DataAdapter(ArrayList<ScreenData> dataList,int[] defData) {
            this.dataList = dataList;
            stateData = defData[TYPE_STATE];

            durationData = defData[TYPE_DURATION];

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
            if (viewType == TITLE) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_student_bottom_sheet_normal_screen_item_title, parent,false);
                return new TitleHolder(view);
            } else{
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_student_bottom_sheet_normal_screen_item, parent,false);
                return new ItemHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            ScreenData screenData = dataList.get(position);

            int viewType = screenData.viewType;
            String msg = screenData.msg;

            if (viewType == TITLE) {
                ((TitleHolder)holder).tv.setText(msg);
            } else{

                ItemHolder itemHolder = (ItemHolder) holder;

                itemHolder.tv.setText(msg);

                int type = screenData.dataType;
                int data = screenData.data;

                // Each branch sets both the selection state and the text color, because recycled
                // holders must drop any highlight left from an earlier item.
                if (type == TYPE_STATE) {
                    if (data == stateData) {
                        itemHolder.tv.setSelected(true);
                        itemHolder.tv.setTextColor(COLOR_INDEX);
                    } else{
                        itemHolder.tv.setSelected(false);
                        itemHolder.tv.setTextColor(COLOR_NORMAL);
                    }
                } else if (type == TYPE_DURATION) {
                    if (data == durationData) {
                        itemHolder.tv.setSelected(true);
                        itemHolder.tv.setTextColor(COLOR_INDEX);
                    } else{
                        itemHolder.tv.setSelected(false);
                        itemHolder.tv.setTextColor(COLOR_NORMAL);
                    }
                }
            }
        }
    }

    /**
     * One row of the grid. data is 0 for All and i+1 for the i-th source entry, and index is the
     * row's list position when built. Titles leave data and index at 0.
     */
    private static class ScreenData {
        private int viewType;
        private int dataType;
        private int data;
        private int index;
        private String msg;
    }

    private static class ItemHolder extends RecyclerView.ViewHolder {

        TextView tv;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);

            tv = (TextView) itemView.findViewById(R.id.tv);
        }
    }

    private static class TitleHolder extends RecyclerView.ViewHolder {

        TextView tv;

        public TitleHolder(@NonNull View itemView) {
            super(itemView);

            tv = (TextView) itemView.findViewById(R.id.tv);
        }
    }

    /**
     * Example with two states and three ranges: position 0 is the state title, 1 is All, 2 and 3
     * are the states, 4 is the range title, 5 is All and 6 to 8 are the ranges. defSubject is
     * matched against each state's code, and an empty value selects All. defTimeRange is matched
     * against a range's position counted from 1, and "0" selects All. With no match, a group keeps
     * value 0, which is the All item's value, and position 0.
     */
    public static LookScoreScreen getInstance(String taskId,String defSubject,String defTimeRange,IResultCallback callback) {

        ArrayList<ScreenData> dataList = new ArrayList<>();
        // Sized three so TYPE_STATE and TYPE_DURATION can index them directly.
        int[] selectedData = new int[3];
        int[] selectedIndex = new int[3];
        // 任务状态
        ScreenData temp = new ScreenData();
        temp.viewType = DataAdapter.TITLE;
        temp.dataType = DataAdapter.TYPE_STATE;
        temp.msg = "任务状态";
        dataList.add(temp);
        ArrayList<StuScreen.ExamState> lstTestState = StuScreen.sScreen.getLstTestState();
        for (int i = 0; i < lstTestState.size(); i++) {
            // All is inserted ahead of the first entry, so an empty source list yields a title
            // with no items.
            if (i == 0) {
                ScreenData itemTemp = new ScreenData();
                itemTemp.viewType = DataAdapter.NORMAL;
                itemTemp.dataType = DataAdapter.TYPE_STATE;
                itemTemp.data = i;
                itemTemp.index = dataList.size();
                itemTemp.msg = "全部";
                dataList.add(itemTemp);
                if (TextUtils.isEmpty(defSubject)) {
                    selectedData[DataAdapter.TYPE_STATE]=itemTemp.data;
                    selectedIndex[DataAdapter.TYPE_STATE]=itemTemp.index;

                }
            }
            StuScreen.ExamState state = lstTestState.get(i);

            int stateCode = state.getStateCode();

            ScreenData stateTemp = new ScreenData();
            stateTemp.viewType = DataAdapter.NORMAL;
            stateTemp.dataType = DataAdapter.TYPE_STATE;
            stateTemp.data = i+1;
            stateTemp.index = dataList.size();
            stateTemp.msg = state.getStateName();

            dataList.add(stateTemp);

            if (TextUtils.equals(defSubject,String.valueOf(stateCode))) {
                selectedData[DataAdapter.TYPE_STATE]=stateTemp.data;
                selectedIndex[DataAdapter.TYPE_STATE]=stateTemp.index;
            }
        }
        // 时间范围
        temp=new ScreenData();
        temp.viewType = DataAdapter.TITLE;
        temp.dataType = DataAdapter.TYPE_DURATION;
        temp.msg = "时间范围";
        dataList.add(temp);
        ArrayList<StuScreen.ScoreSearchDate> lstDate = StuScreen.sScreen.getLstDate();
        for (int i = 0; i < lstDate.size(); i++) {
            if (i == 0) {
                ScreenData itemTemp = new ScreenData();
                itemTemp.viewType = DataAdapter.NORMAL;
                itemTemp.dataType = DataAdapter.TYPE_DURATION;
                itemTemp.data = i;
                itemTemp.index = dataList.size();
                itemTemp.msg = "全部";
                dataList.add(itemTemp);
                if (TextUtils.equals(defTimeRange,"0")) {
                    selectedData[DataAdapter.TYPE_DURATION]=itemTemp.data;
                    selectedIndex[DataAdapter.TYPE_DURATION]=itemTemp.index;

                }
            }
            StuScreen.ScoreSearchDate time = lstDate.get(i);
            ScreenData timeTemp = new ScreenData();
            timeTemp.viewType = DataAdapter.NORMAL;
            timeTemp.dataType = DataAdapter.TYPE_DURATION;
            timeTemp.data = i+1;
            timeTemp.index = dataList.size();
            timeTemp.msg = time.getDateName();
            dataList.add(timeTemp);
            // Matched against the entry's position counted from 1, not against any field of the
            // range.
            if (TextUtils.equals(defTimeRange,String.valueOf(timeTemp.data))) {
                selectedData[DataAdapter.TYPE_DURATION]=timeTemp.data;
                selectedIndex[DataAdapter.TYPE_DURATION]=timeTemp.index;
            }
        }
        dataList.trimToSize();

        // The callback is assigned directly because the private constructor takes only the data.
        LookScoreScreen task = new LookScoreScreen(dataList,selectedData,selectedIndex);
        task.mCallback = callback;
        return task;
    }

    /**
     * onClick passes -1, the selected state value and the selected time range value, in that
     * order.
     */
    public interface IResultCallback {
        void onResultSelected(int type,int data,int index);
    }
}
