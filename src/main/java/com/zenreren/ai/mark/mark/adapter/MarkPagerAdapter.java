/*
 * Builds the pages of one processing unit's ViewPager2. With pack mode 1, each page is a
 * MarkTypeFragment with no arguments. Otherwise each page is a MarkPaperFragment that receives its
 * page position under the "Position" key. Page ids, containsItem and getFragmentTag all offset the
 * position by 10000, so position 0 has id 10000 and tag "f10000".
 */
package com.zenreren.ai.mark.mark.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.zenreren.ai.mark.mark.fragment.MarkPaperFragment;
import com.zenreren.ai.mark.mark.fragment.MarkTypeFragment;

// 每个处理单元的ViewPager2的数据适配器
public class MarkPagerAdapter extends FragmentStateAdapter {

    private static final long BASE = 10000;
    private int mPackBy;           // 以什么分组 0:按试题 1:按板块
    private int mItemCount;        // 一个处理单元的项目数量


    /**
     * 构造函数
     *
     * @param activity  活动
     * @param packBy    分组方式
     * @param itemCount 项目计数
     */
    public MarkPagerAdapter(@NonNull FragmentActivity activity, int packBy, int itemCount) {
        super(activity);
        mPackBy = packBy;
        mItemCount = itemCount;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Mode 1 pages carry no position, so every page of that mode is created the same way.
        if (mPackBy == 1) {
            return new MarkTypeFragment();
        } else {
            MarkPaperFragment fragment = new MarkPaperFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("Position", position);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    @Override
    public int getItemCount() {
        return mItemCount;
    }

    public static String getFragmentTag(int position) {
        return "f" + (position + BASE);
    }

    @Override
    public long getItemId(int position) {
        return position + BASE;
    }

    /**
     * With 3 pages, ids 10000 to 10002 are accepted; any other id lets FragmentStateAdapter drop
     * that fragment's saved state.
     */
    @Override
    public boolean containsItem(long itemId) {
        return itemId >= BASE && itemId < BASE + mItemCount;
    }

}
