/*
 * Drives drag-only reordering and drag-to-delete for an image list inside an ItemTouchHelper.
 * onMove reorders the adapter's list in place. onChildDraw compares the drag offset with a delete
 * zone set through setDelteTvY and setDeleteHeight. After release, getAnimationDuration sets mUp,
 * and a drag that ends in that zone removes the item. State changes go to a DragListener, and
 * clearView and initData reset that listener and mUp after each gesture.
 */
package com.zenreren.onlineTalk.widget;

import android.graphics.Canvas;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.onlineTalk.ui.main.OnlineTalkImageInputAdapter;

import java.util.Collections;
import java.util.List;

public class NewItemTouchCallback extends ItemTouchHelper.Callback{
    private int delteTvY;
    private int deleteHeight;
    private OnlineTalkImageInputAdapter mAdapter;
    /**
     * Taken from the adapter at construction; every reorder and removal below edits this list
     * directly and then notifies mAdapter.
     */
    private List<String> mDataList;
    /**
     * Set when ItemTouchHelper asks for an animation duration, which happens once the dragged item
     * is released; onChildDraw reads it to tell a drop from a drag still in progress.
     */
    private boolean mUp;
    private DragListener mDragListener;

    public NewItemTouchCallback(OnlineTalkImageInputAdapter mAdapter) {
        this.mAdapter = mAdapter;
        this.mDataList = mAdapter.getImageList();
        Log.e("aaaaaaaaaa","图片列表的大小为"+mDataList.size());
    }

    public void setDelteTvY(int delteTvY) {
        this.delteTvY = delteTvY;
    }

    public void setDeleteHeight(int deleteHeight) {
        this.deleteHeight = deleteHeight;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Drags begin only through an explicit startDrag call, never by long press.
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        Log.e("getMovementFlags","被调用。。。");
        // The position one past the last list entry gets no flags, so it can never be dragged.
        if(viewHolder.getLayoutPosition()==mDataList.size()){
            return makeMovementFlags(0,0);
        }

        int dragFlags = 0;
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT |
                    ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            Log.e("dragFlags",dragFlags+"");
        }
        // Swipe flags are zero, so no swipe gesture is tracked and onSwiped stays empty.
        return makeMovementFlags(dragFlags,0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        // A move onto or from the slot past the last entry leaves the list unchanged but still
        // reports success.
        if (toPosition == mDataList.size() || mDataList.size() == fromPosition) {
            return true;
        }
        // Adjacent swaps shift the item one step at a time. Moving 1 to 3 swaps (1,2) then (2,3),
        // so the item lands at 3 and the two entries between move up one.
        if (fromPosition < toPosition) {
            //分别把中间所有的item的位置重新交换
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mDataList, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mDataList, i, i - 1);
            }
        }
        mAdapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        Log.e("aaaaaaaaa","clearView");
        Log.e("aaaaaaaa","clearView时列表大小"+mDataList.size());
        // Rebinds every item once the drag ends, then resets the listener state and mUp.
        mAdapter.notifyDataSetChanged();
        initData();

    }

    public void initData() {
        if (mDragListener != null) {
            mDragListener.deleteState(false);
            mDragListener.dragState(false);


        }
        mUp = false;

    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (mDragListener == null) {
            return;
        }

        int[] location = new int[2];
        recyclerView.getLocationInWindow(location);

        // dY is the downward offset from the item's start, and the zone begins at delteTvY minus
        // the list's window top minus deleteHeight. With delteTvY 2000, a list top of 1500 and a
        // height of 150, a drag of 350 px or more enters it.
        if (dY >= delteTvY - location[1] - deleteHeight) {
            mDragListener.deleteState(true);
            // Inside the zone, a drag still in progress only arms the delete look; the entry is
            // removed only after release.
            if (mUp) {
                mDragListener.deleteNow(viewHolder);
                //如果是拖动松开手指，则删除以下列表中的信息
                viewHolder.itemView.setVisibility(View.INVISIBLE);
                mDataList.remove(viewHolder.getAdapterPosition());
                mAdapter.notifyItemRemoved(viewHolder.getAdapterPosition());
                mDragListener.upDateAnswer();
                initData();
                return;
            }
        } else {
            if (View.INVISIBLE == viewHolder.itemView.getVisibility()) {
                mDragListener.dragState(false);
            }
            mDragListener.deleteState(false);
        }


        // Keeps the item from being drawn above the RecyclerView's top edge: an item whose top is
        // 40 cannot go past a dY of -40.
        if (dY < -viewHolder.itemView.getTop()) {
            dY = -viewHolder.itemView.getTop();
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Reports the start of a drag so the listener can show the delete area.
        if (ItemTouchHelper.ACTION_STATE_DRAG == actionState)//如果是拖拽状态
        {
            if (mDragListener != null)
                mDragListener.dragState(true);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
        mUp = true;
        return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
    }


    public interface DragListener {
        void deleteState(boolean delete);

        void dragState(boolean start);

        void deleteNow(RecyclerView.ViewHolder viewHolder);

        void upDateAnswer();


    }

    public void setDragListener(DragListener mDragListener) {
        this.mDragListener = mDragListener;
    }
}
