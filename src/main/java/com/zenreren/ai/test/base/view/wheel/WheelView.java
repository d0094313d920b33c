/*
 * Adds no behaviour of its own: it is a subclass of TosGallery with the same two constructors.
 */
package com.zenreren.ai.test.base.view.wheel;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 滚轮选择器（日期、时间等）
 */
public class WheelView extends TosGallery {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
