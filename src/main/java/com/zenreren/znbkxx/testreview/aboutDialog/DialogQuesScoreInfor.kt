/*
 * Small hint dialog pinned to the top of the screen, 85dp down and 20dp narrower than the display,
 * showing the score-point text passed to the constructor. Unlike the other dialogs, tapping
 * outside closes it.
 */
package com.zenreren.znbkxx.testreview.aboutDialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Display
import android.view.Gravity
import android.widget.TextView

import com.zenreren.znbkk.base.utils.DensityUtils
import com.zenreren.znbkxx.testreview.R

/**
 * 在试题的正上方显示小弹窗，相关得分点集合等说明
 */
class DialogQuesScoreInfor(context: Context?, val quesScoreInfor: String) :
    Dialog(context!!, R.style.CustomDialog2) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aibk_dialog_question_score_infor)

        window!!.setGravity(Gravity.TOP)
        //设置y轴距离
        val layoutParams = window!!.attributes
        layoutParams.y = DensityUtils.dp2px(context, 85f)

        //设置宽度
        val dm: Display = window!!.windowManager.defaultDisplay
        // For example, if 20dp comes to 40px on a 1080px-wide display, the width becomes 1040px.
        layoutParams.width = dm.width - DensityUtils.dp2px(context, 20f) //设置宽度

        // Writing the edited attributes back is what applies the offset and the width.
        window?.attributes = layoutParams

        window?.setWindowAnimations(R.style.MyDialogScale)
        setCanceledOnTouchOutside(true)

        initView()
    }

    private fun initView() {
        //显示相关内容
        findViewById<TextView>(R.id.TvQuesScoreInfor).text = quesScoreInfor
    }
}
