/*
 * Builds three bottom-anchored picker dialogs: a student list, a class list and a teaching-level
 * list. Each one inflates its binding into a new BaseDialog, shows it with the bottom animation
 * and FILL gravity, and wires the close icon to dismiss. It then attaches a RecyclerView adapter
 * whose row tap is forwarded to the caller's OnClickListener as a position, after which the dialog
 * dismisses itself. The caller receives only the index and must map it back to the same data the
 * adapter shows.
 */
package com.zenreren.znbkxx.testreview.teaCognitiveDiagnosisView.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.example.httprequest.retrofit.bean.ClassStudentInfor
import com.zenreren.znbkk.base.base.BaseDialog
import com.zenreren.znbkk.base.utils.ZenrerenMethod
import com.zenreren.znbkxx.testreview.databinding.TtDialogCheckOptionBinding
import com.zenreren.znbkxx.testreview.databinding.TtDialogCheckStudentBinding

object CustomDialogHelp {

    /**
     * pos is the adapter position of the tapped row, passed through unchanged from the row
     * adapter's own listener.
     */
    interface OnClickListener {
        fun onClickWhichItem(pos: Int)
    }

    fun showStudentListDialog(
        context: Context,
        classStudentInfor: ClassStudentInfor?,
        clickListener: OnClickListener
    ) {
        val dialog = BaseDialog(context)
        val binding = TtDialogCheckStudentBinding.inflate(LayoutInflater.from(context))
        dialog.setContentView(binding.root)
        // Tapping outside is disabled, so the dialog closes only through the close icon or a row
        // pick.
        dialog.animType(BaseDialog.AnimInType.BOTTOM)
            .gravity(Gravity.FILL)
            .canceledOnTouchOutside(false)
            .show()
        //添加点击事件缩小效果
        ZenrerenMethod.addClickScale(binding.IvCloseDialog)
        binding.IvCloseDialog.setOnClickListener { dialog.dismiss() }

        // One span with orientation 1, which is StaggeredGridLayoutManager.VERTICAL, giving a
        // single vertical column of students.
        binding.RvCheckStudent.layoutManager = StaggeredGridLayoutManager(1, 1)
        val adapter = StudentAdapter(context, classStudentInfor)
        adapter.setSwitchSolutionListener(object : StudentAdapter.OnClickSwitchSolutionListener {
            // The caller is notified first and the dialog is dismissed after, so the caller's
            // handler runs while the dialog is still showing.
            override fun onCheckIndex(pos: Int) {
                clickListener.onClickWhichItem(pos)
                dialog.dismiss()
            }
        })
        binding.RvCheckStudent.adapter = adapter
    }


    fun showClassListDialog(context: Context, clickListener: OnClickListener) {
        val dialog = BaseDialog(context)
        val binding = TtDialogCheckOptionBinding.inflate(LayoutInflater.from(context))
        dialog.setContentView(binding.root)
        //设置弹窗出现位置
        dialog.animType(BaseDialog.AnimInType.BOTTOM)
            .gravity(Gravity.FILL)
            .canceledOnTouchOutside(false)
            .show()
        // The class and level dialogs share the TtDialogCheckOptionBinding layout; only this title
        // and the adapter differ between them.
        binding.TvDialogTitle.text = "切换班级"
        //添加点击事件缩小效果
        ZenrerenMethod.addClickScale(binding.IvCloseDialog)
        binding.IvCloseDialog.setOnClickListener { dialog.dismiss() }
        //添加点击事件缩小效果
        ZenrerenMethod.addClickScale(binding.IvCloseDialog)
        binding.IvCloseDialog.setOnClickListener { dialog.dismiss() }
        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.VERTICAL
        binding.RvCheckOption.layoutManager = manager
        // Rows come from UserInfoBean.sysCourseNameList, so the pos handed to the caller indexes
        // that list.
        val adapter = ClassAdapter(context)
        adapter.setSwitchClassListener(object : ClassAdapter.OnClickSwitchListener {
            override fun onCheckIndex(pos: Int) {
                clickListener.onClickWhichItem(pos)
                dialog.dismiss()
            }
        })
        binding.RvCheckOption.adapter = adapter
    }


    fun showStudyLevelListDialog(context: Context, clickListener: OnClickListener) {
        val dialog = BaseDialog(context)
        val binding = TtDialogCheckOptionBinding.inflate(LayoutInflater.from(context))
        dialog.setContentView(binding.root)
        //设置弹窗出现位置
        dialog.animType(BaseDialog.AnimInType.BOTTOM)
            .gravity(Gravity.FILL)
            .canceledOnTouchOutside(false)
            .show()
        binding.TvDialogTitle.text = "切换教学目标"
        //添加点击事件缩小效果
        ZenrerenMethod.addClickScale(binding.IvCloseDialog)
        binding.IvCloseDialog.setOnClickListener { dialog.dismiss() }
        //添加点击事件缩小效果
        ZenrerenMethod.addClickScale(binding.IvCloseDialog)
        binding.IvCloseDialog.setOnClickListener { dialog.dismiss() }
        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.VERTICAL
        binding.RvCheckOption.layoutManager = manager
        // Same flow as the class dialog, with LevelAdapter supplying the rows and the tapped
        // position.
        val adapter = LevelAdapter(context)
        adapter.setSwitchLevelListener(object : LevelAdapter.OnClickSwitchListener {
            override fun onCheckIndex(pos: Int) {
                clickListener.onClickWhichItem(pos)
                dialog.dismiss()
            }
        })
        binding.RvCheckOption.adapter = adapter
    }
}
