/*
 * Builds a bottom sheet where the user picks one class and one paper from a single grid, then
 * reports both choices when the sheet is confirmed. The static factory flattens the shared track
 * info into one list of rows: a class title, the class items, a paper title, then the paper items.
 * It also records which value and which row start out selected in each group. The adapter holds
 * the current class and paper values and highlights each item by comparing against them, while the
 * touch listener updates those values and redraws the affected rows. Both buttons dismiss the
 * sheet, but only confirm notifies the listener.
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

public class ClassAndPaperScreen extends BaseBottomSheet {
    private static final String TAG = ClassAndPaperScreen.class.getName();
    private final DataAdapter mDataAdapter;
    private OnClassAndPaperScreenFilterListener mListener;
    private RecyclerView mRv;
    /**
     * Two entries: [0] is the row of the initially selected class item and [1] the row of the
     * initially selected paper item, both positions in the adapter's flattened list.
     */
    private final int[] mFirstIndex;

    /**
     * No-arg form with an empty list and an empty index array, so the adapter shows no rows.
     */
    public ClassAndPaperScreen() {
        mFirstIndex = new int[0];
        mDataAdapter = new DataAdapter();
    }

    public ClassAndPaperScreen(ArrayList<ScreenData> dataList, int[] datas, int[] firstIndex) {
        mFirstIndex = firstIndex;
        mDataAdapter = new DataAdapter(dataList, datas);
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
        Context context = requireContext().getApplicationContext();
        int size = 12;//pad 一行12等份
        int size2 = 4;//pad 班级每项占4份
        int size3 = 3;//pad 试卷每项占3份
        // Worked spans: a pad row has 12 spans, so 12/4 gives 3 classes and 12/3 gives 4 papers
        // per line; a phone row has 6 spans, so 6/3 gives 2 classes and 6/2 gives 3 papers per
        // line.
        if (!Util.isPad(context)) {
            size = 6;//!pad 一行6等份
            size2 = 3;//!pad 班级每项占3份
            size3 = 2;//!pad 试卷每项占2份
        }
        final int finalSize = size;
        final int finalSize2 = size2;
        final int finalSize3 = size3;
        GridLayoutManager layoutManager = new GridLayoutManager(context, size);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                ScreenData data = mDataAdapter.dataList.get(position);
                // Title rows take every span, so each title sits on its own line above its group.
                if (data.viewType == 1) return finalSize;
                return data.dataType == 0 ? finalSize2 : finalSize3;
            }
        });
        mRv.setLayoutManager(layoutManager);
        mRv.setAdapter(mDataAdapter);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_ensure).setOnClickListener(this);
        mRv.addOnItemTouchListener(new OnItemClickListener(mRv) {
            // -1 means the group has not been clicked yet; after a click each one holds the row of
            // that group's selected item.
            int lastClass = -1, lastPaper = -1;

            @Override
            public boolean onItemClick(RecyclerView.ViewHolder vh) {
                boolean result = false;
                int position = vh.getLayoutPosition();
                // Tapping the row already selected in either group is ignored and reports the tap
                // as unhandled.
                if (lastClass == position || lastPaper == position) return result;
                ScreenData data = mDataAdapter.dataList.get(position);
                // Title rows cannot be selected.
                if (data.viewType == 1) return result;
                int dataType = data.dataType;
                int dataData = data.data;
                if (dataType == 0) {//班级
                    mDataAdapter.classData = dataData;
                    if (lastClass == -1) {//首次点击时刷新初始选中项
                        // If no class id matched in getInstance, this is the first class item.
                        lastClass = mFirstIndex[0];
                        mDataAdapter.notifyItemChanged(lastClass);
                    } else {
                        ScreenData temp = mDataAdapter.dataList.get(lastClass);
                        // The previous row is redrawn only when it belongs to the same group, so
                        // its highlight clears once its value no longer matches.
                        if (temp.dataType == dataType) {
                            mDataAdapter.notifyItemChanged(lastClass);
                        }
                    }
                    lastClass = position;
                } else if (dataType == 1) {//试卷
                    mDataAdapter.paperData = dataData;
                    if (lastPaper == -1) {//首次点击时刷新初始选中项
                        // Same first-click handling as for classes: the initial paper row is
                        // redrawn so its highlight is cleared.
                        lastPaper = mFirstIndex[1];
                        mDataAdapter.notifyItemChanged(lastPaper);
                    } else {
                        ScreenData temp = mDataAdapter.dataList.get(lastPaper);
                        if (temp.dataType == dataType) {
                            mDataAdapter.notifyItemChanged(lastPaper);
                        }
                    }
                    lastPaper = position;
                }
                // The new row is redrawn after the group value has changed, so onBindViewHolder
                // now highlights it.
                mDataAdapter.notifyItemChanged(position);//条目更新
                result = true;
                return result;
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
        } else if (id == R.id.tv_ensure) {//确认
            // Both values are 0-based positions within the class list and the paper list, not row
            // positions in the grid.
            mListener.onClassAndPaperScreenFilter(mDataAdapter.classData, mDataAdapter.paperData);
        }
        dismissAllowingStateLoss();
    }

    public void pop(FragmentManager manager) {
        show(manager, TAG);
    }

    /**
     * Reads Share.sTrackInfo, so it must be filled before this is called. Example: classes A, B
     * and papers X, Y, Z give rows 0 class title, 1 A, 2 B, 3 paper title, 4 X, 5 Y, 6 Z. If
     * classId matches B, datas[0] is 1 and firstIndex[0] is 2.
     */
    public static ClassAndPaperScreen getInstance(String classId, String paperId, OnClassAndPaperScreenFilterListener listener) {
        ArrayList<ScreenData> dataList = new ArrayList<>();
        int[] datas = new int[2];
        int[] firstIndex = new int[2];
        ScreenData classTitle = new ScreenData();
        //设置班级标题
        classTitle.viewType = 1;
        classTitle.dataType = 0;
        classTitle.msg = "班级";
        dataList.add(classTitle);
        // Defaults to the row just after the class title; with no classes that row is the paper
        // title.
        firstIndex[0] = dataList.size();
        ArrayList<TrackExamAndFilterInfo.ClassInfoTea> classList = Share.sTrackInfo.getLstClass();//班级集合
        for (int i = 0; i < classList.size(); i++) {
            TrackExamAndFilterInfo.ClassInfoTea classInfoTea = classList.get(i);
            //设置班级筛选数据
            ScreenData classItem = new ScreenData();
            classItem.viewType = 0;
            classItem.dataType = 0;
            // data is the position in the class list, which is what the listener receives; index
            // is the row in the flattened list.
            classItem.data = i;
            classItem.index = dataList.size();
            classItem.msg = classInfoTea.getClassName();
            dataList.add(classItem);
            // TextUtils.equals treats two nulls as equal, and if ids repeat the last match wins.
            // If none matches, datas[0] stays 0 and firstIndex[0] stays at the first class item.
            if (TextUtils.equals(classId, classInfoTea.getClassId())) {//确认当前选择
                datas[0] = classItem.data;
                firstIndex[0] = classItem.index;
            }
        }
        //设置试卷标题
        ScreenData paperTitle = new ScreenData();
        paperTitle.viewType = 1;
        paperTitle.dataType = 1;
        paperTitle.msg = "试卷";
        dataList.add(paperTitle);
        // Defaults to the first paper row, which is past the end of the list when there are no
        // papers.
        firstIndex[1] = dataList.size();
        ArrayList<TrackExamAndFilterInfo.PaperInfo> paperList = Share.sTrackInfo.getLstPaperInfo();
        for (int i = 0; i < paperList.size(); i++) {
            TrackExamAndFilterInfo.PaperInfo paperInfo = paperList.get(i);
            //设置试卷筛选数据
            ScreenData paperItem = new ScreenData();
            paperItem.viewType = 0;
            paperItem.dataType = 1;
            paperItem.data = i;
            paperItem.index = dataList.size();
            paperItem.msg = paperInfo.getPaperName();
            dataList.add(paperItem);
            // Same matching rules as for classes: nulls compare equal, the last match wins, and
            // with no match datas[1] stays 0.
            if (TextUtils.equals(paperId, paperInfo.getPaperID())) {//确认当前选择
                datas[1] = paperItem.data;
                firstIndex[1] = paperItem.index;
            }
        }
        dataList.trimToSize();
        ClassAndPaperScreen screen = new ClassAndPaperScreen(dataList, datas, firstIndex);
        screen.mListener = listener;//确认监听
        return screen;
    }

    /**
     * One grid row; title rows leave data and index at 0 and are told apart only by viewType.
     */
    public static class ScreenData {
        private int viewType;//0 正常显示 1 标题显示
        private int dataType;//0 班级 1 试卷
        private int data;
        private String msg;
        private int index;//标记索引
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

    private static class DataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int COLOR_NORMAL = Color.parseColor("#333333");
        private static final int COLOR_INDEX = Color.parseColor("#0099ff");
        private final ArrayList<ScreenData> dataList;
        /**
         * Selected values for each group, seeded from the factory's datas and changed by item
         * clicks; a class or paper item is highlighted when its data equals the matching field.
         */
        private int classData;
        private int paperData;

        public DataAdapter() {
            dataList = new ArrayList<>(0);
        }

        public DataAdapter(ArrayList<ScreenData> dataList, int[] datas) {
            this.dataList = dataList;
            this.classData = datas[0];
            this.paperData = datas[1];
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
            // viewType 1 inflates the title layout; every other value gets the selectable item
            // layout.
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
            String msg = data.msg;//消息
            if (viewType == 1) {//标题
                TitleHolder titleHolder = (TitleHolder) holder;
                titleHolder.tv.setText(msg);
            } else {
                ItemHolder itemHolder = (ItemHolder) holder;
                itemHolder.tv.setText(msg);
                int dataType = data.dataType;//数据类型
                int value = data.data;
                // Selected state and text color are set on every bind because holders are reused
                // across rows.
                if (dataType == 0) {//班级
                    if (value == classData) {
                        itemHolder.tv.setSelected(true);
                        itemHolder.tv.setTextColor(COLOR_INDEX);
                    } else {
                        itemHolder.tv.setSelected(false);
                        itemHolder.tv.setTextColor(COLOR_NORMAL);
                    }
                } else if (dataType == 1) {//试卷
                    if (value == paperData) {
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

    public interface OnClassAndPaperScreenFilterListener {
        /**
         * Receives the class-list and paper-list positions chosen when the sheet is confirmed.
         */
        void onClassAndPaperScreenFilter(int classData, int paperData);
    }
}
