/*
 * Shows a bottom sheet where a teacher picks one class and one student status from the lists in
 * Share.sTrackInfo, and reports both choices as list indexes. getInstance flattens the class and
 * status lists into one adapter list. Each group is led by a full-width title row, and getInstance
 * records which row of each group starts selected. The touch listener updates the adapter's chosen
 * class or status index and repaints the old and new rows. The ensure button passes those two
 * indexes to the callback, and either button dismisses the sheet.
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
import com.zenreren.ai.test.teacher.bean.TrackExamAndFilterInfo;
import com.zenreren.ai.test.teacher.ui.activity.Share;

import java.util.ArrayList;

public class ScoreListScreen extends BaseBottomSheet {
    private static final String TAG = ScoreListScreen.class.getName();

    private IScoreListCallback mCallback;

    private final DataAdapter mDataAdapter;
    private RecyclerView mRv;

    /**
     * Adapter positions of the initially highlighted class row [0] and status row [1]. They are
     * read only on the first click in each group, so that this starting row can be repainted
     * without its highlight.
     */
    private final int[] mFirstIndex;//0->班级;1->状态

    public ScoreListScreen() {
        mFirstIndex = new int[0];
        mDataAdapter = new DataAdapter();
    }

    /**
     * Used by getInstance: selected holds indexes within the class and status lists, while
     * firstIndex holds positions in the flat adapter list.
     */
    private ScoreListScreen(ArrayList<ScreenData> lst, int[] selected, int[] firstIndex) {
        mFirstIndex = firstIndex;
        mDataAdapter = new DataAdapter(lst, selected);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ai_teacher_bottom_sheet_normal_screen;
    }

    @Override
    protected void findView() {
        mRv = findViewById(R.id.rv);
    }

    @Override
    protected void initView() {
        Context context = requireContext().getApplicationContext();
        // Title rows span every column through the lookup below, so on a phone a title takes 3
        // cells and each option takes 1.
        final int spanCount = Util.isPad(context) ? 4 : 3;
        GridLayoutManager glm = new GridLayoutManager(context, spanCount);
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mDataAdapter.dataList.get(position).viewType == 1) {
                    return spanCount;
                } else {
                    return 1;
                }
            }
        });

        mRv.setLayoutManager(glm);
        mRv.setAdapter(mDataAdapter);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_ensure).setOnClickListener(this);

        mRv.addOnItemTouchListener(new OnItemClickListener(mRv) {
            // Last clicked row of each group, or -1 until the first click in that group; at that
            // point mFirstIndex supplies the row that needs repainting instead.
            int lastClassPosition = -1;
            int lastStatePosition = -1;

            @Override
            public boolean onItemClick(RecyclerView.ViewHolder vh) {
                int position = vh.getLayoutPosition();
                // A click on the row last chosen in either group returns false at once, so nothing
                // is stored or repainted.
                if (lastClassPosition == position || lastStatePosition == position) //避免重复点击
                    return false;

                ScreenData data = mDataAdapter.dataList.get(position);
                if (data.viewType == 1) {//title
                    return false;
                }
                int type = data.dataType;
                int d = data.data;
                //用于更新UI
                if (type == 0) {//班级
                    // onBindViewHolder decides the highlight by comparing each row's group index
                    // with classData. After this assignment, repainting the old row and the new
                    // row is enough to move the highlight.
                    mDataAdapter.classData = d;
                    if (lastClassPosition == -1) {
                        // Example: with two classes and the second one preselected, mFirstIndex[0]
                        // is 2, so row 2 is repainted and loses its highlight on the first class
                        // click.
                        lastClassPosition = mFirstIndex[type];
                        mDataAdapter.notifyItemChanged(lastClassPosition);
                    } else {
                        ScreenData temp = mDataAdapter.dataList.get(lastClassPosition);
                        // The stored row is repainted only if it is still a class row.
                        if (temp.dataType == type) {
                            mDataAdapter.notifyItemChanged(lastClassPosition);
                        }
                    }
                    lastClassPosition = position;
                } else if (type == 1) {//状态
                    mDataAdapter.stateData = d;
                    if (lastStatePosition == -1) {
                        // Same first-click handling as for classes, using the status slot of
                        // mFirstIndex.
                        lastStatePosition = mFirstIndex[type];
                        mDataAdapter.notifyItemChanged(lastStatePosition);
                    } else {
                        ScreenData temp = mDataAdapter.dataList.get(lastStatePosition);
                        if (temp.dataType == type) {
                            mDataAdapter.notifyItemChanged(lastStatePosition);
                        }
                    }
                    lastStatePosition = position;
                }
                // The clicked row is repainted last, now matching the new index; returning true
                // marks the click as handled.
                mDataAdapter.notifyItemChanged(position);
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Cancel reports nothing. Ensure reports the class and status positions within
        // Share.sTrackInfo's lists, not the class id or status code. Both paths then dismiss.
        switch (v.getId()) {
            case R.id.tv_cancel:
                break;
            case R.id.tv_ensure:
                mCallback.onScoreListSelected(mDataAdapter.classData, mDataAdapter.stateData);
                break;
        }
        dismissAllowingStateLoss();
    }

    public void pop(FragmentManager fm) {
        show(fm, TAG);
    }

    /**
     * @param classID  当前班级ID
     * @param stateKey 当前状态code
     */
    public static ScoreListScreen getInstance(String classID,
                                              String stateKey,
                                              IScoreListCallback callback) {
        // Example: with two classes and three statuses the list holds a title at 0, classes at 1
        // and 2, a title at 3 and statuses at 4 to 6. selected then keeps group indexes such as 1
        // and 2, and firstSelectedPosition keeps the matching positions 2 and 6.
        ArrayList<ScreenData> lst = new ArrayList<>();
        int[] selected = new int[2];
        int[] firstSelectedPosition = new int[2];

        //班级
        ScreenData title = new ScreenData();
        title.viewType = 1;
        title.dataType = 0;
        title.msg = "班级";
        lst.add(title);
        ArrayList<TrackExamAndFilterInfo.ClassInfoTea> lstClass = Share.sTrackInfo.getLstClass();
        for (int i = 0; i < lstClass.size(); i++) {
            TrackExamAndFilterInfo.ClassInfoTea info = lstClass.get(i);
            String classId = info.getClassId();
            ScreenData data = new ScreenData();
            data.viewType = 0;
            data.dataType = 0;
            data.data = i;
            // index is read before the add, so it equals this row's position in the flat list.
            data.index = lst.size();
            data.msg = info.getClassName();
            lst.add(data);
            // The last matching class wins. With no match, selected[0] stays 0 and
            // firstSelectedPosition[0] keeps the row of the first class, which is highlighted.
            if (i == 0 || TextUtils.equals(classID, String.valueOf(classId))) {//上个页面选中此项
                selected[0] = data.data;
                firstSelectedPosition[0] = data.index;
            }
        }

        //状态
        title = new ScreenData();
        title.viewType = 1;
        title.dataType = 1;
        title.msg = "状态";
        lst.add(title);
        ArrayList<TrackExamAndFilterInfo.StuStatusTea> lstState = Share.sTrackInfo.getLstStuStatus();
        for (int i = 0; i < lstState.size(); i++) {
            TrackExamAndFilterInfo.StuStatusTea info = lstState.get(i);
            String stuStatusCode = info.getStuStatusCode();//状态key
            ScreenData data = new ScreenData();
            data.viewType = 0;
            data.dataType = 1;
            data.data = i;
            data.index = lst.size();
            data.msg = info.getStuStatusName();//状态value
            lst.add(data);
            // Status codes are compared directly, while class ids go through String.valueOf first.
            if (i == 0 || TextUtils.equals(stateKey, stuStatusCode)) {//上个页面选中此项
                // With no match both values keep the first state, which is highlighted.
                selected[1] = data.data;//在状态列表中的位置
                firstSelectedPosition[1] = data.index;//列表的第一个选中位置
            }
        }

        lst.trimToSize();
        ScoreListScreen screen = new ScoreListScreen(lst, selected, firstSelectedPosition);
        screen.mCallback = callback;

        return screen;
    }

    /**
     * One row of the flat list. Title rows use only msg, dataType and viewType. Option rows also
     * carry data, their index within their own group, and index, their position in the flat list.
     */
    private static class ScreenData {
        private int dataType;//0->班级;1->状态
        private int data;//在班级或状态列表中的位置
        private int index;
        private String msg;
        private int viewType;//0->筛选结果;1->标题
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
     * Renders titles and options with two holder types chosen by viewType. An option's highlight
     * follows classData and stateData rather than any stored position.
     */
    private static class DataAdapter extends RecyclerView.Adapter {
        private static final int COLOR_NORMAL = Color.parseColor("#333333");
        private static final int COLOR_INDEX = Color.parseColor("#0099ff");

        private int classData;//当前选中班级
        private int stateData;//当前选中状态
        private ArrayList<ScreenData> dataList;

        public DataAdapter() {
        }

        public DataAdapter(ArrayList<ScreenData> lst, int[] selected) {
            dataList = lst;
            classData = selected[0];
            stateData = selected[1];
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
            RecyclerView.ViewHolder holder;
            if (viewType == 1) {//标题
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.ai_teacher_bottom_sheet_normal_screen_item_title,
                                parent, false);
                holder = new TitleHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.ai_teacher_bottom_sheet_normal_screen_item,
                                parent, false);
                holder = new ItemHolder(view);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ScreenData data = dataList.get(position);
            int viewType = data.viewType;
            String msg = data.msg;
            if (viewType == 1) {//标题
                TitleHolder h = (TitleHolder) holder;
                h.tv.setText(msg);
            } else {
                ItemHolder h = (ItemHolder) holder;
                h.tv.setText(msg);
                int type = data.dataType;
                int index = data.data;

                if (type == 0) {//班级
                    // Only one class row matches, because data values are the loop counters and so
                    // are unique within a group.
                    if (index == classData) {//刷新选中
                        h.tv.setSelected(true);
                        h.tv.setTextColor(COLOR_INDEX);
                    } else {
                        h.tv.setSelected(false);
                        h.tv.setTextColor(COLOR_NORMAL);
                    }
                } else if (type == 1) {//状态
                    if (index == stateData) {
                        h.tv.setSelected(true);
                        h.tv.setTextColor(COLOR_INDEX);
                    } else {
                        h.tv.setSelected(false);
                        h.tv.setTextColor(COLOR_NORMAL);
                    }
                }
            }
        }
    }

    /**
     * Receives the chosen positions within the class list and the status list, each counted from
     * 0.
     */
    public interface IScoreListCallback {
        void onScoreListSelected(int classDataIndex, int stateDataIndex);
    }
}
