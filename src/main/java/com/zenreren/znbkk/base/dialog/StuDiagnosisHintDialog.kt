/*
 * Shows a centred hint dialog whose message is picked by a numeric tag and closed by its confirm
 * button. The tag and type come from the arguments bundle; onViewCreated chooses the text and
 * wires the button, and onResume sets the window width once the window exists.
 */
package com.zenreren.znbkk.base.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialogFragment

import com.zenreren.znbkk.base.R
import com.zenreren.znbkk.base.utils.DensityUtils
import com.zenreren.znbkk.base.utils.HtmlUtils

class StuDiagnosisHintDialog() : AppCompatDialogFragment(),
    View.OnClickListener {
    // The type and tag travel in the arguments, so the dialog the framework recreates after
    // rotation or process death, through the no-argument constructor, reads them back.
    constructor(type: String, tag: Int) : this() {
        arguments = Bundle().apply { putString("type", type); putInt("tag", tag) }
    }

    /**
     * Both getters read the bundle on each access; requireArguments throws if the dialog was built
     * without arguments, and !! throws if no type was stored.
     */
    val type: String get() = requireArguments().getString("type")!!
    private val tag: Int get() = requireArguments().getInt("tag")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.aibk_dialog_studiagnosis_hint, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialog?.window?.setGravity(Gravity.CENTER)
        dialog?.window?.setWindowAnimations(R.style.MyDialogScale)
        // Outside taps no longer dismiss, which leaves the confirm button as the on-screen exit.
        dialog?.setCanceledOnTouchOutside(false)
        // Tags 0 to 7 map to fixed texts, and any other value gives the homework reminder. Only
        // tag 1 passes through HtmlUtils, because its text carries a font colour tag. Tag 0 checks
        // whether type is "B" to pick which exam it names.
        view.findViewById<TextView>(R.id.tv_text).text = when (tag) {
            1 -> HtmlUtils.setText("基于学生历次学习轨迹数据，实时评估各个知识点的认知积分，并以满分<font color='#ff6600'>10000</font>分计，通过与优秀学生对比，转化为标准认知分值。")
            2 -> "基于学生各种能力的做题正确率及词汇、语法认知情况，大数据分析学生听、说、读、写的能力水平以及每种能力的掌握速度。"
            3 -> "基于学生的做题情况，从认真度及易错题型等角度，统计分析学生的错题错因。"
            4 -> "知识掌握速度即单位时间内掌握知识点数量，值越大越好。"
            5 -> "难题：班级错误率较高的试题（需绑定校内账号）\n知识点未掌握：试题中存在重要知识点未掌握\n粗心大意：试题中重要知识点均已掌握，但又做错了"
            6 -> "基于学生各语法知识点历次学习轨迹，实时评估出学生语法的认知情况。"
            7 -> "最新生词可以通过滑动卡片切换听说词汇和阅读词汇。"
            0 -> "基于学生历次试卷作答成绩，结合本地区历年真题卷难度，系统智能预估学生当前参加正式考试的${if (type == "B") "中考" else "高考"}成绩（误差在10分之内）。"
            else -> "您有未读的催交作业消息"
        }
        view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener(this)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // The width is 250dp converted to pixels and is reapplied on every resume; assigning the
        // attributes back is what updates the window.
        val params = dialog?.window?.attributes
        params?.width = DensityUtils.dp2px(context, 250f)
        params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog?.window?.attributes = params
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_confirm -> dismiss()
        }
    }

}
