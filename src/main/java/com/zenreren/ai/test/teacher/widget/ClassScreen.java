/*
 * Builds a bottom sheet for picking one class from the shared track info in a grid, and reports
 * the chosen class's list position when the sheet is confirmed. The factory makes one row per
 * class and finds the row whose id matches the given class. The constructor seeds the adapter's
 * selected value from that row. The adapter highlights the row whose value equals the selection,
 * and the touch listener moves the selection and redraws the old and new rows. Both buttons
 * dismiss the sheet, but only confirm notifies the listener.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.ai.test.base.base.BaseBottomSheet;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.Util;
import com.zenreren.ai.test.base.widget.OnItemClickListener;
import com.zenreren.ai.test.teacher.R;
import com.zenreren.ai.test.teacher.bean.TrackExamAndFilterInfo;
import com.zenreren.ai.test.teacher.ui.activity.Share;

import java.util.ArrayList;

public class ClassScreen extends BaseBottomSheet {
    private static final String TAG = ClassScreen.class.getName();
    private final DataAdapter mDataAdapter;
    private OnClassScreenFilterListener mListener;
    private RecyclerView mRv;
    /**
     * Row of the class selected when the sheet opens; the no-arg constructor uses 0.
     */
    private final int mInitPosition;

    public ClassScreen() {
        mInitPosition = 0;
        mDataAdapter = new DataAdapter();
    }

    public ClassScreen(ArrayList<ScreenData> dataList, int initPosition) {
        mInitPosition = initPosition;
        mDataAdapter = new DataAdapter(dataList);
        // Each row's data equals its row position, so the initial row doubles as the initial
        // selected value.
        mDataAdapter.data = mInitPosition;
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
        // The grid shows 3 classes per line on a pad and 2 per line on a phone.
        int spanCount = Util.isPad(context) ? 3 : 2;//pad 一行3项 !pad 一行2项
        GridLayoutManager layoutManager = new GridLayoutManager(context, spanCount);
        mRv.setLayoutManager(layoutManager);
        mRv.setAdapter(mDataAdapter);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mRv.getLayoutParams();
        // Top margin of 16 multiplied by Constant.DP.
        params.topMargin = (int) (Constant.DP * 16);
        mRv.setLayoutParams(params);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_ensure).setOnClickListener(this);
        mRv.addOnItemTouchListener(new OnItemClickListener(mRv) {
            // Starts at the initial row so the first click clears the highlight that opened the
            // sheet.
            int lastPosition = mInitPosition;

            @Override
            public boolean onItemClick(RecyclerView.ViewHolder vh) {
                boolean result = false;
                int position = vh.getLayoutPosition();
                // Tapping the row already selected does nothing and reports the tap as unhandled.
                if (lastPosition == position) return result;
                ScreenData data = mDataAdapter.dataList.get(position);
                mDataAdapter.data = data.data;
                // The old row no longer matches the new value, so it rebinds unhighlighted; the
                // new row then rebinds highlighted.
                mDataAdapter.notifyItemChanged(lastPosition);//条目更新
                mDataAdapter.notifyItemChanged(position);//条目更新
                lastPosition = position;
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
            // The value passed is the 0-based position in the class list.
            mListener.onClassScreenFilter(mDataAdapter.data);
        }
        dismissAllowingStateLoss();
    }

    public void pop(FragmentManager manager) {
        show(manager, TAG);
    }

    public static ClassScreen getInstance(String classId, OnClassScreenFilterListener listener) {
        ArrayList<TrackExamAndFilterInfo.ClassInfoTea> list = Share.sTrackInfo.getLstClass();//班级集合
        ArrayList<ScreenData> dataList = new ArrayList<>();
        // With no matching id the first class stays selected; TextUtils.equals treats two nulls as
        // equal, and if ids repeat the last match wins.
        int position = 0;
        for (int i = 0; i < list.size(); i++) {
            TrackExamAndFilterInfo.ClassInfoTea classInfoTea = list.get(i);
            //设置班级筛选数据
            ScreenData data = new ScreenData();
            data.data = i;
            data.msg = classInfoTea.getClassName();
            dataList.add(data);
            if (TextUtils.equals(classId, classInfoTea.getClassId())) {//确认当前选择
                // Equals i, since exactly one row is added per class.
                position = dataList.size() - 1;
            }
        }
        dataList.trimToSize();
        ClassScreen screen = new ClassScreen(dataList, position);
        screen.mListener = listener;//确认监听
        return screen;
    }

    private static class ScreenData {
        private int data;
        private String msg;
    }

    private static class ItemHolder extends RecyclerView.ViewHolder {
        TextView tv;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv);
        }
    }

    private static class DataAdapter extends RecyclerView.Adapter<ItemHolder> {
        private static final int COLOR_NORMAL = Color.parseColor("#333333");
        private static final int COLOR_INDEX = Color.parseColor("#0099ff");
        private ArrayList<ScreenData> dataList;
        private int data;

        public DataAdapter() {}

        public DataAdapter(ArrayList<ScreenData> dataList) {
            this.dataList = dataList;
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_teacher_bottom_sheet_normal_screen_item, parent, false);
            return new ItemHolder(view);
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            ScreenData item = dataList.get(position);
            int data = item.data;
            String msg = item.msg;//消息
            holder.tv.setText(msg);
            // A row is highlighted only when its value equals the selected one; both states are
            // set on each bind because holders are reused.
            if (data == this.data) {
                holder.tv.setSelected(true);
                holder.tv.setTextColor(COLOR_INDEX);
            } else {
                holder.tv.setSelected(false);
                holder.tv.setTextColor(COLOR_NORMAL);
            }
        }
    }

    public interface OnClassScreenFilterListener {
        void onClassScreenFilter(int data);
    }
}
