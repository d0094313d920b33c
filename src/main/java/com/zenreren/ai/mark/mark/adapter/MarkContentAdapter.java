/*
 * Creates one MarkFragment per ViewPager2 page and passes each its page index. Every page gets an
 * id equal to its page index plus the owning item position times 100. getItemId, containsItem and
 * getFragmentTag all use that formula, so adapters for different item positions give out distinct
 * ids while each has fewer than 100 pages.
 */
package com.zenreren.ai.mark.mark.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.zenreren.ai.mark.mark.fragment.MarkFragment;

// 每个处理单元的ViewPager2的数据适配器
public class MarkContentAdapter extends FragmentStateAdapter {

    private static final long BASE = 100;
    private final int mItemPosition;
    private final int mItemCount;

    /**
     * 构造函数
     *
     * @param fragmentManager 片段管理
     * @param lifecycle       生命周期
     * @param itemPosition    当前项目位置
     * @param itemCount       项目计数
     */
    public MarkContentAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, int itemPosition, int itemCount) {
        super(fragmentManager, lifecycle);
        mItemPosition = itemPosition;
        mItemCount = itemCount;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        MarkFragment fragment = new MarkFragment();
        fragment.setIndex(position);
        return fragment;
    }

    /**
     * For item position 3, page 5 gets id 3 * 100 + 5 = 305.
     */
    @Override
    public long getItemId(int position) {
        return position + mItemPosition * BASE;
    }

    @Override
    public boolean containsItem(long itemId) {
        // Accepts exactly the ids this adapter gives out: item position 3 with 4 pages accepts 300
        // to 303.
        long first = mItemPosition * BASE;
        return itemId >= first && itemId < first + mItemCount;
    }

    @Override
    public int getItemCount() {
        return mItemCount;
    }

    /**
     * Builds the "f" + id tag that ViewPager2's FragmentStateAdapter gives its fragments, so
     * callers can look up one page's fragment.
     */
    public static String getFragmentTag(int itemIndex, int index) {
        return "f" + (index + itemIndex * BASE);
    }

}
