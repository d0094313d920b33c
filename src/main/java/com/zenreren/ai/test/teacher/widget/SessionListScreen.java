/*
 * Shows a bottom sheet with three filters built from lists in Share.sTrackInfo: an exam room grid,
 * a date wheel and an invigilation status grid. getInstance turns each list into labels and
 * records the starting selection of each in a three-slot array, with room at 0, date at 1 and
 * status at 2. The listeners overwrite those slots as the user chooses. The ensure button hands
 * all three indexes to the callback before the sheet is dismissed, while cancel only dismisses.
 * The room section is hidden when no rooms were built, which happens when curRoomId is null or the
 * room list is empty.
 */
package com.zenreren.ai.test.teacher.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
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
import com.zenreren.ai.test.base.view.wheel3d.adapter.ArrayWheelAdapter;
import com.zenreren.ai.test.base.view.wheel3d.listener.OnItemSelectedListener;
import com.zenreren.ai.test.base.view.wheel3d.view.WheelView;
import com.zenreren.ai.test.base.widget.OnItemClickListener;
import com.zenreren.ai.test.teacher.R;
import com.zenreren.ai.test.teacher.bean.TrackExamAndFilterInfo;
import com.zenreren.ai.test.teacher.ui.activity.Share;

import java.util.ArrayList;

/**
 * 教室\考试日期\监考状态
 */
public class SessionListScreen extends BaseBottomSheet {
    private static final String TAG = SessionListScreen.class.getName();

    private ISessionListCallback mCallback;

    private final ArrayList<ScreenData> mRoomList;//考场
    private final ArrayList<ScreenData> mDateList;//日期
    private final ArrayList<ScreenData> mStateList;//监考状态
    /**
     * Current selection per filter: [0] room, [1] date, [2] status. Each slot also seeds its
     * adapter or wheel and is updated by the listeners, so it holds what ensure reports.
     */
    private final int[] mFirstIndex;

    private RecyclerView mRoomRv;
    private WheelView mDateWv;//日期
    private RecyclerView mStateRv;
    private DataAdapter mRoomAdapter;
    private DataAdapter mStateAdapter;

    public SessionListScreen() {
        mRoomList = new ArrayList<>(0);
        mDateList = new ArrayList<>(0);
        mStateList = new ArrayList<>(0);
        mFirstIndex = new int[0];
    }

    /**
     * initView and the listeners read slots 0 to 2 of firstPositions.
     */
    public SessionListScreen(ArrayList<ScreenData> room, ArrayList<ScreenData> date,
                             ArrayList<ScreenData> state, int[] firstPositions) {
        mRoomList = room;
        mDateList = date;
        mStateList = state;
        mFirstIndex = firstPositions;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ai_tea_bottom_sheet_session_screen;
    }

    @Override
    protected void findView() {
        mRoomRv = findViewById(R.id.rv_t);
        mStateRv = findViewById(R.id.rv_b);
        mDateWv = findViewById(R.id.wv_date);
    }

    @Override
    protected void initView() {
        Context context = requireContext().getApplicationContext();
        // When no rooms were built, the room title and grid are hidden and mRoomAdapter is left
        // unset.
        if (mRoomList.size() > 0) {//考场信息
            mRoomRv.setLayoutManager(new GridLayoutManager(context, Util.isPad(context) ? 3 : 2));
            mRoomAdapter = new DataAdapter(mRoomList, mFirstIndex[0]);
            mRoomRv.setAdapter(mRoomAdapter);
        } else {//隐藏
            findViewById(R.id.tv_t).setVisibility(View.GONE);
            mRoomRv.setVisibility(View.GONE);
        }

        //状态信息
        mStateRv.setLayoutManager(new GridLayoutManager(context, Util.isPad(context) ? 4 : 3));
        // The status grid is always shown, starting on the row in mFirstIndex[2].
        mStateAdapter = new DataAdapter(mStateList, mFirstIndex[2]);
        mStateRv.setAdapter(mStateAdapter);

        //日期信息
        mDateWv.setTextColorOut(Color.parseColor("#999999"));//未选中的颜色
        mDateWv.setTextColorCenter(Color.parseColor("#0099ff"));//选中的颜色
        mDateWv.setScaleContent(1.3f);//文字放大1.3倍

        ArrayWheelAdapter dateAdapter = new ArrayWheelAdapter(mDateList);
        mDateWv.setAdapter(dateAdapter);//设置数据
        mDateWv.setCyclic(false);//不循环
        mDateWv.setTextSize(14);
        mDateWv.setItemsVisibleCount(3);//可见item个数
        mDateWv.setLineSpacingMultiplier(3);//行间距倍数
        // Opens the wheel on the date matched in getInstance, or on the first date when none
        // matched.
        mDateWv.setCurrentItem(mFirstIndex[1]);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_ensure).setOnClickListener(this);

        //考场角标(考场为空，此监听失效)
        mRoomRv.addOnItemTouchListener(new OnItemClickListener(mRoomRv) {
            @Override
            public boolean onItemClick(RecyclerView.ViewHolder vh) {
                int position = vh.getLayoutPosition();
                // Clicking the current room does nothing; otherwise the old and new rows are
                // repainted and the new position is stored.
                if (mFirstIndex[0] == position)
                    return false;

                mRoomAdapter.currentIndex = position;
                mRoomAdapter.notifyItemChanged(mFirstIndex[0]);
                mRoomAdapter.notifyItemChanged(position);
                // Stored only after the repaint calls, because the call above needs the old
                // position.
                mFirstIndex[0] = position;
                return true;
            }
        });

        //日期角标
        mDateWv.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (mFirstIndex[1] == index)
                    return;

                // Only the index is recorded here; no adapter repaint is issued for the wheel.
                mFirstIndex[1] = index;
            }
        });

        //监考状态角标
        mStateRv.addOnItemTouchListener(new OnItemClickListener(mStateRv) {
            @Override
            public boolean onItemClick(RecyclerView.ViewHolder vh) {
                int position = vh.getLayoutPosition();
                if (mFirstIndex[2] == position)
                    return false;

                mStateAdapter.currentIndex = position;
                mStateAdapter.notifyItemChanged(mFirstIndex[2]);
                mStateAdapter.notifyItemChanged(position);
                mFirstIndex[2] = position;
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                break;
            case R.id.tv_ensure:
                // The callback's first parameter, named title, receives the room index, which
                // stays 0 when there are no rooms.
                mCallback.onSessionListSelected(mFirstIndex[0], mFirstIndex[1], mFirstIndex[2]);
                break;
        }
        dismissAllowingStateLoss();
    }

    public void pop(FragmentManager fm) {
        show(fm, TAG);
    }

    public static SessionListScreen getInstance(String curRoomId, String curDate, String curStateCode,
                                                ISessionListCallback callback) {
        ArrayList<ScreenData> room = new ArrayList<>();
        ArrayList<ScreenData> date = new ArrayList<>();
        ArrayList<ScreenData> state = new ArrayList<>();

        // Every slot starts at 0, so a filter with no matching entry starts on its first item.
        // When several entries match, the last one wins.
        int[] firstPosition = new int[3];

        //考场
        if (curRoomId != null) {//不返回RoomID,则不用考场筛选
            ArrayList<TrackExamAndFilterInfo.RoomBInfoCon> lstRoom = Share.sTrackInfo.getLstRBInfo();
            for (int i = 0; i < lstRoom.size(); i++) {
                TrackExamAndFilterInfo.RoomBInfoCon info = lstRoom.get(i);
                String roomName = info.getRoomName();
                String roomAddress = info.getRoomAddress();
                if (TextUtils.isEmpty(roomName)) {
                    roomName = "";
                }
                if (!TextUtils.isEmpty(roomAddress)) {
                    roomAddress = "(" + roomAddress + ")";
                } else {
                    roomAddress = "";
                }
                // Example: name "A1" with address "North" gives "A1(North)". An empty address
                // gives "A1", and an empty name with address "North" gives "(North)".
                String key = roomName + roomAddress;

                // A getIsDelete() value of 1 marks the room as deleted, and ItemHolder.setDelete
                // then draws its label struck through.
                ScreenData data = new ScreenData(info.getIsDelete() == 1, key);
                room.add(data);

                if (TextUtils.equals(curRoomId, info.getRoomID())) {
                    firstPosition[0] = i;
                }
            }
        }


        //日期
        ArrayList<TrackExamAndFilterInfo.DateInfoCon> lstDate = Share.sTrackInfo.getLstDate();
        for (int i = 0; i < lstDate.size(); i++) {
            TrackExamAndFilterInfo.DateInfoCon info = lstDate.get(i);
            // The wheel shows the entry's key, while the current date is matched against its
            // value.
            ScreenData data = new ScreenData(info.getKey());
            date.add(data);
            if (TextUtils.equals(curDate, info.getValue())) {
                firstPosition[1] = i;
            }
        }

        //监考状态
        ArrayList<TrackExamAndFilterInfo.RoomStateCon> lstState = Share.sTrackInfo.getLstState();
        for (int i = 0; i < lstState.size(); i++) {
            TrackExamAndFilterInfo.RoomStateCon info = lstState.get(i);
            ScreenData data = new ScreenData(info.getRoomStateName());
            state.add(data);
            // The state code goes through String.valueOf before it is compared with curStateCode.
            if (TextUtils.equals(curStateCode, String.valueOf(info.getRoomStateCode()))) {
                firstPosition[2] = i;
            }
        }

        SessionListScreen screen = new SessionListScreen(room, date, state, firstPosition);
        screen.mCallback = callback;

        return screen;
    }

    private static class ScreenData {
        private String msg;
        private boolean isDelete;//已删除的考场显示删除线

        public ScreenData(String s) {
            this.msg = s;
        }

        public ScreenData(boolean isDelete, String s) {
            this.isDelete = isDelete;
            this.msg = s;
        }

        @NonNull
        @Override
        public String toString() {
            // Returns only the label, so converting an entry to text yields the string the user
            // should see.
            return msg;
        }
    }

    private static class ItemHolder extends RecyclerView.ViewHolder {
        TextView tv;

        ItemHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv);
        }

        /**
         * Both branches are needed because holders are reused: a holder that showed a deleted room
         * must have the strike-through flag cleared before it shows a normal one.
         */
        void setDelete(boolean isDelete) {
            if (isDelete) {
                tv.setPaintFlags(tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                tv.setPaintFlags(tv.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            }
        }
    }

    /**
     * One adapter class serves both grids. currentIndex is the highlighted position, and the click
     * listeners change it before repainting.
     */
    private static class DataAdapter extends RecyclerView.Adapter<ItemHolder> {
        private static final int COLOR_NORMAL = Color.parseColor("#333333");
        private static final int COLOR_INDEX = Color.parseColor("#0099ff");

        private int currentIndex;
        private ArrayList<ScreenData> dataList;

        public DataAdapter(ArrayList<ScreenData> lst, int firstPosition) {
            dataList = lst;
            currentIndex = firstPosition;
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ai_teacher_bottom_sheet_normal_screen_item,
                            parent, false);
            return new ItemHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            ScreenData data = dataList.get(position);
            holder.tv.setText(data.msg);
            // Only the row at currentIndex gets the selected state and the highlight colour.
            if (currentIndex == position) {//刷新选中
                holder.tv.setSelected(true);
                holder.tv.setTextColor(COLOR_INDEX);
            } else {
                holder.tv.setSelected(false);
                holder.tv.setTextColor(COLOR_NORMAL);
            }
            holder.setDelete(data.isDelete);
        }
    }

    /**
     * Receives positions within the room, date and status lists, each counted from 0.
     */
    public interface ISessionListCallback {
        void onSessionListSelected(int title, int date, int state);
    }
}
