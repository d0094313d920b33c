package com.zalnerix.infinitecards;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 层叠卡片容器：子卡片按添加顺序叠放，最后添加的在最上层
 */
public class InfiniteCardView extends FrameLayout {

    public InfiniteCardView(Context context) {
        super(context);
    }

    public InfiniteCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InfiniteCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
