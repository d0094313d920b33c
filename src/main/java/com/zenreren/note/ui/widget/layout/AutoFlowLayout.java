/*
 * Exposes the base library's flow layout under the note package, with the three standard view
 * constructors passing straight to it.
 */
package com.zenreren.note.ui.widget.layout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 流式布局(搜索历史)：一行放不下时换行
 */
public class AutoFlowLayout extends zenreren.com.learningbaselib.widget.AutoFlowLayout {

    public AutoFlowLayout(Context context) {
        super(context);
    }

    public AutoFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
