// Stand-in for CycleViewPager2 (not served): an adapter that puts a copy of the last page before
// the first and a copy of the first after the last, so a CycleViewPager2 can loop.
package com.wangpeiyuan.cycleviewpager2.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class CyclePagerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /** The number of pages without the two copies. */
    public abstract int getRealItemCount();

    /** position is a real index, 0..getRealItemCount() - 1. */
    public abstract void onBindRealViewHolder(@NonNull VH holder, int position);

    @Override
    public final int getItemCount() {
        int realCount = getRealItemCount();
        return realCount > 1 ? realCount + 2 : realCount;
    }

    @Override
    public final void onBindViewHolder(@NonNull VH holder, int position) {
        onBindRealViewHolder(holder, getRealPosition(position));
    }

    /** Maps a pager position (copies included) to the real index it shows. */
    public int getRealPosition(int position) {
        int realCount = getRealItemCount();
        if (realCount <= 1) {
            return 0;
        }
        if (position == 0) {
            return realCount - 1;
        }
        if (position == realCount + 1) {
            return 0;
        }
        return position - 1;
    }
}
