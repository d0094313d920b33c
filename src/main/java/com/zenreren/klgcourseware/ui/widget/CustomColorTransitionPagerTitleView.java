/*
 * Pager tab title that keeps the library's colour transition and makes the selected tab bold. Each
 * override calls super first and then sets the typeface, so the colour handling runs unchanged:
 * selection switches to DEFAULT_BOLD and deselection goes back to DEFAULT.
 */
package com.zenreren.klgcourseware.ui.widget;

import android.content.Context;
import android.graphics.Typeface;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 训练模式的标签：颜色随滑动渐变，选中项加粗
 */
public class CustomColorTransitionPagerTitleView extends ColorTransitionPagerTitleView {

    public CustomColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTypeface(Typeface.DEFAULT);
    }
}
