/*
 * Shows the solutions of myHardSolution in a two-column staggered grid inside a dialog anchored at
 * the bottom at full width, with selectIndex passed to AibkSwitchSolutionAdapter. Picking an entry
 * sends its index to the registered OnClickListener and then dismisses the dialog. The close icon
 * dismisses without a callback, and touches outside the dialog do nothing. setClickListener must
 * be called before a pick, because the callback is dereferenced with !!.
 */
package com.zenreren.znbkxx.testreview.quesWrong.jiangping

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.zenreren.znbkk.base.networkRequest.entity.MyHardSolution
import com.zenreren.znbkk.base.widget.BamImageView
import com.zenreren.znbkxx.testreview.R

/**
 * @describe 切换解法窗口
 */
class DialogSwitchSolution(context: Context?, val activity: AppCompatActivity, val myHardSolution: MyHardSolution, var selectIndex:Int) : Dialog(context!!, R.style.CustomDialog),
    View.OnClickListener {

    private var clickListener:OnClickListener?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aibk_dialog_switch_solution)
        window!!.setGravity(Gravity.BOTTOM)
        //设置窗口弹出动画
        window!!.setWindowAnimations(R.style.MyDialogBottomTranslate) //添加动画
        val params = window!!.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        // Width and height are set only after setContentView, and passing the edited params here
        // applies them to the window.
        onWindowAttributesChanged(params)
        setCanceledOnTouchOutside(false) // 设置点击Dialog外部区域不关闭Dialog
        showListView()
    }

    private fun showListView(){
        findViewById<BamImageView>(R.id.IvCloseDialog).setOnClickListener(this)
        findViewById<RecyclerView>(R.id.RvSwitchSolution).layoutManager=StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // selectIndex is read once, when the dialog first builds its content, so later changes to
        // the field do not reach the adapter.
        val aibkSwitchSolutionAdapter=AibkSwitchSolutionAdapter(activity,myHardSolution,selectIndex)
        aibkSwitchSolutionAdapter.setSwitchSolutionListener(object:AibkSwitchSolutionAdapter.OnClickSwitchSolutionListener{
            override fun onSwitchIndex(pos:Int) {
                // The listener is notified before dismissal, so it runs while the dialog is still
                // showing.
                clickListener!!.onClickWhichSolution(pos)
                this@DialogSwitchSolution.dismiss()
            }
        })
        findViewById<RecyclerView>(R.id.RvSwitchSolution).adapter=aibkSwitchSolutionAdapter
    }

    fun setClickListener(listener: OnClickListener?) {
        clickListener = listener
    }

    interface OnClickListener {
        fun onClickWhichSolution(pos:Int) //返回选择的解法下标
    }

    /**
     * Only the close icon is registered with this handler, so other view ids fall through.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.IvCloseDialog->{
                this@DialogSwitchSolution.dismiss()
            }
        }

    }



}
