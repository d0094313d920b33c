/*
 * Bottom-sheet picker that lets the user choose one duration filter from a grid and reports the
 * chosen index through a listener. The constructor flattens the filter's duration list into
 * ScreenData rows: one full-width title row, then one cell per duration. These rows go to
 * DataAdapter, whose durationData field holds the selection. The touch listener writes
 * durationData and rebinds the affected rows, onBindViewHolder reads it to highlight the matching
 * cell, and the ensure button passes it to the listener before the sheet closes. durationData is
 * an index into the duration list, while mInitPosition and the touch listener use adapter
 * positions, which are one higher because of the title row.
 */
package com.zenreren.ai.mark.main.widget;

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
import com.zenreren.ai.mark.main.bean.MainIndexFilter;
import com.zenreren.ai.test.base.base.BaseBottomSheet;
import com.zenreren.ai.test.base.lib.Util;
import com.zenreren.ai.test.base.widget.OnItemClickListener;

import java.util.ArrayList;

public class MainScreen extends BaseBottomSheet {
    private static final String TAG = MainScreen.class.getName();
    /**
     * Adapter position of the initially selected duration row. The constructor rewrites the
     * incoming list index into a position: for example, initPosition 2 becomes 3 because row 0 is
     * the title.
     */
    private int mInitPosition;
    private DataAdapter mDataAdapter;
    private RecyclerView mRv;
    private OnMainScreenFilterListener mListener;

    public MainScreen() {
    }

    /**
     * filter and its duration list must be non-null. initPosition is an index into that list, and
     * listener is called only from the ensure button.
     */
    public MainScreen(MainIndexFilter filter, int initPosition, OnMainScreenFilterListener listener) {
        mListener = listener;
        mInitPosition = initPosition;

        ArrayList<ScreenData> dataList = new ArrayList<>();
        ScreenData screenData = new ScreenData();
        screenData.viewType = 1;
        screenData.dataType = 2;
        screenData.msg = "时间段";
        dataList.add(screenData);

        ArrayList<MainIndexFilter.Filter> durationData = filter.getDuration();
        for (int i = 0; i < durationData.size(); i++) {
            screenData = new ScreenData();
            screenData.viewType = 0;
            screenData.dataType = 2;
            screenData.data = i;
            screenData.msg = durationData.get(i).getName();
            dataList.add(screenData);
            // Converts the list index to its adapter position: the row just added sits at size
            // minus one, so index i lands at i + 1 behind the title.
            if (initPosition == i) {
                mInitPosition = dataList.size() - 1;
            }
        }
        dataList.trimToSize();
        mDataAdapter = new DataAdapter(dataList);
        // Seeds the selection with the list index rather than the adapter position, because
        // onBindViewHolder compares it against ScreenData.data.
        mDataAdapter.durationData = initPosition;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ai_mark_app_bottom_sheet_normal_screen;
    }

    @Override
    protected void findView() {
        mRv = (RecyclerView) findViewById(R.id.rv);
    }

    @Override
    protected void initView() {
        Context appContext = requireContext().getApplicationContext();
        // Pads get four columns, other devices three.
        final int spanCount = Util.isPad(appContext) ? 4 : 3;
        GridLayoutManager glm = new GridLayoutManager(appContext, spanCount);
        // Title rows span the whole width so each heading starts its own line, and duration cells
        // take one column each.
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mDataAdapter.dataList.get(position).viewType == 1)
                    return spanCount;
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

        mRv.addOnItemTouchListener(new OnItemClickListener(mRv) {
            // Adapter position of the highlighted duration cell. It stays NO_POSITION until the
            // first accepted tap, and until then the row to clear is the initial one from
            // mInitPosition.
            int lastDurationPosition = RecyclerView.NO_POSITION;

            @Override
            public boolean onItemClick(RecyclerView.ViewHolder vh) {
                int position = vh.getLayoutPosition();

                // A repeat tap on the cell already selected changes nothing, so it is ignored.
                if (lastDurationPosition == position)
                    return false;

                ScreenData screenData = mDataAdapter.dataList.get(position);

                if (screenData.viewType == 1)//分组
                    return false;

                int dataType = screenData.dataType;
                int data = screenData.data;

                if (dataType == 2) {//时间段
                    mDataAdapter.durationData = data;
                    // On the first pick the highlighted row is the initial one, so it is rebound
                    // to drop its highlight; later picks rebind the previous cell instead.
                    // Example: with initial index 0 (position 1), tapping position 3 sets
                    // durationData to 2 and rebinds positions 1 and 3.
                    if (lastDurationPosition == RecyclerView.NO_POSITION) {//第一次
                        lastDurationPosition = mInitPosition;
                        mDataAdapter.notifyItemChanged(lastDurationPosition);
                    } else if (mDataAdapter.dataList.get(lastDurationPosition).dataType == dataType) {
                        mDataAdapter.notifyItemChanged(lastDurationPosition);
                    }
                    lastDurationPosition = position;
                }
                // Rebinding the tapped row makes onBindViewHolder give it the selected state and
                // highlight colour.
                mDataAdapter.notifyItemChanged(position);
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            //do nothing
        } else if (id == R.id.tv_ensure) {
            mListener.onMainScreenFilter(mDataAdapter.durationData);
        }

        // Both buttons close the sheet, but only the ensure button reports the selection.
        dismissAllowingStateLoss();
    }


    public void pop(FragmentManager fm) {
        show(fm, TAG);
    }

    public interface OnMainScreenFilterListener {
        void onMainScreenFilter(int durationData);
    }

    private static class ScreenData {
        private int viewType;//0条目1.标题
        private int dataType;//2.时间段
        /**
         * Index of this entry in the filter's duration list; title rows leave it at 0 and never
         * read it.
         */
        private int data;
        private String msg;
    }

    private static class DataAdapter extends RecyclerView.Adapter {
        private static final int COLOR_NORMAL = Color.parseColor("#333333");
        private static final int COLOR_INDEX = Color.parseColor("#0099ff");

        /**
         * Also read by MainScreen's span lookup and touch listener, which index it by adapter
         * position.
         */
        private ArrayList<ScreenData> dataList;

        /**
         * Selected duration list index, written by the touch listener and read during binding.
         */
        private int durationData;

        public DataAdapter(ArrayList<ScreenData> dataList) {
            this.dataList = dataList;
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The row kind doubles as the view type, so onCreateViewHolder picks the title layout
            // for 1 and the item layout for any other value.
            return dataList.get(position).viewType;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;

            if (viewType == 1) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_mark_app_bottom_sheet_normal_screen_item_title, parent, false);
                return new TitleHolder(view);
            }

            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_mark_app_bottom_sheet_normal_screen_item, parent, false);
            return new ItemHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ScreenData data = dataList.get(position);
            int viewType = data.viewType;
            String msg = data.msg;

            if (viewType == 1) {
                ((TitleHolder) holder).tv.setText(msg);
                return;
            }

            ItemHolder itemHolder = (ItemHolder) holder;
            itemHolder.tv.setText(msg);

            int dataType = data.dataType;
            int dataIndex = data.data;

            if (dataType == 2) {//时间段
                // A cell is marked selected and drawn in the highlight colour only when its list
                // index equals the current selection. Every other duration cell is reset, which
                // matters because recycled holders keep their previous state.
                if (dataIndex == durationData) {
                    itemHolder.tv.setSelected(true);
                    itemHolder.tv.setTextColor(COLOR_INDEX);
                } else {
                    itemHolder.tv.setSelected(false);
                    itemHolder.tv.setTextColor(COLOR_NORMAL);
                }
            }
        }
    }

    private static class TitleHolder extends RecyclerView.ViewHolder {
        TextView tv;

        public TitleHolder(@NonNull View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv);
        }
    }

    private static class ItemHolder extends RecyclerView.ViewHolder {
        TextView tv;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv);
        }
    }
}
