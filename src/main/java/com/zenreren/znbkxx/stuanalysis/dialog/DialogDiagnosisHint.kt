/*
 * A dialog fragment that shows one fixed explanation text, picked by an index, with a confirm
 * button that closes it. The type and index are stored in the arguments. onCreateView makes the
 * window background transparent and inflates the layout. onViewCreated centers the window, sets
 * its animation, keeps it open on outside touches and fills in the text. onResume then fixes the
 * window size, and only index 0 reads the type.
 */
package com.zenreren.znbkxx.stuanalysis.dialog

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialogFragment

import com.zenreren.znbkk.base.utils.DensityUtils
import com.zenreren.znbkk.base.utils.HtmlUtils
import com.zenreren.znbkxx.stuanalysis.R

/**
 * 诊断说明提示弹框
 *
 */
class DialogDiagnosisHint() : AppCompatDialogFragment(), View.OnClickListener {
    // The type and index travel in the arguments, so the dialog the framework recreates after
    // rotation or process death, through the no-argument constructor, reads them back.
    constructor(type: String, tagIndex: Int) : this() {
        arguments = Bundle().apply { putString("type", type); putInt("tagIndex", tagIndex) }
    }

    /**
     * requireArguments throws when no arguments were set, and the !! throws when the "type" key is
     * absent.
     */
    val type: String get() = requireArguments().getString("type")!!
    /**
     * getInt gives 0 for a missing key, so a fragment without this key shows the index 0 text.
     */
    val tagIndex: Int get() = requireArguments().getInt("tagIndex")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.let {
            //设置背景透明
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // attachToRoot is false because the fragment adds the view to the dialog itself.
        return inflater.inflate(R.layout.aibk_dialog_diagnosis_hint, container, false)
    }
    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialog?.let {
            //居中显示
            it.window?.setGravity(Gravity.CENTER)
        }
        dialog?.let {
            it.window?.setWindowAnimations(R.style.MyDialogScale)
        }
        dialog?.let {
            it.setCanceledOnTouchOutside(false)//点击dialog之外的区域，dialog不消失
        }

        val tvText = view.findViewById<TextView>(R.id.tv_text)

        // Indexes 0 to 7 each have their own text. Any other value, such as -1 or 8, falls to the
        // else branch.
        tvText.text = when(tagIndex){
            // Only this text depends on type. For example, "B" gives 中考 and any other value, such
            // as "A", gives 高考.
            0 -> {
                // 预估成绩提示
                "基于学生历次试卷作答成绩，结合本地区历年真题卷难度，系统智能预估学生当前参加正式考试的${ if (type == "B") "中考" else "高考" }成绩（误差在10分之内）。"
            }
            // This is the only text that holds a font tag, and it goes through HtmlUtils instead
            // of being set as a plain string.
            1-> {
                //认知积分提示
                HtmlUtils.setText("基于学生历次学习轨迹数据，实时评估各个知识点的认知积分，并以满分<font color='#ff6600'>10000</font>分计，通过与优秀学生对比，转化为标准认知分值。")
            }
            2-> {
                //词汇考点提示
                "词汇答对率：是根据学生的某个知识点类型(常考、次常考、不常考)下的所有词汇知识点的得分率的平均值。\n说明：某个知识点得分率=该知识点学生个人得分/该知识点标准分(不高于100%)"
            }
            3-> {
                //语法考点提示
                "语法答对率：是根据学生的某个知识点类型(常考、次常考、不常考)下的所有语法知识点的得分率的平均值。\n说明：某个知识点得分率=该知识点学生个人得分/该知识点标准分(不高于100%)"
            }
            4 -> {
                //   知识掌握速度 提示
                "知识掌握速度即单位时间内掌握知识点数量，值越大越好。"
            }
            5 -> {
                //   词汇认知情况提示
                "基于学生各词汇历次学习轨迹，实时评估出学生词汇的认知情况。"
            }
            6 -> {
                //   语法认知情况提示
                "基于学生各语法历次学习轨迹，实时评估出学生语法的认知情况。"
            }

            7 -> {
                //   最新生词可以通过滑动卡片切换听说词汇和阅读词汇。 提示
                "最新生词可以通过滑动卡片切换听说词汇和阅读词汇。"
            }

            else -> {
                "您有未读的催交作业消息"
            }
        }

        // Only the confirm view gets this listener, so onClick's empty else branch does nothing
        // for other views.
        view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener(this)
        super.onViewCreated(view, savedInstanceState)
    }

    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()
        // When the dialog or its window is null, lp is null and each safe-call assignment below is
        // skipped.
        var lp = dialog?.window?.attributes
        // The width is 250 dp converted to pixels. Writing lp back to the window below applies the
        // new size.
        lp?.width = DensityUtils.dp2px(context, 250f)  //宽度
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT  //高度
        dialog?.window?.attributes = lp
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_confirm -> {
                dismiss()
            }
            else -> {
            }
        }
    }
}
