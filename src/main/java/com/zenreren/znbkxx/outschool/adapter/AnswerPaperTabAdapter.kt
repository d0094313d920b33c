/*
 * Renders a horizontal strip of paper tabs, one per PaperListBean, where each tab's name color,
 * state icon and connector bars depend on the item's isCurrent flag and state code. convert reads
 * the shared data list to decide which connector bars show. setBigPosition changes animBig on
 * every item and then forces a full rebind, so convert enlarges exactly one tab.
 */
package com.zenreren.znbkxx.outschool.adapter

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenreren.znbkk.base.utils.getResColor
import com.zenreren.znbkk.base.view.BaseDataBindingHolder
import com.zenreren.znbkxx.outschool.R
import com.zenreren.znbkxx.outschool.bean.PaperListBean
import com.zenreren.znbkxx.outschool.databinding.OsItemPaperTabBinding

class AnswerPaperTabAdapter(list:MutableList<PaperListBean>?):BaseQuickAdapter<PaperListBean,
        BaseDataBindingHolder<OsItemPaperTabBinding>>(R.layout.os_item_paper_tab, list) {
    override fun convert(helper: BaseDataBindingHolder<OsItemPaperTabBinding>, item: PaperListBean) {

        helper.dataBinding?.tvPaperName?.text = item.paperName

        // With a single tab both bars show. Otherwise only the last row shows its right bar and
        // every other row hides it, so with 4 items position 3 shows it and positions 0 to 2 hide
        // it.
        if(data.size==1){
            helper.dataBinding?.ivLeftBlue?.visibility=View.VISIBLE
            helper.dataBinding?.ivRightBlue?.visibility=View.VISIBLE
        }else if (helper.layoutPosition==data.size-1){
            helper.dataBinding?.ivRightBlue?.visibility=View.VISIBLE
        }else{
            helper.dataBinding?.ivRightBlue?.visibility=View.GONE
        }



        // For the current paper, states 1, 2 and 3 all get the ongoing icon with a blue name and
        // blue bars.
        if (item.isCurrent){//是当前试卷
            when(item.state){

                1->{
                    helper.dataBinding?.ivStateIcon?.setBackgroundResource(R.mipmap.os_icon_paper_state_ongoing)
                    helper.dataBinding?.tvPaperName?.setTextColor(R.color.os_color_0099ff.getResColor())//设置颜色
                    helper.dataBinding?.ivLeftBlue?.setBackgroundResource(R.drawable.os_shape_rect_0099ff)
                    helper.dataBinding?.ivRightBlue?.setBackgroundResource(R.drawable.os_shape_rect_0099ff)
                }

                2,3->{
                    helper.dataBinding?.ivStateIcon?.setBackgroundResource(R.mipmap.os_icon_paper_state_ongoing)
                    helper.dataBinding?.tvPaperName?.setTextColor(R.color.os_color_0099ff.getResColor())//设置颜色
                    helper.dataBinding?.ivLeftBlue?.setBackgroundResource(R.drawable.os_shape_rect_0099ff)
                    helper.dataBinding?.ivRightBlue?.setBackgroundResource(R.drawable.os_shape_rect_0099ff)

                }


            }
        }else{
            // For other papers, state 1 gets the unlock icon with grey text and bars, while states
            // 2 and 3 get the complete icon in blue.
            when(item.state){

                1->{
                    helper.dataBinding?.ivStateIcon?.setBackgroundResource(R.mipmap.os_icon_paper_state_unlock)
                    helper.dataBinding?.tvPaperName?.setTextColor(R.color.os_color_999999.getResColor())//设置颜色
                    helper.dataBinding?.ivRightBlue?.setBackgroundResource(R.drawable.os_shape_rect_e5e5e5)
                    helper.dataBinding?.ivLeftBlue?.setBackgroundResource(R.drawable.os_shape_rect_e5e5e5)

                }

                2,3->{
                    helper.dataBinding?.ivStateIcon?.setBackgroundResource(R.mipmap.os_icon_paper_state_complete)
                    helper.dataBinding?.tvPaperName?.setTextColor(R.color.os_color_0099ff.getResColor())//设置颜色
                    helper.dataBinding?.ivLeftBlue?.setBackgroundResource(R.drawable.os_shape_rect_0099ff)
                    helper.dataBinding?.ivRightBlue?.setBackgroundResource(R.drawable.os_shape_rect_0099ff)

                }


            }
        }


        // Only setBigPosition sets animBig. The enlarged tab gets 12sp text and a 1.2x icon, and
        // the others are reset to 10sp and 1.0x because holders are reused.
        if (item.animBig){
            helper.dataBinding?.tvPaperName?.textSize=12f

            helper.dataBinding?.ivStateIcon?.scaleX=1.2f
            helper.dataBinding?.ivStateIcon?.scaleY=1.2f
        }else{
            helper.dataBinding?.ivStateIcon?.scaleX=1.0f
            helper.dataBinding?.ivStateIcon?.scaleY=1.0f

            helper.dataBinding?.tvPaperName?.textSize=10f
        }

    }

    /**
     * Flags the item at position and clears the flag on every other item, so position 1 of 3 gives
     * false, true, false, and an out-of-range position enlarges none. notifyDataSetChanged is
     * needed because the flags live in the beans and only a rebind applies them.
     */
    fun setBigPosition(position: Int) {

        data.forEachIndexed { index, salesPickBean ->
            salesPickBean.animBig = index == position

        }
        notifyDataSetChanged()
    }
}
