/*
 * Shows each name from quesZsdNameArray as a toggleable tag and marks it selected (1) when the
 * same name appears in the bean's importKlgList or mainKlgList, merged in that order, and
 * otherwise unselected (0). Tapping a tag flips its state and redraws every row. Afterwards the
 * caller reads getQuesZsdStateArray for the current states and saveZsdFlag to learn whether any
 * state differs from the one computed at construction.
 */
package com.zenreren.znbkxx.testreview.homeworkreview.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import com.zenreren.answer.util.FastClickUtils
import com.zenreren.answer.view.base.XBaseRecyclerAdapter
import com.zenreren.answer.view.base.XBaseRecyclerHolder
import com.zenreren.znbkk.base.networkRequest.entity.KlgWeakItem
import com.zenreren.znbkk.base.networkRequest.entity.WeakZsdBean
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.databinding.AdapterItemWeakZsdBinding

class ItemTeaQuesZsdAdapter(
    val context: Context,
    private val quesZsdNameArray: ArrayList<String>,
    private val weakZsdBean: WeakZsdBean
) :
    XBaseRecyclerAdapter<AdapterItemWeakZsdBinding>() {

    /**
     * Current state per name, indexed like quesZsdNameArray: 1 selected, 0 not; clicks change it
     * in place.
     */
    private val arrayState = ArrayList<Int>()
    /**
     * Snapshot of the states built in init; nothing changes it afterwards, so saveZsdFlag can
     * compare against it.
     */
    private val arrayStatePrimitive = ArrayList<Int>()

    private var newKlgWeakList: ArrayList<KlgWeakItem>

    //数据处理
    init {
        val weakKlgSize = weakZsdBean.importKlgList.size
        val mainKlgSize = weakZsdBean.mainKlgList.size
        newKlgWeakList = ArrayList<KlgWeakItem>(weakKlgSize + mainKlgSize)

        //合并两个list
        for (i in 0 until weakKlgSize) {
            newKlgWeakList.add(weakZsdBean.importKlgList[i])
        }
        for (i in 0 until mainKlgSize) {
            newKlgWeakList.add(weakZsdBean.mainKlgList[i])
        }

        val mQuesZsdNameArraySize = quesZsdNameArray.size
        //记录每个知识点是否已在弱项列表中
        for (i in 0 until mQuesZsdNameArraySize) {

            val name = quesZsdNameArray[i]
            var isHave = false
            val weakKlgListSize = newKlgWeakList.size
            // Linear scan of the merged list for each name, so init costs names times weak items;
            // the first match is enough to stop.
            for (y in 0 until weakKlgListSize) {
                if (name == newKlgWeakList[y].zsdName) {
                    //说明有
                    isHave = true
                    break
                }
            }

            //判断是否有
            if (isHave) {
                arrayState.add(1)//代表已加入
                arrayStatePrimitive.add(1)
            } else {
                arrayState.add(0)//代表没有选中
                arrayStatePrimitive.add(0)
            }
        }
    }

    override fun onBindingView(viewGroup: ViewGroup?): AdapterItemWeakZsdBinding {
        return AdapterItemWeakZsdBinding.inflate(
            LayoutInflater.from(viewGroup!!.context),
            viewGroup,
            false
        )
    }

    override fun onBindingData(
        holder: XBaseRecyclerHolder<AdapterItemWeakZsdBinding>,
        position: Int
    ) {
        val klgName = quesZsdNameArray[position]
        holder.viewBinding.TvZsd.text = klgName
        //0 没有选中
        //1 选中
        if (arrayState[position] != 1) {
            holder.viewBinding.TvZsd.setTextColor(Color.parseColor("#0099ff"))
            holder.viewBinding.TvZsd.setBackgroundResource(R.drawable.view_item_blue_box_radius_4)
        } else {
            holder.viewBinding.TvZsd.setTextColor(Color.parseColor("#ffffff"))
            holder.viewBinding.TvZsd.setBackgroundResource(R.drawable.view_item_blue_radius_4)
        }

        //点击修改数据
        FastClickUtils.addClickAlpha(holder.viewBinding.TvZsd)
        holder.viewBinding.TvZsd.setOnClickListener {
            // Uses the position captured when this row was bound; for example a state of 1 becomes
            // 0 and 0 becomes 1.
            if (arrayState[position] != 0) {
                arrayState[position] = 0
            } else {
                arrayState[position] = 1
            }
            // Rebinds all rows, so the tapped tag redraws with the style for its new state.
            notifyDataSetChanged()
        }

    }

    override fun getItemCount(): Int {
        return quesZsdNameArray.size
    }

    /**
     * 获取返回结果
     */
    fun getQuesZsdStateArray(): ArrayList<Int> {
        // Returns the internal list itself, so later taps also change what the caller holds.
        return arrayState
    }

    /**
     * 判断是否有改变
     * true代表有改变
     */
    fun saveZsdFlag(): Boolean {
        var flag = false
        // For example, initial [1,0] against current [1,1] differs at index 1 and returns true;
        // with no names the loop is skipped and the result is false.
        for (i in 0 until arrayStatePrimitive.size) {
            if (arrayStatePrimitive[i] != arrayState[i]) {
                //代表有改变
                flag = true
                break
            }
        }
        return flag
    }
}
