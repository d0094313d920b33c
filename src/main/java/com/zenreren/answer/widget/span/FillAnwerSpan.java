/*
 * Adds nothing to MatchAnwerSpan; the constructor passes straight through, so these spans differ
 * only in their class.
 */
package com.zenreren.answer.widget.span;

import android.content.Context;
import android.graphics.Paint;

/**
 * 填空题题干中的作答空与下划线文字
 */
public class FillAnwerSpan extends MatchAnwerSpan {

    public FillAnwerSpan(Context context, Paint paint) {
        super(context, paint);
    }
}
