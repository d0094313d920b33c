package com.zenreren.talk.online.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The talk screens use the rounded image of the online Q&A part.
 */
public class RoundImageView extends com.zenreren.onlineTalk.widget.RoundImageView {

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
