/*
 * Drag-to-reorder and drag-to-delete for the image list of an ImageAdapter. It works like the
 * older callback, except that a position equal to the list size is the only one that cannot be
 * dragged or swapped. Here the delete zone comes from a delete control whose window Y and height
 * the caller supplies. On deletion, the DragListener gets deleteNow before the entry is removed
 * and upDateAnswer after it. mUp, set in getAnimationDuration, marks the release, and initData
 * clears it together with the listener flags.
 */
package com.zenreren.talk.online.dao;

import android.graphics.Canvas;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.talk.online.adapter.ImageAdapter;

import java.util.ArrayList;
import java.util.Collections;

public class NewItemTouchCallback extends ItemTouchHelper.Callback {

    private ImageAdapter mAdapter;
    private ArrayList<String> mDataList;
    /**
     * A window coordinate; onChildDraw subtracts the RecyclerView's window top from it, so it must
     * be measured the same way.
     */
    private int delteTvY; //删除按钮的Y位置
    private int deleteHeight; //删除按钮的高度
    private DragListener mDragListener;
    private boolean mUp;

    public NewItemTouchCallback(ImageAdapter adapter) {
        this.mAdapter = adapter;
        // The list is read from the adapter once; the swaps and removals below act on this
        // reference.
        mDataList = adapter.getImageList();
        Log.e("aaaaaaaaaa", "图片列表的大小为" + mDataList.size());
    }

    //初始化删除按钮的Y轴
    public void setDelteTvY(int y) {
        delteTvY = y;
    }

    //初始化删除按钮的高度
    public void setDeleteHeight(int height) {
        deleteHeight = height;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        Log.e("getMovementFlags","被调用。。。");

        //当前拖动的图片的位置
        int position = viewHolder.getLayoutPosition();
        // The position one past the last list entry gets no movement flags. Every other item can
        // be dragged in all four directions whenever the layout manager is a LinearLayoutManager,
        // which includes its subclasses.
        if (position == mDataList.size()) {
            return makeMovementFlags(0, 0);
        }

        int dragFlags = 0;
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            Log.e("dragFlags",dragFlags+"");
        }
        return makeMovementFlags(dragFlags, 0);

    }

    /**
     * No reordering happens when either end of the move is the position equal to the list size,
     * yet true is still returned.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {

        //拖拽图片的ViewHolder的位置
        int fromPosition = viewHolder.getAdapterPosition();
        //交换后,该图片的ViewHolder的位置
        int toPosition = target.getAdapterPosition();

        //拉动界面控件和内容控件是否能够进行转换   在此方法中实现
        if (toPosition == mDataList.size() || mDataList.size()==fromPosition) {
            //不实现转换
        } else {
            //首先是从前往后的顺序
            if (fromPosition < toPosition) {
                // Bubbles the dragged path forward by adjacent swaps; moving 0 to 2 swaps (0,1)
                // then (1,2).
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(mDataList, i, i + 1);
                }
                //首先是从后往前的顺序
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(mDataList, i, i - 1);
                }

            }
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

        Log.e("aaaaaaaaa","clearView");
        Log.e("aaaaaaaa","clearView时列表大小"+mDataList.size());

        // After every drop all items are rebound and the drag state is reset.
        mAdapter.notifyDataSetChanged();
        initData();
    }

    /**
     * Public so the host can also reset both listener flags and mUp.
     */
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

        Log.e("onChildDraw","被调用。。。。");

        //获取当前RecyclerView在窗口中的位置
        int[] leacationRecyclerview =new int[2];
        // The threshold is delteTvY minus the RecyclerView's window top minus deleteHeight; with
        // values 1800, 200 and 100 the item is over the control once dY reaches 1500.
        recyclerView.getLocationInWindow(leacationRecyclerview);
        Log.e("aaaaaaaa","Recyclerview的高度"+leacationRecyclerview[1]);

        Log.e("aaaaaaaa","viewHolder.itemView.getBottom()"+viewHolder.itemView.getBottom());

        Log.e("aaaaaaaaa","删除控件的位置"+delteTvY);
        Log.e("aaaaaaaaa","删除控件的高为"+deleteHeight);

        //detY的位置为  （删除控件的位置 - Recyclerview的位置 - 删除控件的高度）

        //删除图片提示
        //第一种情况----即当拖拽到删除控件上面时 --进行提示
        if (dY >= delteTvY - leacationRecyclerview[1] -deleteHeight) {
            //根据y值来判断删除
            mDragListener.deleteState(true);
            // deleteNow receives the holder while its entry is still in the list, before the
            // removal below.
            Log.e("aaaaaaaaaaaa","此时列表大小为"+mDataList.size());
            //第二种情况----即当松手时进行删除
            if (mUp) {
                //删除当前选中的图片
                mDragListener.deleteNow(viewHolder);

                //隐藏被拖拽的view
                viewHolder.itemView.setVisibility(View.INVISIBLE);
                // Removed at the holder's adapter position, then upDateAnswer runs so the listener
                // sees the shortened list.
                mDataList.remove(viewHolder.getAdapterPosition());
                mAdapter.notifyItemRemoved(viewHolder.getAdapterPosition());

                //更新Answer的图片路径列表
                mDragListener.upDateAnswer();

                //初始化数据
                initData();
                return;
            }

        } else {
            //第三种情况----即当拖拽图片到过程中未在删除区域进行提示
            if (View.INVISIBLE == viewHolder.itemView.getVisibility()) {
                //恢复被拖拽的view
                mDragListener.dragState(false);
            }
            //不在删除区域就恢复提示
            mDragListener.deleteState(false);
        }

        // Keeps the dragged item from being drawn above the RecyclerView's top edge.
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

        // Marks the finger as lifted; deletion then waits for an onChildDraw frame inside the
        // delete zone.
        mUp = true;
        return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
    }


    public void setDragListener(DragListener dragListener) {
        mDragListener = dragListener;
    }

    public interface DragListener {

        void deleteState(boolean delete);

        void dragState(boolean start);

        void deleteNow(RecyclerView.ViewHolder viewHolder);

        void upDateAnswer();

    }

}
