/*
 * Shows a bottom sheet where the user picks one status and one class from a grid. The
 * four-argument constructor flattens both source lists into one list of ScreenData rows, with each
 * group led by a full-width title row, and hands that list and the starting indices to
 * DataAdapter. Tapping an option row stores the row's group index in the adapter and refreshes the
 * old and new rows, so one row per group stays highlighted. The ensure button reports both indices
 * to the listener, and ensure and cancel both dismiss the sheet.
 */
package com.zenreren.ai.mark.track.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.ai.mark.R;
import com.zenreren.ai.mark.track.bean.StateTaskClass;
import com.zenreren.ai.mark.track.bean.StuMarkState;
import com.zenreren.ai.test.base.base.BaseBottomSheet;
import com.zenreren.ai.test.base.lib.Util;
import com.zenreren.ai.test.base.widget.OnItemClickListener;

import java.util.ArrayList;

public class TrackDataScreen extends BaseBottomSheet {
    private static final String TAG = TrackDataScreen.class.getName();

    private RecyclerView mRv;

    /**
     * List positions, not group indices, of the two rows selected at the start: entry 0 is for the
     * status group and entry 1 for the class group. setListener uses them to clear the first
     * highlight.
     */
    private int[] mInitPositionArray;
    private DataAdapter mDataAdapter;

    private OnTrackDataScreenFilterListener mListener;

    /**
     * Creates the sheet without data; only the four-argument constructor sets the row list, the
     * adapter and the listener.
     */
    public TrackDataScreen() {
    }

    /**
     * initPositionArray must hold at least two entries: the starting status index and the starting
     * class index, each counted within its own list.
     */
    public TrackDataScreen(ArrayList<StuMarkState> states, ArrayList<StateTaskClass> classes, int[] initPositionArray, OnTrackDataScreenFilterListener listener) {
        mListener = listener;

        ArrayList<ScreenData> screenArrayList = new ArrayList<>();

        // Example: three states and initPositionArray {1, 0} give rows [title, s0, s1, s2, title,
        // c0, ...], so mInitPositionArray becomes {2, 5}. An index that matches no item leaves its
        // entry at the default 0.
        mInitPositionArray = new int[initPositionArray.length];
        ScreenData dataTitle = new ScreenData();
        dataTitle.viewType = 1;
        dataTitle.dataType = 0;
        dataTitle.msg = "状态";
        screenArrayList.add(dataTitle);
        for (int i = 0; i < states.size(); i++) {
            ScreenData data = new ScreenData();
            data.viewType = 0;
            data.dataType = 0;
            data.data = i;
            data.msg = states.get(i).getName();

            screenArrayList.add(data);

            // size() - 1 is the flat-list position of the item row that was just added.
            if (initPositionArray[0] == i) {
                mInitPositionArray[0] = screenArrayList.size() - 1;
            }
        }
        dataTitle = new ScreenData();
        dataTitle.viewType = 1;
        dataTitle.dataType = 1;
        dataTitle.msg = "班级";

        screenArrayList.add(dataTitle);
        for (int i = 0; i < classes.size(); i++) {
            ScreenData data = new ScreenData();
            data.viewType = 0;
            data.dataType = 1;
            data.data = i;
            data.msg = classes.get(i).getClassName();
            screenArrayList.add(data);

            if (initPositionArray[1] == i) {
                mInitPositionArray[1] = screenArrayList.size() - 1;
            }
        }

        screenArrayList.trimToSize();
        mDataAdapter = new DataAdapter(screenArrayList);
        // The adapter keeps group indices, which onBindViewHolder compares with each row's data
        // field, while mInitPositionArray keeps list positions.
        mDataAdapter.stateData = initPositionArray[0];
        mDataAdapter.classData = initPositionArray[1];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ai_mark_app_bottom_sheet_normal_screen;
    }

    @Override
    protected void findView() {
        mRv = findViewById(R.id.rv);
    }

    @Override
    protected void initView() {
        Context context = requireContext().getApplicationContext();

        // spanCount is the width of a full row, and titles take all of it. On a pad, 12 columns
        // give four states or three classes per row; on a phone, 6 columns give three states or
        // two classes.
        int spanCount, spanStateCount, spanClassCount;
        if (Util.isPad(context)) {
            spanCount = 12;
            spanStateCount = 3;
            spanClassCount = 4;
        } else {
            spanCount = 6;
            spanStateCount = 2;
            spanClassCount = 3;
        }

        GridLayoutManager layoutManager =
                new GridLayoutManager(context, spanCount);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Reads the same dataList the adapter binds, so the span and the view type agree
                // for each position.
                ScreenData data = mDataAdapter.dataList.get(position);
                if (data.viewType == 1) {
                    return spanCount;
                } else {
                    if (data.dataType == 1) {
                        return spanClassCount;
                    } else {
                        return spanStateCount;
                    }
                }
            }
        });

        mRv.setLayoutManager(layoutManager);
        mRv.setAdapter(mDataAdapter);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_ensure).setOnClickListener(this);

        // The two fields below remember the list position last tapped in each group. A value of -1
        // means no tap yet in that group, so the row from mInitPositionArray is taken as the one
        // to un-highlight.
        mRv.addOnItemTouchListener(new OnItemClickListener(mRv) {

            int lastStatePosition = -1;
            int lastClassPosition = -1;

            @Override
            public boolean onItemClick(RecyclerView.ViewHolder viewHolder) {

                int position = viewHolder.getLayoutPosition();
                // Tapping the row already chosen in either group changes nothing and falls through
                // to return false.
                if (lastStatePosition == position || lastClassPosition == position) {
                    // 还是点击到最后一个
                } else {
                    ScreenData data = mDataAdapter.dataList.get(position);
                    if (data.viewType == 1) {
                        // Title rows cannot be selected, so the tap is not consumed.
                        return false;
                    } else {
                        int dataType = data.dataType;
                        int groupPosition = data.data;
                        if (dataType == 0) {
                            // The index is set before notifyItemChanged so that the rebind of the
                            // old row finds it no longer matches stateData and draws it as normal.
                            mDataAdapter.stateData = groupPosition;

                            if (lastStatePosition == -1) {
                                lastStatePosition = mInitPositionArray[0];
                                mDataAdapter.notifyItemChanged(lastStatePosition);
                            } else if (mDataAdapter.dataList.get(lastStatePosition).dataType == dataType) {
                                mDataAdapter.notifyItemChanged(lastStatePosition);
                            }
                            lastStatePosition = position;
                        } else if (dataType == 1) {
                            mDataAdapter.classData = groupPosition;

                            if (lastClassPosition == -1) {
                                lastClassPosition = mInitPositionArray[1];
                                mDataAdapter.notifyItemChanged(lastClassPosition);
                            } else if (mDataAdapter.dataList.get(lastClassPosition).dataType == dataType) {
                                mDataAdapter.notifyItemChanged(lastClassPosition);
                            }
                            lastClassPosition = position;
                        }

                        // Rebinds the tapped row so it is drawn selected in COLOR_INDEX.
                        mDataAdapter.notifyItemChanged(position);
                        return true;
                    }
                }

                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_ensure) {
            mListener.onTrackDataScreenFilter(mDataAdapter.stateData, mDataAdapter.classData);
        }
        dismissAllowingStateLoss();
    }

    /**
     * Shows the sheet through the given FragmentManager, tagged with the class name.
     */
    public void pop(FragmentManager fm) {
        show(fm, TAG);
    }

    public interface OnTrackDataScreenFilterListener {
        void onTrackDataScreenFilter(int state, int classData);
    }

    /**
     * One row of the flat list. For an item row, data is its index within the status or class list
     * it came from, and msg is the text shown.
     */
    public static class ScreenData {

        //  0 筛选项
        //  1 标题
        private int viewType;

        //  0 状态data
        //  1 班级data
        private int dataType;

        private int data;

        private String msg;

    }

    /**
     * Binds title and item rows from one list and picks the holder by viewType; stateData and
     * classData decide which item row in each group is highlighted.
     */
    private static class DataAdapter extends RecyclerView.Adapter {

        private static final int COLOR_NORMAL = Color.parseColor("#333333");
        private static final int COLOR_INDEX = Color.parseColor("#0099ff");

        private ArrayList<ScreenData> dataList;


        /**
         * Group indices of the selected status and class. They start from the constructor's
         * initial indices and change with taps.
         */
        private int stateData;
        private int classData;

        public DataAdapter(ArrayList<ScreenData> dataList) {
            this.dataList = dataList;
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        @Override
        public int getItemViewType(int position) {
            return dataList.get(position).viewType;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            if (viewType == 1) {
                View tv = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.ai_mark_app_bottom_sheet_normal_screen_item_title, parent, false);

                return new TitleHolder(tv);
            } else {
                View tv = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.ai_mark_app_bottom_sheet_normal_screen_item, parent, false);

                return new ItemHolder(tv);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            ScreenData data = dataList.get(position);

            int localViewType = data.viewType;
            String text = data.msg;

            if (localViewType == 1) {
                TitleHolder holder_ = (TitleHolder) holder;
                holder_.tv.setText(text);
            } else {
                ItemHolder holder_ = (ItemHolder) holder;
                holder_.tv.setText(text);

                int localDataType = data.dataType;
                int localData = data.data;

                // Each item is compared only with the selection of its own group, so a status row
                // and a class row with the same index are highlighted independently. Both branches
                // set the selected state and the colour, because recycled holders keep the
                // previous row's look.
                if (localDataType == 0) {
                    if (localData == stateData) {
                        holder_.tv.setSelected(true);
                        holder_.tv.setTextColor(COLOR_INDEX);
                    } else {
                        holder_.tv.setSelected(false);
                        holder_.tv.setTextColor(COLOR_NORMAL);
                    }
                } else if (localDataType == 1) {
                    if (localData == classData) {
                        holder_.tv.setSelected(true);
                        holder_.tv.setTextColor(COLOR_INDEX);
                    } else {
                        holder_.tv.setSelected(false);
                        holder_.tv.setTextColor(COLOR_NORMAL);
                    }
                }
            }

        }
    }

    /**
     * Holder for group title rows; only its text is set.
     */
    private static class TitleHolder extends RecyclerView.ViewHolder {
        TextView tv;

        public TitleHolder(@NonNull View itemView) {
            super(itemView);

            tv = itemView.findViewById(R.id.tv);
        }
    }

    /**
     * Holder for option rows; onBindViewHolder sets its text, selected state and colour.
     */
    private static class ItemHolder extends RecyclerView.ViewHolder {
        TextView tv;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);

            tv = itemView.findViewById(R.id.tv);
        }
    }
}
