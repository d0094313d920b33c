/*
 * Renders one filter category of a shared SiftData as selectable chips. The constructor's type
 * picks the list that supplies both the row count and the labels: 0 for className, 1 for type, 2
 * for state and 3 for layer. Each row is highlighted when its value equals the matching *_search
 * field. A tap writes that row's value into the same field and then notifies the registered
 * listener. SiftData is mutated in place, so any other holder of that object sees the new
 * selection.
 */
package com.zenreren.znbkxx.testreview.examsHomeworkView.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenreren.answer.view.base.XBaseRecyclerAdapter
import com.zenreren.answer.view.base.XBaseRecyclerHolder
import com.zenreren.znbkk.base.utils.ZenrerenMethod
import com.zenreren.znbkxx.testreview.aibkTools.TemporaryDataHelp
import com.zenreren.znbkxx.testreview.databinding.EvAdapterSifiItemBinding
import com.zenreren.znbkxx.testreview.examsHomeworkView.SiftData

/**
 * A type outside 0 to 3 yields zero items, because getItemCount falls through to its else branch.
 */
class SiftItemAdapter(
    val context: Context,
    val type:Int,
    private val siftData:SiftData
    ) : XBaseRecyclerAdapter<EvAdapterSifiItemBinding>(){

    /**
     * The listener may stay null; taps still store the selection but nothing is notified.
     */
    private var clickListener: OnClickListener? = null

    fun setClickListener(listener: OnClickListener?) {
        clickListener = listener
    }
    interface OnClickListener {
        fun onClickRefreshView()
    }

    /**
     * The row is inflated against its parent with attachToRoot false, so the RecyclerView attaches
     * it; a null parent fails at the non-null assertion.
     */
    override fun onBindingView(viewGroup: ViewGroup?): EvAdapterSifiItemBinding {
        return EvAdapterSifiItemBinding.inflate(LayoutInflater.from(viewGroup!!.context), viewGroup, false
        )
    }

    /**
     * The adapter calls no notify method itself, so an earlier selection keeps its highlight until
     * the rows are rebound.
     */
    override fun onBindingData(holder: XBaseRecyclerHolder<EvAdapterSifiItemBinding>, position: Int) {

        when (type) {
            0 -> {
                // Matching is by string equality, so duplicate entries are all highlighted; with
                // className ["A","B","A"] and className_search "A", rows 0 and 2 turn blue.
                if (siftData.className_search == siftData.className[position]) {
                    holder.viewBinding.ShapeBgColor.setBgColor(Color.parseColor("#300099ff"))
                    holder.viewBinding.TvSearchContent.setTextColor(Color.parseColor("#0099ff"))
                } else {
                    holder.viewBinding.ShapeBgColor.setBgColor(Color.parseColor("#e6e6e6"))
                    holder.viewBinding.TvSearchContent.setTextColor(Color.parseColor("#333333"))
                }
                holder.viewBinding.TvSearchContent.text = siftData.className[position]
            }

            1 -> {
                if (siftData.type_search == siftData.type[position]) {
                    holder.viewBinding.ShapeBgColor.setBgColor(Color.parseColor("#300099ff"))
                    holder.viewBinding.TvSearchContent.setTextColor(Color.parseColor("#0099ff"))
                } else {
                    holder.viewBinding.ShapeBgColor.setBgColor(Color.parseColor("#e6e6e6"))
                    holder.viewBinding.TvSearchContent.setTextColor(Color.parseColor("#333333"))
                }
                holder.viewBinding.TvSearchContent.text = siftData.type[position]
                // Show the mark when this type is in the list of unsubmitted types
                var isSubmitType = false
                // The mark is shown only when the initial-type flag is set and the unsubmitted
                // list is non-empty. The scan stops at the first equal entry, so duplicates in
                // that list change nothing.
                if(TemporaryDataHelp.isGetInitType() && TemporaryDataHelp.unSubmitTypeList.isNotEmpty()) {
                    val length=TemporaryDataHelp.unSubmitTypeList.size
                    for (i in 0 until  length){
                        if (siftData.type[position] == TemporaryDataHelp.unSubmitTypeList[i]){
                            isSubmitType = true
                            break
                        }
                    }
                }
                if (isSubmitType){
                    holder.viewBinding.IvUnSubmitMark.visibility=View.VISIBLE
                }else{
                    holder.viewBinding.IvUnSubmitMark.visibility=View.GONE
                }
            }

            2 -> {
                if (siftData.state_search == siftData.state[position]) {
                    holder.viewBinding.ShapeBgColor.setBgColor(Color.parseColor("#300099ff"))
                    holder.viewBinding.TvSearchContent.setTextColor(Color.parseColor("#0099ff"))
                } else {
                    holder.viewBinding.ShapeBgColor.setBgColor(Color.parseColor("#e6e6e6"))
                    holder.viewBinding.TvSearchContent.setTextColor(Color.parseColor("#333333"))
                }
                holder.viewBinding.TvSearchContent.text = siftData.state[position]
            }

            3 -> {
                if (siftData.layer_search == siftData.layer[position]) {
                    holder.viewBinding.ShapeBgColor.setBgColor(Color.parseColor("#300099ff"))
                    holder.viewBinding.TvSearchContent.setTextColor(Color.parseColor("#0099ff"))
                } else {
                    holder.viewBinding.ShapeBgColor.setBgColor(Color.parseColor("#e6e6e6"))
                    holder.viewBinding.TvSearchContent.setTextColor(Color.parseColor("#333333"))
                }

                // Only the third layer entry gets a label chosen by TemporaryDataHelp.getType().
                // Highlighting and the stored selection still use the raw layer[2] value, not the
                // shown text.
                if (position==2){
                    // Only these four getType values replace the label; any other value shows
                    // layer[2] unchanged.
                    if (TemporaryDataHelp.getType()=="H"|| TemporaryDataHelp.getType()=="I"){
                        holder.viewBinding.TvSearchContent.text = "四八级复习"
                    }else if (TemporaryDataHelp.getType()=="F"|| TemporaryDataHelp.getType()=="G"){
                        holder.viewBinding.TvSearchContent.text = "四六级复习"
                    }else{
                        holder.viewBinding.TvSearchContent.text = siftData.layer[position]
                    }
                }else{
                    holder.viewBinding.TvSearchContent.text = siftData.layer[position]
                }

            }
        }

        ZenrerenMethod.addClickScale(holder.viewBinding.RlItem)
        // The lambda captures position at bind time, so a click indexes the list as it stood when
        // the row was bound.
        holder.viewBinding.RlItem.setOnClickListener {
            when (type) {
                0 -> {
                    siftData.className_search = siftData.className[position]
                }

                1 -> {
                    siftData.type_search = siftData.type[position]
                }

                2 -> {
                    siftData.state_search = siftData.state[position]
                }

                3 -> {
                    siftData.layer_search = siftData.layer[position]

                }
            }
            // The listener runs after the field is written, so the host reads the new selection
            // during its refresh.
            clickListener?.onClickRefreshView()
        }
    }



    /**
     * Each count comes from the same list that onBindingData indexes for that type, which keeps
     * every bound position in range.
     */
    override fun getItemCount(): Int {
        return when(type){
            0->{
                siftData.className.size
            }
            1->{
                siftData.type.size
            }
            2->{
                siftData.state.size
            }
            3->{
                siftData.layer.size
            }
            else ->{
                0
            }
        }
    }
}
