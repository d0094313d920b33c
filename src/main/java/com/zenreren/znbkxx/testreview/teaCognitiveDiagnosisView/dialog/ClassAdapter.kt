/*
 * Shows every name in UserInfoBean.sysCourseNameList as one row and marks the row equal to
 * ExtData.CourseClassName with the Iv icon. When a row is tapped, it reports that row's position
 * through OnClickSwitchListener. The list and the current name are read from those shared objects
 * at bind time, so the adapter keeps no copy of its own data.
 */
package com.zenreren.znbkxx.testreview.teaCognitiveDiagnosisView.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenreren.znbkk.base.cognitiveBase.BaseRecyclerAdapter
import com.zenreren.znbkk.base.cognitiveBase.BaseRecyclerHolder
import com.zenreren.znbkk.base.cognitiveNet.retrofit.appUserInfor.ExtData
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkk.base.utils.ZenrerenMethod
import com.zenreren.znbkxx.testreview.databinding.TtAdapterItemCheckOptionBinding

class ClassAdapter(val context: Context) :
    BaseRecyclerAdapter<TtAdapterItemCheckOptionBinding>() {

    /**
     * Must be set through setSwitchClassListener before any row is tapped, because the click
     * handler dereferences it with !!.
     */
    private var clickListener: OnClickSwitchListener? = null

    override fun onBindingView(parent: ViewGroup?): TtAdapterItemCheckOptionBinding {
        return TtAdapterItemCheckOptionBinding.inflate(
            LayoutInflater.from(parent!!.context),
            parent, false
        )
    }

    override fun onBindingData(
        holder: BaseRecyclerHolder<TtAdapterItemCheckOptionBinding>,
        position: Int
    ) {
        val className = UserInfoBean.sysCourseNameList[position]
        holder.viewBinding.TvOption.text = className
        //设置已使用状态显示
        if(className== ExtData.CourseClassName){
            holder.viewBinding.Iv.visibility = View.VISIBLE
        }else{
            holder.viewBinding.Iv.visibility = View.INVISIBLE
        }
        //添加点击压缩缩小效果
        ZenrerenMethod.addClickScale(holder.viewBinding.RlItemView)
        //班级切换点击事件
        holder.viewBinding.RlItemView.setOnClickListener {
            // position is the index into sysCourseNameList captured at bind time, which the caller
            // uses to pick the class.
            clickListener!!.onCheckIndex(position)
        }
        // The divider is hidden only under the last row; with three names, position 2 hides it and
        // positions 0 and 1 show it.
        if (position==itemCount-1){
            holder.viewBinding.ViewItemDecoration.visibility = View.GONE
        }else{
            holder.viewBinding.ViewItemDecoration.visibility = View.VISIBLE
        }
    }


    override fun getItemCount(): Int {
        // Read live on each call, so a change to the shared list appears only after the adapter is
        // notified.
        return UserInfoBean.sysCourseNameList.size
    }

    interface OnClickSwitchListener {
        fun onCheckIndex(pos: Int)
    }

    fun setSwitchClassListener(clickListener: OnClickSwitchListener) {
        this.clickListener = clickListener
    }
}
