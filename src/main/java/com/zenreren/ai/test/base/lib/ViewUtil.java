package com.zenreren.ai.test.base.lib;

import android.view.View;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * 视图工具
 */
public class ViewUtil {

    /**
     * 去掉 ViewPager2 滑到两端时的拉伸（回弹）效果
     */
    public static void setViewPager2OverScrollModeNever(ViewPager2 viewPager2) {
        if (viewPager2 == null) {
            return;
        }
        View child = viewPager2.getChildAt(0);
        if (child instanceof RecyclerView) {
            child.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    /**
     * 按新旧数据的差异局部刷新列表
     */
    public static void notify(RecyclerView.Adapter<?> adapter, DiffUtil.Callback callback) {
        if (adapter == null || callback == null) {
            return;
        }
        DiffUtil.calculateDiff(callback).dispatchUpdatesTo(adapter);
    }
}
