/*
 * Builds permission-explanation dialogs. Each public entry point assembles a list of (name,
 * purpose) pairs and hands it to tipPermission. tipPermission renders the pairs into one styled
 * text block with a footer note and shows it through a Tip dialog. The caller's callback gets true
 * only when the listener reports 1, and false for any other value.
 */
package com.zenreren.ai.test.base.widget

import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import androidx.fragment.app.FragmentManager

object PermissionStatement {

    @JvmStatic
    fun tipBasePermission(action: (Boolean) -> Unit, manager: FragmentManager) {
        val permissions = ArrayList<Pair<String, String>>()
        permissions.add(Pair("存储权限", "用于日志存取、资源的缓存管理"))
        // Notification posting is a runtime permission from API 33, so that entry is listed only
        // from that level upward.
        if (Build.VERSION.SDK_INT >= 33) {
            permissions.add(Pair("通知提醒", "用于信息提示、前台服务提醒"))
        }
        //弹窗
        tipPermission(permissions, action, manager)
    }


    /**
     * 存储权限
     */
    @JvmStatic
    fun tipWritePermission(action: (Boolean) -> Unit, manager: FragmentManager) {
        val permissions = ArrayList<Pair<String, String>>()
        permissions.add(Pair("存储权限", "用于文件的读取和保存"))
        //弹窗
        tipPermission(permissions, action, manager)
    }

    /**
     * 相机权限
     */
    @JvmStatic
    fun tipCameraPermission(action: (Boolean) -> Unit, manager: FragmentManager) {
        val permissions = ArrayList<Pair<String, String>>()
        permissions.add(Pair("相机权限", "用于相机预览及拍照"))
        //弹窗
        tipPermission(permissions, action, manager)
    }



    /**
     * 通用权限弹窗
     */
    @JvmStatic
    fun tipPermission(
        permissions: List<Pair<String, String>>,
        action: (Boolean) -> Unit,
        manager: FragmentManager
    ) {
        val content = SpannableStringBuilder()
        // countSize is the index of the last entry, so the footer is appended once, after the
        // final item. With an empty list it is -1, no index matches and no footer appears.
        val countSize = permissions.size - 1
        permissions.forEachIndexed { index, item ->
            val keyWord = SpannableString("${item.first}:")
            // Only the name and its colon are bold; the purpose text stays plain.
            keyWord.setSpan(StyleSpan(Typeface.BOLD), 0, keyWord.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // append returns the same builder, so description and content are one object and every
            // later append also extends content.
            val description = content.append(keyWord).append(" ").append(item.second)
            if (index != countSize) {
                description.append("\n")
            } else {
                description.append("\n\n")
                // The footer is set apart by a blank line, drawn at 10 (dip units, since the flag
                // is true) and coloured grey.
                val tips = SpannableString("注意：不开启权限，所涉及的功能将不能正常使用")
                tips.setSpan(AbsoluteSizeSpan(10, true), 0, tips.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                tips.setSpan(ForegroundColorSpan(Color.parseColor("#BFBFBF")), 0, tips.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                description.append(tips)
            }
        }
        // Builds and shows the dialog on the given FragmentManager, with a left-aligned message
        // and two buttons.
        Tip.Builder()
            .setTitle("权限申请")
            .setButton("不同意", "同意")
            .setMsgGravity(Gravity.START)
            .setButtonStyle(Tip.ButtonStyle.BLUE_RED)
            .setCancelable(true)
            .setType(Tip.TipType.ASK)
            .setMsg(content)
            .setListener {
                // 1 表示点击了“同意”
                action.invoke(it == 1)
            }
            .pop(manager)
    }
}
