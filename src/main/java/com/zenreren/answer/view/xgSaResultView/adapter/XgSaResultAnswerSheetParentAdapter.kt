/*
 * Hosts the answer sheet as a single row that contains a nested grid of
 * XgSaResultAnswerSheetChildAdapter cells over the same CognitiveBean. On bind, the row picks the
 * grid's column count from the first item's sort index and the device type, then attaches a new
 * child adapter. Taps inside the grid are forwarded unchanged to the OnClickParentListener.
 */
package com.zenreren.answer.view.xgSaResultView.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager

import com.zenreren.answer.databinding.EvXgAdapterAnswersheetParentBinding
import com.zenreren.answer.model.bean.CognitiveBean
import com.zenreren.answer.util.DensityUtils
import com.zenreren.answer.view.base.XBaseRecyclerAdapter
import com.zenreren.answer.view.base.XBaseRecyclerHolder

/**
Desc:  答题卡适配器
 */
class XgSaResultAnswerSheetParentAdapter(
    val context: Context,
    val cognitiveBean: CognitiveBean
) : XBaseRecyclerAdapter<EvXgAdapterAnswersheetParentBinding>() {
    /**
     * Must be set before a grid cell is tapped, since the forwarding callback uses !!.
     */
    private var clickParentListener: OnClickParentListener? = null//点击监听

    //创建布局
    override fun onBindingView(viewGroup: ViewGroup?): EvXgAdapterAnswersheetParentBinding {
        return EvXgAdapterAnswersheetParentBinding.inflate(
            LayoutInflater.from(viewGroup!!.context), viewGroup, false
        )
    }

    //关联数据
    override fun onBindingData(holder: XBaseRecyclerHolder<EvXgAdapterAnswersheetParentBinding>, position: Int) {
        // The type info header is hidden on every bind.
        holder.viewBinding.TvTypeInfor.visibility = View.GONE
        // The first item's label sets the layout for the whole grid.
        val sortIndex = cognitiveBean.typeList!![0].quesList!![0].childList!![0].itemList!![0].sortIndex!!
        if (sortIndex.contains("-")) {
            // Hyphenated labels get a single column.
            holder.viewBinding.RvAnswerSheetChild.layoutManager = GridLayoutManager(context, 1)
        } else {
            // Without hyphens, tablets get 10 columns and phones get 7.
            if (DensityUtils.isPad(context)) {
                holder.viewBinding.RvAnswerSheetChild.layoutManager = GridLayoutManager(context, 10)
            } else {
                holder.viewBinding.RvAnswerSheetChild.layoutManager = GridLayoutManager(context, 7)
            }
        }
        // The cast requires the grid's layout params to be LinearLayout.LayoutParams; the
        // horizontal margins are set to 0 dp.
        val llLayoutParams = holder.viewBinding.RvAnswerSheetChild.layoutParams as LinearLayout.LayoutParams
        llLayoutParams.setMargins(
            DensityUtils.dp2px(context, 0f), 0,
            DensityUtils.dp2px(context, 0f), 0
        )
        holder.viewBinding.RvAnswerSheetChild.layoutParams = llLayoutParams
        // A new child adapter is created on each bind and reads the same bean.
        val adapter = XgSaResultAnswerSheetChildAdapter(context, cognitiveBean)//设置子布局
        holder.viewBinding.RvAnswerSheetChild.adapter = adapter
        adapter.setClickChildListener(object : XgSaResultAnswerSheetChildAdapter.OnClickChildListener {
            override fun onClick(index_A: Int, index_B: Int, index_C: Int) {
                // Passes the child's index triple through without changing it.
                clickParentListener!!.onClick(index_A, index_B, index_C)//传递到下一个回调
            }
        })
    }

    //设置选题点击监听
    fun setClickParentListener(clickParentListener: OnClickParentListener?) {
        this.clickParentListener = clickParentListener
    }

    //点击选题
    interface OnClickParentListener {
        fun onClick(index_A: Int, index_B: Int, index_C: Int)
    }

    override fun getItemCount(): Int {
        // Always exactly one row, so the child grid is bound once per data set.
        return 1
    }

}
