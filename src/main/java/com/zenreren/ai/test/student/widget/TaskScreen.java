/*
 * Builds and shows a bottom sheet where the user picks one option in each of three categories
 * (subject, task state, appointment state) from lists held in StuScreen.sScreen. getInstance
 * flattens the three lists into one list of title rows and option rows, and records which option
 * starts selected in each category from the given ids. The sheet shows that list in a grid with
 * full-width titles, and a touch listener moves the selection within a category by rebinding the
 * old and new rows. The adapter keeps the three selected values, which the ensure button passes to
 * IAppointmentCallback before the sheet closes.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.ai.test.base.base.BaseBottomSheet;
import com.zenreren.ai.test.base.bean.StuScreen;
import com.zenreren.ai.test.base.lib.Util;
import com.zenreren.ai.test.base.widget.OnItemClickListener;
import com.zenreren.ai.test.student.R;

import java.util.ArrayList;

/**
 * Bottom sheet whose content is a single grid of titled option groups; build it with getInstance,
 * then show it with pop.
 */
public class TaskScreen extends BaseBottomSheet {
    private static final String TAG = TaskScreen.class.getName();

    private RecyclerView mRv;
    private DataAdapter mDataAdapter;
    private IAppointmentCallback mCallback;

    /**
     * Flat list of every row, with each category's title first and then its options, in category
     * order 0, 1, 2.
     */
    private ArrayList<ScreenData> mDataList;
    /**
     * Per category, the data value selected when the sheet opens; copied into the adapter, which
     * then owns the live selection.
     */
    private int[] mFirstData;
    /**
     * Per category, the list position of the option selected when the sheet opens; the touch
     * listener uses it to clear that row on the first tap.
     */
    private int[] mFirstIndex;

    /**
     * The fragment framework needs a public no-argument constructor to recreate the sheet; an
     * instance made this way has no list, arrays or callback, so getInstance is the path that
     * fills them.
     */
    public TaskScreen() {}

    private TaskScreen(@NonNull ArrayList<ScreenData> DataList, @NonNull
            int[] FirstData, @NonNull int[] FirstIndex) {
        super();
        mDataList = DataList;
        mFirstData = FirstData;
        mFirstIndex = FirstIndex;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ai_student_bottom_sheet_normal_screen;
    }

    @Override
    protected void findView() {
        mRv = (RecyclerView) findViewById(R.id.rv);
    }

    /**
     * The adapter must exist before the span lookup runs, because the lookup reads its list to
     * size each row.
     */
    @Override
    protected void initView() {
        mDataAdapter = new DataAdapter(mDataList, mFirstData);
        Context applicationContext = requireContext().getApplicationContext();
        int spanCount = 3;
        if (Util.isPad(applicationContext)) {
            spanCount = 4;
        }
        GridLayoutManager manager = new GridLayoutManager(applicationContext, spanCount);
        // The anonymous lookup below can only capture an effectively final local, so spanCount is
        // copied once its value is settled.
        int finalSpanCount = spanCount;
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Title rows fill the whole row (3 columns, or 4 when Util.isPad is true), so each
                // category starts on a new line; options take one column each.
                return mDataAdapter.dataList.get(position).viewType == 1 ? finalSpanCount : 1;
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
            // Last tapped position per category, where -1 means the user has not yet tapped in
            // that category.
            int lastSubjectPosition = -1, lastStatePosition = -1, lastAppointmentPosition = -1;

            @Override
            public boolean onItemClick(RecyclerView.ViewHolder vh) {
                final int layoutPosition = vh.getLayoutPosition();
                // A tap on any position that is already tracked as the current selection in any
                // category changes nothing and is not consumed.
                if (lastSubjectPosition == layoutPosition
                        || lastStatePosition == layoutPosition
                        || lastAppointmentPosition == layoutPosition) {
                    return false;
                }
                ScreenData data = mDataAdapter.dataList.get(layoutPosition);
                // Title rows cannot be selected.
                if (data.viewType == 1) {
                    return false;
                }
                int dataType = data.dataType;
                int dataData = data.data;
                if (dataType == 0) {
                    mDataAdapter.subjectData = dataData;
                    // On the first tap in a category, the row to clear is the preselected one from
                    // mFirstIndex, so it is rebound to lose its highlight.
                    if (lastSubjectPosition == -1) {
                        lastSubjectPosition = mFirstIndex[0];
                        mDataAdapter.notifyItemChanged(lastSubjectPosition);
                    } else {
                        // Later taps rebind the previously tapped row so that onBindViewHolder
                        // sees it no longer matches subjectData.
                        if (mDataAdapter.dataList.get(lastSubjectPosition).dataType == dataType) {
                            mDataAdapter.notifyItemChanged(lastSubjectPosition);
                        }
                    }
                    lastSubjectPosition = layoutPosition;
                } else if (dataType == 1) {
                    mDataAdapter.stateData = dataData;
                    if (lastStatePosition == -1) {
                        lastStatePosition = mFirstIndex[1];
                        mDataAdapter.notifyItemChanged(lastStatePosition);
                    } else {
                        if (mDataAdapter.dataList.get(lastStatePosition).dataType == dataType) {
                            mDataAdapter.notifyItemChanged(lastStatePosition);
                        }
                    }
                    lastStatePosition = layoutPosition;
                } else if (dataType == 2) {
                    mDataAdapter.appointmentData = dataData;
                    if (lastAppointmentPosition == -1) {
                        lastAppointmentPosition = mFirstIndex[2];
                        mDataAdapter.notifyItemChanged(lastAppointmentPosition);
                    } else {
                        if (mDataAdapter.dataList.get(lastAppointmentPosition).dataType ==
                                dataType) {
                            mDataAdapter.notifyItemChanged(lastAppointmentPosition);
                        }
                    }
                    lastAppointmentPosition = layoutPosition;
                }
                // The tapped row is rebound last, after the adapter's selection value has been
                // updated, so it draws as selected.
                mDataAdapter.notifyItemChanged(layoutPosition);
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the ensure button reports the three selections; any click handled here closes the
        // sheet afterwards.
        if (id != R.id.tv_cancel && id == R.id.tv_ensure) {
            mCallback.onAppointmentSelected(mDataAdapter.subjectData,
                    mDataAdapter.stateData,
                    mDataAdapter.appointmentData);
        }
        dismissAllowingStateLoss();
    }

    /**
     * Shows the sheet under TAG in the given manager.
     */
    public void pop(@NonNull FragmentManager manager) {
        show(manager, TAG);
    }

    /**
     * Example with subjects A and B: the list starts title(pos 0), 全部(pos 1, data 0), A(pos 2,
     * data 1), B(pos 3, data 2), then the task state title at pos 4. If subjectIdLocal is B's id,
     * FirstData[0]=2 and FirstIndex[0]=3. If the id is empty or matches nothing, FirstData[0]
     * keeps its default 0 and FirstIndex[0]=1, so 全部 is selected.
     */
    public static TaskScreen getInstance(@Nullable String subjectIdLocal,
            @Nullable String testStateIdLocal,
            @Nullable String orderStateIdLocal,
            @Nullable IAppointmentCallback callback) {
        ArrayList<ScreenData> DataList = new ArrayList<>();
        // Slot 0, 1 and 2 of each array belongs to category 0, 1 and 2.
        int[] FirstData = new int[3], FirstIndex = new int[3];
        ScreenData data;
        //学科
        data = new ScreenData();
        data.viewType = 1;
        data.dataType = 0;
        data.msg = "学科";
        DataList.add(data);
        ArrayList<StuScreen.SubjectVM> subjectList = StuScreen.sScreen.getLstSubject();
        for (int i = 0, size1 = subjectList.size(); i < size1; i++) {
            // The 全部 entry is added only when the category has at least one option, and it always
            // takes data 0 ahead of the real options.
            if (i == 0) {
                data = new ScreenData();
                data.viewType = 0;
                data.dataType = 0;
                data.data = i;
                data.index = DataList.size();
                data.msg = "全部";
                DataList.add(data);
                // This makes 全部 the fallback start position even when a non-empty id later fails
                // to match any option.
                FirstIndex[0] = data.index;
                if (TextUtils.isEmpty(subjectIdLocal)) {
                    FirstData[0] = data.data;
                    FirstIndex[0] = data.index;
                }
            }
            StuScreen.SubjectVM subject = subjectList.get(i);
            String id = subject.getSubjectID();
            data = new ScreenData();
            data.viewType = 0;
            data.dataType = 0;
            // Option data is its 1-based place in the category, because 0 is reserved for 全部; the
            // callback gets these ordinals, not the subject ids.
            data.data = i + 1;
            data.index = DataList.size();
            data.msg = subject.getSubjectName();
            DataList.add(data);
            // A matching id overrides the fallback to 全部; if several options share the id, the
            // last one wins.
            if (TextUtils.equals(subjectIdLocal, id)) {
                FirstData[0] = data.data;
                FirstIndex[0] = data.index;
            }
        }
        //任务状态
        data = new ScreenData();
        data.viewType = 1;
        data.dataType = 1;
        data.msg = "任务状态";
        DataList.add(data);
        ArrayList<StuScreen.ExamState> testStateList = StuScreen.sScreen.getLstTestState();
        for (int i = 0, size1 = testStateList.size(); i < size1; i++) {
            if (i == 0) {
                data = new ScreenData();
                data.viewType = 0;
                data.dataType = 1;
                data.data = i;
                data.index = DataList.size();
                data.msg = "全部";
                DataList.add(data);
                FirstIndex[1] = data.index;
                if (TextUtils.isEmpty(testStateIdLocal)) {
                    FirstData[1] = data.data;
                    FirstIndex[1] = data.index;
                }
            }
            StuScreen.ExamState state = testStateList.get(i);
            int id = state.getStateCode();
            data = new ScreenData();
            data.viewType = 0;
            data.dataType = 1;
            data.data = i + 1;
            data.index = DataList.size();
            data.msg = state.getStateName();
            DataList.add(data);
            // State codes are ints, so they are turned into strings to compare with the given id.
            if (TextUtils.equals(testStateIdLocal, String.valueOf(id))) {
                FirstData[1] = data.data;
                FirstIndex[1] = data.index;
            }
        }
        //预约状态
        data = new ScreenData();
        data.viewType = 1;
        data.dataType = 2;
        data.msg = "预约状态";
        DataList.add(data);
        ArrayList<StuScreen.ExamState> orderStateList = StuScreen.sScreen.getLstOrderState();
        for (int i = 0, size1 = orderStateList.size(); i < size1; i++) {
            if (i == 0) {
                data = new ScreenData();
                data.viewType = 0;
                data.dataType = 2;
                data.data = i;
                data.index = DataList.size();
                data.msg = "全部";
                DataList.add(data);
                FirstIndex[2] = data.index;
                if (TextUtils.isEmpty(orderStateIdLocal)) {
                    FirstData[2] = data.data;
                    FirstIndex[2] = data.index;
                }
            }
            StuScreen.ExamState state = orderStateList.get(i);
            int id = state.getStateCode();
            data = new ScreenData();
            data.viewType = 0;
            data.dataType = 2;
            data.data = i + 1;
            data.index = DataList.size();
            data.msg = state.getStateName();
            DataList.add(data);
            if (TextUtils.equals(orderStateIdLocal, String.valueOf(id))) {
                FirstData[2] = data.data;
                FirstIndex[2] = data.index;
            }
        }
        //回调
        DataList.trimToSize();
        TaskScreen normalScreen = new TaskScreen(DataList, FirstData, FirstIndex);
        normalScreen.mCallback = callback;
        return normalScreen;
    }

    /**
     * viewType 1 marks a title row and 0 an option row; dataType is the category 0 to 2; data is
     * the option's ordinal within its category; index is its position in the flat list; msg is the
     * text shown.
     */
    private static class ScreenData {
        private int viewType, dataType, data, index;
        private String msg;
    }

    private static class ItemHolder extends RecyclerView.ViewHolder {
        TextView tv;

        public ItemHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv);
        }
    }

    private static class TitleHolder extends RecyclerView.ViewHolder {
        TextView tv;

        public TitleHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv);
        }
    }

    /**
     * Draws title and option rows and holds the current selection of each category as a data
     * ordinal.
     */
    private static class DataAdapter extends RecyclerView.Adapter {
        private static final int COLOR_NORMAL = Color.parseColor("#333333");
        private static final int COLOR_INDEX = Color.parseColor("#0099ff");
        private ArrayList<ScreenData> dataList;
        /**
         * The selected data ordinal for category 0; together with the next two fields it starts
         * from FirstData and is changed by the touch listener.
         */
        private int subjectData;
        private int stateData;
        private int appointmentData;

        /**
         * FirstData must hold three entries, one per category.
         */
        public DataAdapter(ArrayList<ScreenData> DataList, int[] FirstData) {
            dataList = DataList;
            subjectData = FirstData[0];
            stateData = FirstData[1];
            appointmentData = FirstData[2];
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
        public RecyclerView.ViewHolder onCreateViewHolder(
                @NonNull ViewGroup parent, int viewType) {
            // viewType values come from getItemViewType, so 1 maps to the title layout and
            // anything else to the option layout.
            if (viewType == 1) {
                View inflate = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.ai_student_bottom_sheet_normal_screen_item_title,
                        parent, false);
                return new TitleHolder(inflate);
            } else {
                View inflate = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.ai_student_bottom_sheet_normal_screen_item,
                        parent, false);
                return new ItemHolder(inflate);
            }
        }

        @Override
        public void onBindViewHolder(
                @NonNull RecyclerView.ViewHolder holder, int position) {
            ScreenData data = dataList.get(position);
            int viewType = data.viewType;
            String msg = data.msg;
            // Title rows only show their text and have no selected state.
            if (viewType == 1) {
                ((TitleHolder) holder).tv.setText(msg);
            } else {
                ItemHolder itemHolder = (ItemHolder) holder;
                itemHolder.tv.setText(msg);
                int dataType = data.dataType;
                int aData = data.data;
                // A row is highlighted when its data equals its own category's selected value, so
                // a data value such as 1 may be selected in one category and not in another.
                if (dataType == 0) {
                    if (aData == subjectData) {
                        itemHolder.tv.setSelected(true);
                        itemHolder.tv.setTextColor(COLOR_INDEX);
                    } else {
                        itemHolder.tv.setSelected(false);
                        itemHolder.tv.setTextColor(COLOR_NORMAL);
                    }
                } else if (dataType == 1) {
                    if (aData == stateData) {
                        itemHolder.tv.setSelected(true);
                        itemHolder.tv.setTextColor(COLOR_INDEX);
                    } else {
                        itemHolder.tv.setSelected(false);
                        itemHolder.tv.setTextColor(COLOR_NORMAL);
                    }
                } else if (dataType == 2) {
                    if (aData == appointmentData) {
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
     * Gets the selected data ordinal of each category, where 0 stands for the 全部 entry.
     */
    public interface IAppointmentCallback {
        void onAppointmentSelected(int subjectData, int stateData, int appointmentData);
    }
}
