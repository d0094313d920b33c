/*
 * A bottom-sheet filter that shows grouped options in a grid and reports one chosen option per
 * group through a callback. getInstance reads the option lists from TeaScreen.sScreen and flattens
 * them into a single list of title rows and option rows. It also works out which option starts
 * selected in each group and passes that to the private constructor. DataAdapter keeps the current
 * choice per group, and onBindViewHolder highlights the option whose group-local index matches it.
 * The touch listener in setListener updates those choices and repaints only the old and new rows.
 * onClick hands the four choices to the callback when the confirm view is tapped.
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
import com.zenreren.ai.test.base.bean.TeaScreen;
import com.zenreren.ai.test.base.lib.Util;
import com.zenreren.ai.test.base.widget.OnItemClickListener;
import com.zenreren.ai.test.teacher.R;

import java.util.ArrayList;

public class TrackScreen extends BaseBottomSheet {
    private static final String TAG = TrackScreen.class.getName();

    /**
     * Grid that shows the flattened title and option rows built by getInstance.
     */
    private RecyclerView mRv;
    private ArrayList<ScreenData> mDataList;
    private DataAdapter mDataAdapter;
    /**
     * Initial choice per group, indexed by dataType 0 to 3, holding the group-local index of the
     * option.
     */
    private int[] mFirstData;
    /**
     * List position of the initially selected row per group, indexed by dataType. The first click
     * in a group repaints this row so its highlight is cleared.
     */
    private int[] mFirstIndex;
    private ITrackCallback mCallback;

    public interface ITrackCallback {
        void onTrackSelected(int subjectData, int testTypeData, int durationData, int testStateData);
    }

    /**
     * The fragment framework re-creates fragments through a public no-argument constructor.
     */
    public TrackScreen() {
    }

    /**
     * Used only by getInstance, which builds the list and both arrays before the sheet is shown.
     */
    private TrackScreen(ArrayList<ScreenData> dataList, int[] firstData, int[] firstIndex) {
        mDataList = dataList;
        mFirstData = firstData;
        mFirstIndex = firstIndex;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ai_teacher_bottom_sheet_normal_screen;
    }

    @Override
    protected void findView() {
        mRv = (RecyclerView) findViewById(R.id.rv);
    }

    @Override
    protected void initView() {
        // The adapter is built here, not in the constructor, so it starts each time from the
        // initial choices in mFirstData.
        mDataAdapter = new DataAdapter(mDataList, mFirstData);
        Context applicationContext = requireContext().getApplicationContext();
        // Phones use three option columns and tablets four. A span count of 4 lets four option
        // rows share one line, while a title row takes the whole line.
        int spanCount = 3;
        if (Util.isPad(applicationContext)) {
            spanCount = 4;
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(applicationContext, spanCount);
        // Copied into a local so the anonymous lookup can read it, since spanCount is reassigned
        // above and is not effectively final.
        int len = spanCount;
        // Title rows take the full width
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mDataAdapter.dataList.get(position).viewType == 1) {
                    return len;
                } else {
                    return 1;
                }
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
            // Position of the row last selected by a click in each group, or -1 until the user
            // first clicks in that group.
            int lastSubjectPosition = -1;
            int lastTestTypePosition = -1;
            int lastDurationPosition = -1;
            int lastTestStatePosition = -1;

            @Override
            public boolean onItemClick(RecyclerView.ViewHolder vh) {
                int layoutPosition = vh.getLayoutPosition();
                // A click on a row that is already the last clicked choice of any group does
                // nothing. A position is never -1, so this check cannot match before the first
                // click in a group.
                if (lastSubjectPosition == layoutPosition
                        || lastTestTypePosition == layoutPosition
                        || lastDurationPosition == layoutPosition
                        || lastTestStatePosition == layoutPosition) {
                    return false;
                }
                ScreenData data = mDataAdapter.dataList.get(layoutPosition);
                // Title rows are not selectable.
                if (data.viewType == 1) {
                    return false;
                }
                int dataType = data.dataType;
                int selectedData = data.data;
                if (dataType == 0) {
                    mDataAdapter.subjectData = selectedData;
                    // On the first click in a group there is no stored previous row, so the
                    // initially selected row from mFirstIndex is repainted instead. Its highlight
                    // then clears because the adapter's choice has already changed.
                    if (lastSubjectPosition == -1) {
                        lastSubjectPosition = mFirstIndex[0];
                        mDataAdapter.notifyItemChanged(lastSubjectPosition);
                    } else {
                        // The previous row is repainted only if it still belongs to this group, so
                        // rows from other groups keep their highlight.
                        if (mDataAdapter.dataList.get(lastSubjectPosition).dataType == dataType) {
                            mDataAdapter.notifyItemChanged(lastSubjectPosition);
                        }
                    }
                    // Stored after the repaint so that the next click in this group clears this
                    // row.
                    lastSubjectPosition = layoutPosition;
                } else if (dataType == 1) {
                    mDataAdapter.testTypeData = selectedData;
                    if (lastTestTypePosition == -1) {
                        lastTestTypePosition = mFirstIndex[1];
                        mDataAdapter.notifyItemChanged(lastTestTypePosition);
                    } else {
                        if (mDataAdapter.dataList.get(lastTestTypePosition).dataType == dataType) {
                            mDataAdapter.notifyItemChanged(lastTestTypePosition);
                        }
                    }
                    lastTestTypePosition = layoutPosition;
                } else if (dataType == 2) {
                    mDataAdapter.durationData = selectedData;
                    if (lastDurationPosition == -1) {
                        lastDurationPosition = mFirstIndex[2];
                        mDataAdapter.notifyItemChanged(lastDurationPosition);
                    } else {
                        if (mDataAdapter.dataList.get(lastDurationPosition).dataType == dataType) {
                            mDataAdapter.notifyItemChanged(lastDurationPosition);
                        }
                    }
                    lastDurationPosition = layoutPosition;
                } else if (dataType == 3) {
                    mDataAdapter.testStateData = selectedData;
                    if (lastTestStatePosition == -1) {
                        lastTestStatePosition = mFirstIndex[3];
                        mDataAdapter.notifyItemChanged(lastTestStatePosition);
                    } else {
                        if (mDataAdapter.dataList.get(lastTestStatePosition).dataType == dataType) {
                            mDataAdapter.notifyItemChanged(lastTestStatePosition);
                        }
                    }
                    lastTestStatePosition = layoutPosition;
                }
                // The clicked row is rebound last, and onBindViewHolder now finds its data equal
                // to the new choice and highlights it.
                mDataAdapter.notifyItemChanged(layoutPosition);
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the confirm view reports the choices. Cancel, like confirm, then falls through to
        // the dismiss.
        if (id != R.id.tv_cancel && id == R.id.tv_ensure) {
            // The values passed are group-local list indices from the adapter, not the codes or
            // values that were used to pick the initial selection.
            mCallback.onTrackSelected(mDataAdapter.subjectData
                    , mDataAdapter.testTypeData
                    , mDataAdapter.durationData
                    , mDataAdapter.testStateData);
        }
        dismissAllowingStateLoss();
    }

    public void pop(FragmentManager fm) {
        show(fm, TAG);
    }

    /**
     * Builds the rows in three groups in a fixed order: type (dataType 1), time range (2) and
     * status (3). No rows with dataType 0 are added, so firstData[0] and firstIndex[0] stay 0. For
     * example, with 2 types, 3 ranges and 2 statuses the positions are: title 0, types 1–2, title
     * 3, ranges 4–6, title 7, statuses 8–9.
     */
    public static TrackScreen getInstance(String selectedSubjects
            , String selectedType
            , String selectedDuration
            , String selectedStatus
            , ITrackCallback callback) {
        ArrayList<ScreenData> dataList = new ArrayList<>();
        int[] firstData = new int[4];
        int[] firstIndex = new int[4];

        ScreenData screenData;

        //任务类型
        screenData = new ScreenData();
        screenData.viewType = 1;
        screenData.dataType = 1;
        screenData.msg = "任务类型";
        dataList.add(screenData);
        // Defaults the group's initial row to its first option, which is the next position after
        // the title. In the example above that is position 1, with firstData[1] left at 0.
        firstIndex[1] = dataList.size();
        ArrayList<TeaScreen.TestType> examType = TeaScreen.sScreen.getExamType();
        for (int i = 0; i < examType.size(); i++) {
            TeaScreen.TestType testType = examType.get(i);
            int code = testType.getExamTypeCode();
            screenData = new ScreenData();
            screenData.viewType = 0;
            screenData.dataType = 1;
            screenData.data = i;
            screenData.index = dataList.size();
            screenData.msg = testType.getExamTypeName();
            dataList.add(screenData);
            // Matches the type code as a decimal string. If the second type matched, firstData[1]
            // would be 1 and firstIndex[1] would be 2. With several matches the last one wins, and
            // with none the first option stays selected.
            if (TextUtils.equals(selectedType, String.valueOf(code))) {
                firstData[1] = screenData.data;
                firstIndex[1] = screenData.index;
            }
        }

        //时间范围
        screenData = new ScreenData();
        screenData.viewType = 1;
        screenData.dataType = 2;
        screenData.msg = "时间范围";
        dataList.add(screenData);
        firstIndex[2] = dataList.size();
        ArrayList<TeaScreen.TimeInfo> timeType = TeaScreen.sScreen.getTimeType();
        for (int i = 0; i < timeType.size(); i++) {
            TeaScreen.TimeInfo timeInfo = timeType.get(i);
            // A time range is matched on getValue but shown with getKey, unlike the other groups,
            // which match on a numeric code.
            String msgValue = timeInfo.getValue();
            screenData = new ScreenData();
            screenData.viewType = 0;
            screenData.dataType = 2;
            screenData.data = i;
            screenData.index = dataList.size();
            screenData.msg = timeInfo.getKey();
            dataList.add(screenData);
            if (TextUtils.equals(selectedDuration, msgValue)) {
                firstData[2] = screenData.data;
                firstIndex[2] = screenData.index;
            }
        }

        //测试状态
        screenData = new ScreenData();
        screenData.viewType = 1;
        screenData.dataType = 3;
        screenData.msg = "测试状态";
        dataList.add(screenData);
        // Same default as the type group. With the example counts this is position 8.
        firstIndex[3] = dataList.size();
        ArrayList<TeaScreen.TestStatus> examStatus = TeaScreen.sScreen.getExamStatus();
        for (int i = 0; i < examStatus.size(); i++) {
            TeaScreen.TestStatus testStatus = examStatus.get(i);
            int code = testStatus.getExamStatusCode();
            screenData = new ScreenData();
            screenData.viewType = 0;
            screenData.dataType = 3;
            screenData.data = i;
            screenData.index = dataList.size();
            screenData.msg = testStatus.getExamStatusName();
            dataList.add(screenData);
            if (TextUtils.equals(selectedStatus, String.valueOf(code))) {
                firstData[3] = screenData.data;
                firstIndex[3] = screenData.index;
            }
        }

        // Only shrinks the list's capacity to its size, since no rows are added after this.
        dataList.trimToSize();

        TrackScreen regularScreen = new TrackScreen(dataList, firstData, firstIndex);
        regularScreen.mCallback = callback;
        return regularScreen;
    }

    /**
     * Renders title and option rows and holds the current choice for each group. The setListener
     * listener writes these choice fields directly, and onClick reads them.
     */
    private static class DataAdapter extends RecyclerView.Adapter {
        private static final int COLOR_NORMAL = Color.parseColor("#333333");
        private static final int COLOR_INDEX = Color.parseColor("#0099ff");
        private ArrayList<ScreenData> dataList;
        private int subjectData;
        private int testTypeData;
        private int durationData;
        private int testStateData;

        public DataAdapter(ArrayList<ScreenData> dataList, int[] firstData) {
            this.dataList = dataList;
            // Group 0 is never filled by getInstance, so this starts at 0.
            this.subjectData = firstData[0];
            this.testTypeData = firstData[1];
            this.durationData = firstData[2];
            this.testStateData = firstData[3];
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The row's viewType (1 title, 0 option) is passed to onCreateViewHolder, so each
            // holder type is only bound to matching rows.
            return dataList.get(position).viewType;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == 1) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_teacher_bottom_sheet_normal_screen_item_title, parent, false);
                return new TitleHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_teacher_bottom_sheet_normal_screen_item, parent, false);
                return new ItemHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ScreenData data = dataList.get(position);
            int viewType = data.viewType;
            String msg = data.msg;
            if (viewType == 1) {
                TitleHolder titleHolder = (TitleHolder) holder;
                titleHolder.tv.setText(msg);
            } else {
                ItemHolder itemHolder = (ItemHolder) holder;
                itemHolder.tv.setText(msg);

                // An option is highlighted when its group-local index equals its group's current
                // choice. Both the selected state and the text color are set in every branch, so a
                // recycled view never keeps a stale highlight.
                int dataType = data.dataType;
                int data1 = data.data;
                if (dataType == 0) {
                    if (data1 == subjectData) {
                        itemHolder.tv.setSelected(true);
                        itemHolder.tv.setTextColor(COLOR_INDEX);
                    } else {
                        itemHolder.tv.setSelected(false);
                        itemHolder.tv.setTextColor(COLOR_NORMAL);
                    }
                } else if (dataType == 1) {
                    if (data1 == testTypeData) {
                        itemHolder.tv.setSelected(true);
                        itemHolder.tv.setTextColor(COLOR_INDEX);
                    } else {
                        itemHolder.tv.setSelected(false);
                        itemHolder.tv.setTextColor(COLOR_NORMAL);
                    }
                } else if (dataType == 2) {
                    if (data1 == durationData) {
                        itemHolder.tv.setSelected(true);
                        itemHolder.tv.setTextColor(COLOR_INDEX);
                    } else {
                        itemHolder.tv.setSelected(false);
                        itemHolder.tv.setTextColor(COLOR_NORMAL);
                    }
                } else if (dataType == 3) {
                    if (data1 == testStateData) {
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
     * Holder for a group heading. It reads the same R.id.tv as ItemHolder, but from the title
     * layout.
     */
    private static class TitleHolder extends RecyclerView.ViewHolder {
        TextView tv;

        public TitleHolder(@NonNull View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv);
        }
    }

    private static class ItemHolder extends RecyclerView.ViewHolder {
        TextView tv;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv);

        }
    }

    /**
     * One grid row. viewType is 1 for a title and 0 for an option. dataType picks the group, 0 to
     * 3. data is the option's index within its group, and index is its position in the full list.
     * Title rows leave data and index at 0.
     */
    private static class ScreenData {
        private int viewType;
        private int dataType;
        private int data;
        private int index;
        private String msg;
    }
}
