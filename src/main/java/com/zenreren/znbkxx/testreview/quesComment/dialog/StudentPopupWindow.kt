/*
 * A wrap-content popup built from pop_check_score_student; the caller fills its list and chooses
 * where to show it.
 */
package com.zenreren.znbkxx.testreview.quesComment.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import com.zenreren.znbkxx.testreview.R

/**
 * 点击成绩分布柱子后弹出的学生名单，名单放在 rv_student 中
 */
class StudentPopupWindow(context: Context) : PopupWindow(
    LayoutInflater.from(context).inflate(R.layout.pop_check_score_student, null),
    ViewGroup.LayoutParams.WRAP_CONTENT,
    ViewGroup.LayoutParams.WRAP_CONTENT
) {
    /**
     * The background drawable is set together with outside-touchable and focusable, so a touch
     * outside the popup or the back key dismisses it.
     */
    init {
        isOutsideTouchable = true
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(Color.WHITE))
    }
}
