/*
 * Static entry points that wire a single pinyin keyboard into a screen and then forward calls to
 * it. One of the init overloads must run first. It finds the view with id layout_root_pinyin
 * inside the activity or root view, builds PinyinInput from that view, and calls onCreate with the
 * context and lifecycle owner. Later calls go through PinyinInput.instance, and each does nothing
 * while that instance is null. The open and Chinese-input helpers accept any EditText but act only
 * on PinyinEditText.
 */
package org.zenreren.soft.input.pinyin

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.EditText
import androidx.lifecycle.LifecycleOwner
import org.zenreren.soft.input.R
import org.zenreren.soft.input.view.OnKeyboardStateChangeListener

/**
 * 对于全局键盘在应用入口文件进行声明式绑定
 */
class PinyinUtil {
    companion object {
        /**
         * 获取需要在根布局文件中引入的内容
         */
        @JvmStatic
        fun getContentId() = R.layout.layout_root_with_pinyin_input

        /**
         * 获取触屏交互的界面内容的id
         */
        @JvmStatic
        fun getAnswerContentId() = R.id.tm_content

        /**
         * 创建单例键盘
         */
        @JvmStatic
        fun init(activity: Activity, owner: LifecycleOwner) {
            // The owner is a separate argument from the activity, but it must itself be an
            // Activity; otherwise IllegalArgumentException is thrown before any lookup happens.
            if (owner !is Activity) {
                throw IllegalArgumentException("please give me the owner of activity")
            }

            //Root View设置了Keyboard View的id，则需要初始化相关类
            //初始化
            val pinyinRoot: View = activity.findViewById(R.id.layout_root_pinyin) ?: return
            // This line is reached only when the layout holds layout_root_pinyin; without that
            // view, init returns silently and no keyboard is built.
            val keyboard = PinyinInput.newInstance(pinyinRoot)
            keyboard.onCreate(activity as Context, pinyinRoot, owner)
        }

        /**
         * 创建单例键盘
         */
        @JvmStatic
        fun init(rootView: View, owner: LifecycleOwner) {
            if (owner !is Activity) {
                throw IllegalArgumentException("please give me the owner of activity")
            }

            //Root View设置了Keyboard View的id，则需要初始化相关类
            //初始化
            val pinyinRoot: View = rootView.findViewById(R.id.layout_root_pinyin) ?: return
            // These are the same steps as in the Activity overload, except that the context comes
            // from the root view.
            val keyboard = PinyinInput.newInstance(pinyinRoot)
            keyboard.onCreate(rootView.context, pinyinRoot, owner)
        }

        /**
         * 还原初始化单例状况
         */
        @JvmStatic
        fun resetInstance(rootView: View) {
            // Points PinyinInput.key at this root's keyboard view; a root without
            // layout_root_pinyin leaves key unchanged.
            val pinyinRoot: View = rootView.findViewById(R.id.layout_root_pinyin) ?: return
            PinyinInput.key = pinyinRoot
        }

        /**
         * 添加键盘状态改变时的处理
         */
        @JvmStatic
        fun addOnKeyboardStateChangeListener(listener: OnKeyboardStateChangeListener) {
            PinyinInput.instance?.addOnKeyboardStateChangeListener(listener)
        }

        /**
         * 移出键盘状态改变时的处理
         */
        @JvmStatic
        fun removeOnKeyboardStateChangeListener(listener: OnKeyboardStateChangeListener) {
            PinyinInput.instance?.removeOnKeyboardStateChangeListener(listener)
        }

        /**
         * 输入法是否打开
         */
        @JvmStatic
        fun isOpenedSoftInput(): Boolean = PinyinInput.instance?.isVisibility() ?: false

        /**
         * 直接弹出输入法
         */
        @JvmStatic
        fun openSoftInput(editText: EditText) {
            // Non-pinyin fields return here, so no log line is written for them.
            if (editText !is PinyinEditText) return
            LogUtils.record("PinyinUtil openSoftInput")
            //相应EditText焦点
            PinyinInput.instance?.viewFocus(editText)
        }

        /**
         * 隐藏键盘
         */
        @JvmStatic
        fun hideSoftInput() {
            LogUtils.record("PinyinUtil hideSoftInput")
            // With a null instance, only the log line above is written.
            PinyinInput.instance?.close()
        }

        @JvmStatic
        fun setChineseInput(editText: EditText) {
            if (editText !is PinyinEditText) return
            editText.setChineseInput()
        }
    }
}
