/*
 * Feeds a sticky-header RecyclerView with two groups: the recommended slots in mBestList first,
 * then the extra rooms in mMoreList. The second group appears only after addData or updateDuration
 * sets mHasMore. Adapter positions are global: positions below mBestList.size() belong to group 0,
 * and the rest are offsets into mMoreList. An empty group 1 is shown as a single tip row whose
 * text depends on mMoreFail. One global index, mCurrentIndex, holds the selection. Header taps
 * arrive through onClick, which uses the last touch X recorded by the RecyclerView listeners to
 * ask OnWindowOpenListener for the date picker or the time-window picker.
 */
package com.zenreren.ai.test.student.ui.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.ai.test.base.view.sticky.StickyRecyclerHeadersAdapter;
import com.zenreren.ai.test.student.R;
import com.zenreren.ai.test.student.bean.intellect.IntellectAppointment;

import java.util.ArrayList;

/**
 * 智能预约列表：组 0 为智能推荐的考场时间段，组 1 为按日期、时间段查到的考场（组头可选日期和时间段）。
 * 行类型：1 考场时间段（可选中），2 提示（无考场），3 查询失败（点击重试）
 */
public class AppointmentIntellectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 1;
    private static final int TYPE_EMPTY = 2;
    private static final int TYPE_FAIL = 3;

    /**
     * Header IDs double as group numbers; getHeaderId returns one of these two for every position.
     */
    private static final long HEADER_BEST = 0;
    private static final long HEADER_MORE = 1;

    private static final int COLOR_SELECTED = Color.parseColor("#0099ff");
    private static final int COLOR_NORMAL = Color.parseColor("#333333");

    private final ArrayList<IIntellect> mBestList = new ArrayList<>();
    private final ArrayList<IIntellect> mMoreList = new ArrayList<>();
    /**
     * Group 1, header and rows, is hidden until this is set, and nothing here sets it back to
     * false.
     */
    private boolean mHasMore;
    private boolean mMoreFail;

    /**
     * Header strings start empty and never hold null, so binding can call replaceAll on them
     * directly.
     */
    private String mSearchDate = "";
    private String mStartTime = "";
    private String mEndTime = "";
    private boolean mSingleDuration;

    private int mCurrentIndex = -1;
    private float mLastTouchX;
    private final RecyclerView mRecyclerView;
    private OnWindowOpenListener mOnWindowOpenListener;

    @SuppressLint("ClickableViewAccessibility")
    public AppointmentIntellectAdapter(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        // 组头的日期、时间段两部分按点击位置区分
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mLastTouchX = event.getX();
                return false;
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                mLastTouchX = e.getX();
                return false;
            }
        });
    }

    public void setOnWindowOpenListener(OnWindowOpenListener listener) {
        mOnWindowOpenListener = listener;
    }

    /**
     * 智能推荐的考场时间段
     */
    @SuppressLint("NotifyDataSetChanged")
    public void refreshData(ArrayList<IIntellect> list) {
        mBestList.clear();
        if (list != null) {
            mBestList.addAll(list);
        }
        // Positions shift when group 0 changes size, so any old selection is dropped.
        mCurrentIndex = -1;
        notifyDataSetChanged();
    }

    /**
     * 按日期、时间段查到的考场
     *
     * @param replace 替换之前查到的考场
     * @param fail    查询失败
     */
    @SuppressLint("NotifyDataSetChanged")
    public void addData(ArrayList<IIntellect> list, boolean replace, boolean fail) {
        // The selection is examined before the lists change, because afterwards the same index may
        // point at a different room.
        IntellectAppointment selected = getSelectItem();
        boolean selectedInMore = selected != null && mCurrentIndex >= mBestList.size();
        if (replace) {
            mMoreList.clear();
        }
        if (list != null) {
            mMoreList.addAll(list);
        }
        mHasMore = true;
        // Each call replaces the failure state, so a later successful query clears a previous
        // retry row.
        mMoreFail = fail;
        // Only a selection in group 1 is cleared; with a mBestList size of 3, index 1 is kept
        // while index 4 becomes -1.
        if (selectedInMore) {
            mCurrentIndex = -1;
        }
        notifyDataSetChanged();
    }

    /**
     * 组 1 的日期、时间段（组头显示）；single 为 true 时只有一个时间段可选
     */
    @SuppressLint("NotifyDataSetChanged")
    public void updateDuration(String date, String startTime, String endTime, boolean single) {
        mSearchDate = date == null ? "" : date;
        mStartTime = startTime == null ? "" : startTime;
        mEndTime = endTime == null ? "" : endTime;
        mSingleDuration = single;
        // The header can show the new window before any rooms arrive; the room list itself is left
        // untouched.
        mHasMore = true;
        notifyDataSetChanged();
    }

    /**
     * 组头点击：组 1 左半部分选日期，右半部分选时间段
     */
    public void onClick(int headerId) {
        if (headerId != HEADER_MORE || mOnWindowOpenListener == null) {
            return;
        }
        // The left half of the list width opens the date picker and the right half the time-window
        // picker. With a width of 1080, a touch at x 400 opens the date and a touch at 700 opens
        // the window.
        if (mLastTouchX < mRecyclerView.getWidth() / 2f) {
            mOnWindowOpenListener.onDateOpen();
        } else {
            mOnWindowOpenListener.onDurationOpen();
        }
    }

    /**
     * Redraws both the old and the new row; the caller must pass a valid adapter position.
     */
    public void setCurrentIndex(int position) {
        int old = mCurrentIndex;
        mCurrentIndex = position;
        if (old >= 0) {
            notifyItemChanged(old);
        }
        notifyItemChanged(position);
    }

    /**
     * 取消选中；原本有选中项时返回 true
     */
    public boolean inverseCurrentIndex() {
        if (mCurrentIndex < 0) {
            return false;
        }
        int old = mCurrentIndex;
        mCurrentIndex = -1;
        notifyItemChanged(old);
        return true;
    }

    public IntellectAppointment getSelectItem() {
        if (mCurrentIndex < 0) {
            return null;
        }
        Object item = getItem(mCurrentIndex);
        // A tip row has no item, and a non-IntellectAppointment item also yields null.
        return item instanceof IntellectAppointment ? (IntellectAppointment) item : null;
    }

    public String getSelectedPlaceId() {
        IntellectAppointment item = getSelectItem();
        return item == null ? null : item.getPlaceId();
    }

    /**
     * 位置对应的数据：组 0 的项，或组 1 的项；提示行为 null
     */
    private IIntellect getItem(int position) {
        // With 2 recommended and 3 more rooms, position 3 maps to mMoreList index 1. With 2
        // recommended and no more rooms, position 2 is the tip row and maps to null.
        if (position < mBestList.size()) {
            return mBestList.get(position);
        }
        int index = position - mBestList.size();
        if (index < mMoreList.size()) {
            return mMoreList.get(index);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        int count = mBestList.size();
        if (mHasMore) {
            // An empty group 1 still takes one row for the tip, so 2 recommended rooms and no
            // extra rooms give 3 rows.
            count += mMoreList.isEmpty() ? 1 : mMoreList.size();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        IIntellect item = getItem(position);
        if (item != null) {
            return TYPE_ITEM;
        }
        // Any row without an item is a tip; its type follows mMoreFail.
        return mMoreFail ? TYPE_FAIL : TYPE_EMPTY;
    }

    @Override
    public long getHeaderId(int position) {
        // The tip row sits under the group 1 header because its position is past mBestList.
        return position < mBestList.size() ? HEADER_BEST : HEADER_MORE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_ITEM) {
            return new ItemHolder(inflater.inflate(R.layout.ai_student_activity_appointment_intellect_item, parent, false));
        }
        return new TipHolder(inflater.inflate(R.layout.ai_student_activity_appointment_intellect_item_tip, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemHolder) {
            ItemHolder h = (ItemHolder) holder;
            // Rows of TYPE_ITEM are cast to IntellectAppointment, the type the booking calls put
            // into both lists.
            IntellectAppointment item = (IntellectAppointment) getItem(position);
            h.tv_place.setText(item.getPlace());
            h.tv_time.setText(item.getDuration_());
            h.tv_seat.setText("剩余座位：" + item.getSurplusSeat());
            // The selected row is marked by colour on the place text and by the view's selected
            // state.
            boolean selected = position == mCurrentIndex;
            h.tv_place.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
            h.itemView.setSelected(selected);
        } else if (holder instanceof TipHolder) {
            ((TipHolder) holder).tv.setText(mMoreFail ? "查询考场失败，点击重试" : "该时间段暂无可预约的考场");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new HeaderHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ai_student_activity_appointment_intellect_header, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        HeaderHolder h = (HeaderHolder) holder;
        if (getHeaderId(position) == HEADER_BEST) {
            h.tv_title.setText("智能推荐");
            h.layout_screen.setVisibility(View.GONE);
        } else {
            h.tv_title.setText("更多考场");
            h.layout_screen.setVisibility(View.VISIBLE);
            h.tv_date.setText(mSearchDate.replaceAll("-", "."));
            String duration = mStartTime + "~" + mEndTime;
            // The ▾ marker is added only when more than one time window can be picked.
            h.tv_duration.setText(mSingleDuration ? duration : duration + " ▾");
        }
    }

    public interface OnWindowOpenListener {
        void onDateOpen();

        void onDurationOpen();
    }

    private static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView tv_place;
        final TextView tv_time;
        final TextView tv_seat;

        ItemHolder(View itemView) {
            super(itemView);
            tv_place = itemView.findViewById(R.id.tv_place);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_seat = itemView.findViewById(R.id.tv_seat);
        }
    }

    private static class TipHolder extends RecyclerView.ViewHolder {
        final TextView tv;

        TipHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv);
        }
    }

    private static class HeaderHolder extends RecyclerView.ViewHolder {
        final TextView tv_title;
        final View layout_screen;
        final TextView tv_date;
        final TextView tv_duration;

        HeaderHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            layout_screen = itemView.findViewById(R.id.layout_screen);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_duration = itemView.findViewById(R.id.tv_duration);
        }
    }
}
