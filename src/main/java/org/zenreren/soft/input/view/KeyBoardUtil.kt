/*
 * Static helpers for the answer keyboard. Each one looks up the YsKeyboardView with id ys_keyboard
 * in the given activity and forwards to it, doing nothing or returning false when that view is
 * absent. Opening works only for YsEditText fields and sets the keyboard mode before moving focus.
 * Hiding sets the view GONE and takes focusability away from the focused EditText. The remaining
 * helpers report a fixed height, the keyboard's visibility, and whether the device configuration
 * lets the soft keyboard show.
 */
package org.zenreren.soft.input.view

import android.app.Activity
import android.content.res.Configuration
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import org.zenreren.soft.input.R

/**
 * 答题软件键盘
 */
class KeyBoardUtil {

    companion object {
        /**
         * 获取需要在根布局文件中引入的内容
         */
        @JvmStatic
        fun getContentId() = R.layout.layout_root_with_ys_input

        /**
         * 获取触屏交互的界面内容的id
         */
        @JvmStatic
        fun getAnswerContentId() = R.id.ys_tm_content

        /**
         * 获取键盘高度（px）
         */
        @JvmStatic
        fun getKeyboardHeight(): Int {
            // Computes one dip in pixels from the system display metrics, so the result ignores
            // any per-activity density.
            val density = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                1f,
                Resources.getSystem().displayMetrics
            )
            val heightKeys = 120f
            val heightFunc = 15f
            val heightKeyGap = 10f

            // Converts a sum of 145 dp and truncates it; for example, density 2.0 gives 240 + 30 +
            // 20 = 290 px.
            return (heightKeys * density
                    + heightFunc * density
                    + heightKeyGap * density
                    ).toInt()
        }

        @JvmStatic
        fun setKeyboardMode(editText: EditText, mode: KeyboardMode) {
            if (editText !is YsEditText) return
            editText.setKeyboardMode(mode)
        }

        @JvmStatic
        fun isKeyboardVisible(activity: Activity): Boolean {
            val keyboardView = activity.findViewById<YsKeyboardView>(R.id.ys_keyboard)
            return keyboardView?.visibility == View.VISIBLE
        }

        @JvmStatic
        fun openSoftInput(activity: Activity, editText: EditText) {
            openSoftInput(activity, editText, KeyboardMode.NORMAL)
        }

        @JvmStatic
        fun openSoftInput(activity: Activity, editText: EditText, mode: KeyboardMode) {
            if (editText !is YsEditText) return
            // The mode is set before viewFocus so the keyboard already holds it when focus moves.
            val keyboardView = activity.findViewById<YsKeyboardView>(R.id.ys_keyboard)
            //设置输入模式
            keyboardView?.setKeyboardMode(mode)
            //获取焦点
            keyboardView?.viewFocus(editText)
        }

        @JvmStatic
        fun hideSoftInput(activity: Activity) {
            activity.findViewById<View>(R.id.ys_keyboard)?.run {
                visibility = View.GONE
                // The parent's relayout is posted rather than run inline, so it happens after the
                // current call returns.
                postDelayed(
                    { parent.requestLayout() }, 0
                )
            }

            val focusView = activity.currentFocus
            if (focusView is EditText) {
                // Focus is requested and then focusability is turned off, so the field cannot take
                // focus again until it is made focusable.
                focusView.requestFocus()
                focusView.isFocusable = false
            }
        }

        @JvmStatic
        fun addOnKeyboardStateChangeListener(activity: Activity, listener: OnKeyboardStateChangeListener) {
            val keyboardView = activity.findViewById<YsKeyboardView>(R.id.ys_keyboard)
            keyboardView?.addOnKeyboardStateChangeListener(listener)
        }

        @JvmStatic
        fun removeOnKeyboardStateChangeListener(activity: Activity, listener: OnKeyboardStateChangeListener) {
            val keyboardView = activity.findViewById<YsKeyboardView>(R.id.ys_keyboard)
            keyboardView?.removeOnKeyboardStateChangeListener(listener)
        }

        @JvmStatic
        fun setOnKeyboardOralSateChangeListener(activity: Activity, listener: OnKeyboardOralSateChangeListener) {
            val keyboardView = activity.findViewById<YsKeyboardView>(R.id.ys_keyboard)
            keyboardView?.setOnKeyboardOralSateChangeListener(listener)
        }

        @JvmStatic
        fun canShowKeyboard(resources: Resources): Boolean {
            val configuration = resources.configuration
            // True when the device reports no hardware keys or its hardware keyboard is hidden.
            return configuration.keyboard == Configuration.KEYBOARD_NOKEYS
                    || configuration.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES
        }
    }

}
