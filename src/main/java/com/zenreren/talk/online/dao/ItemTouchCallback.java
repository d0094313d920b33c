/*
 * Lets the user drag items of a RecyclerView to reorder a shared data list, or drag one toward the
 * bottom to delete it. getMovementFlags decides which items may move, onMove shifts the dragged
 * entry through the list by adjacent swaps, and onChildDraw reports delete-zone state to a
 * DragListener. Once mUp has been set by getAnimationDuration, onChildDraw removes the item while
 * it is in the delete zone. clearView and initData reset the listener flags and mUp after every
 * drag. Long-press dragging is off, so a drag starts only when ItemTouchHelper.startDrag is
 * called.
 */
package com.zenreren.talk.online.dao;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.zenreren.visit.image.global.Constant;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 用于拖动Item时实现交换等功能
 */
public class ItemTouchCallback extends ItemTouchHelper.Callback {

    //适配器
    private RecyclerView.Adapter mAdapter;
    //内容的数据列表
    private ArrayList<?> mDataList;
    //拖动控件的回调接口
    private DragListener mDragListener;
    //是否松手
    private boolean mUp;


    public ItemTouchCallback(RecyclerView.Adapter adapter, ArrayList<?> dataList) {
        mAdapter = adapter;
        mDataList = dataList;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        int position = viewHolder.getLayoutPosition();
        // The first and last positions get no drag directions, so they stay pinned; with 5 items
        // only positions 1 to 3 can be picked up.
        if (position != 0 && position != mDataList.size() - 1) {

            int dragFlags = 0;
            // Only a StaggeredGridLayoutManager gets the four directions; any other layout manager
            // leaves dragFlags at 0, which disables dragging. Swipe flags are 0 in both branches.
            if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            }
            return makeMovementFlags(dragFlags, 0);

        } else {

            int dragFlags = 0;
            return makeMovementFlags(dragFlags, 0);

        }

    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {

        // When the target is the first or last slot, or the dragged item sits in the last slot,
        // the list is left untouched and no move is notified, but true is still returned.
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();

        //拉动界面控件和内容控件是否能够进行转换   在此方法中实现

        if (toPosition == 0 || toPosition == mDataList.size() - 1 || mDataList.size() - 1 == fromPosition) {
            //不实现转换
        } else {
            //首先是从前往后的顺序
            if (fromPosition < toPosition) {

                // Moving from 1 to 3 swaps (1,2) and then (2,3), so items 2 and 3 shift up by one
                // and the dragged item lands at 3 with the others' order kept.
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(mDataList, i, i + 1);
                }
                //首先是从后往前的顺序
            } else {

                for (int i = fromPosition; i > toPosition; i--) {

                    Collections.swap(mDataList, i, i - 1);
                }

            }

            // Notified only after the list has been reordered, so the adapter and the list agree
            // on positions.
            mAdapter.notifyItemMoved(fromPosition, toPosition);

        }


        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {


    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        // Rebinds every item once the drag ends, then clears both listener flags and mUp so the
        // next drag starts fresh.
        mAdapter.notifyDataSetChanged();
        initData();
    }

    private void initData() {
        if (mDragListener != null) {
            mDragListener.deleteState(false);
            mDragListener.dragState(false);
        }
        mUp = false;

    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

        // Without a listener the method returns before super.onChildDraw, so the dragged view is
        // not moved on screen.
        if (mDragListener == null) {
            return;
        }

        //删除图片提示
        if (dY >= recyclerView.getHeight() - viewHolder.itemView.getBottom() - 50 * Constant.DP) {
            //根据y值来判断删除
            mDragListener.deleteState(true);


            // The delete zone starts where dY reaches the recycler height minus the item's bottom
            // minus 50 * Constant.DP; with height 1000, bottom 600 and Constant.DP of 3 that is
            // 250. Removal needs this and also mUp.
            if (mUp) {

                //隐藏被拖拽的view
                viewHolder.itemView.setVisibility(View.INVISIBLE);
                // The entry is removed at the holder's adapter position before the adapter is
                // told, and the early return skips the super draw for this frame.
                mDataList.remove(viewHolder.getAdapterPosition());
                mAdapter.notifyItemRemoved(viewHolder.getAdapterPosition());


                initData();
                return;
            }

        } else {

            if (View.INVISIBLE == viewHolder.itemView.getVisibility()) {
                //恢复被拖拽的view
                mDragListener.dragState(false);
            }
            mDragListener.deleteState(false);
        }

        // Clamps dY so the item's top cannot rise above the RecyclerView's top; with a top of 120,
        // a dY of -200 becomes -120.
        if (dY < -viewHolder.itemView.getTop()) {
            dY = -viewHolder.itemView.getTop();
        }

        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {

        if (ItemTouchHelper.ACTION_STATE_DRAG == actionState) {
            if (mDragListener != null) {
                mDragListener.dragState(true);
            }
        }


        super.onSelectedChanged(viewHolder, actionState);

    }

    @Override
    public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {

        // Sets mUp whenever the helper asks for an animation duration, which happens on release,
        // so the next onChildDraw inside the zone deletes the item.
        mUp = true;
        return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
    }


    public void setDragListener(DragListener dragListener) {
        mDragListener = dragListener;
    }

    public interface DragListener {

        void deleteState(boolean delete);

        void dragState(boolean start);

    }
}
