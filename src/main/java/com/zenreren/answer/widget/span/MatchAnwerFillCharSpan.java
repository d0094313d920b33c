/*
 * Adds nothing to MatchAnwerSpan; its constructor passes straight through, so these spans differ
 * only in their class.
 */
package com.zenreren.answer.widget.span;

import android.content.Context;
import android.graphics.Paint;

/**
 * 匹配题作答空中的学生答案字符
 */
public class MatchAnwerFillCharSpan extends MatchAnwerSpan {

    public MatchAnwerFillCharSpan(Context context, Paint paint) {
        super(context, paint);
    }
}
