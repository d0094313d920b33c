/*
 * ViewPager that saves no state of its own. onSaveInstanceState runs super but returns null, so
 * the current page and adapter state are not restored when the view is recreated.
 */
package com.zenreren.ai.test.base.view;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * 自定义viewpager防止状态的保存和回复、例如默认的FragmentPagerAdapter存在保存状态的问题
 */
public class NoStateViewPager extends BaseViewPager {

    public NoStateViewPager(Context context) {
        super(context);
    }

    public NoStateViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Nullable
    @Override
    public Parcelable onSaveInstanceState() {
        // Super must still run, because View's dispatch code throws if onSaveInstanceState did not
        // reach View's implementation.
        super.onSaveInstanceState();
        return null;
    }


}
