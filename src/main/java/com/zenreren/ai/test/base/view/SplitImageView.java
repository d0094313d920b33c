/*
 * Image view whose setPress toggles the pressed state and dims the view while pressed.
 */
package com.zenreren.ai.test.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * SplitLayout 的拖动条：拖动时显示按下状态
 */
public class SplitImageView extends AppCompatImageView {

    public SplitImageView(Context context) {
        super(context);
    }

    public SplitImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPress(boolean press) {
        setPressed(press);
        // Alpha is 0.6 while pressed and fully opaque otherwise.
        setAlpha(press ? 0.6f : 1.0f);
    }
}
