/*
 * Builds one selection group inside a dialog's container: an optional heading from the tag and a
 * three-column grid bound to the group's adapter. Taps move the highlight and the pending position
 * held here. The group's stored index and its change callback are updated only when
 * notifyItemSelect is called, so an uncommitted tap can be dropped.
 */
package com.zenreren.teacher.dialog.status

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zenreren.teacher.R
import com.zenreren.teacher.utils.ToolsUtils

class CustomSelectView<T> constructor(context: Context?, root: ViewGroup, customSelect: CustomSelect<T>) : LinearLayout(context) {
    var currentSelectPosition: Int = 0
    private val recyclerView: RecyclerView
    private val tv_tip: TextView
    var listener: OnItemClickListener
    private val customSelect: CustomSelect<T>


    init {
        val layoutInflater = LayoutInflater.from(context)
        // With attachToRoot true the inflated layout goes into root, and the heading and grid
        // below are also added to root rather than to this LinearLayout.
        layoutInflater.inflate(R.layout.tea_dialog_layout_custom_select_view, root, true)
        tv_tip = TextView(context)
        recyclerView = RecyclerView(context!!)
        tv_tip.setTextColor(Color.parseColor("#333333"))
        tv_tip.textSize = 16F
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        params.topMargin = ToolsUtils.dip2px(context,  20f)
        params.bottomMargin = ToolsUtils.dip2px(context,  10f)
        this.customSelect = customSelect
        if (!TextUtils.isEmpty(customSelect.tag)) {
            root.addView(tv_tip,params)
        }
        root.addView(recyclerView)
        val manager = GridLayoutManager(getContext(), 3)
        // Every item takes one of the three spans, so seven items fill rows of 3, 3 and 1.
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return 1
            }
        }
        tv_tip.text = customSelect.tag
        recyclerView.layoutManager = manager
        recyclerView.adapter = customSelect.adapter
        // setList replaces any items the adapter already holds.
        customSelect.adapter.setList(customSelect.selectData)
        customSelect.adapter.setCurrentSelect1(customSelect.currentSelect)
        currentSelectPosition = customSelect.currentSelect
        listener =  OnItemClickListener { adapter, view, position ->
            currentSelectPosition = position
            customSelect.adapter.setCurrentSelect1(currentSelectPosition)
        }
        customSelect.adapter.setOnItemClickListener(listener)
    }


    fun notifyItemSelect(){
        customSelect.currentSelect = currentSelectPosition
        // currentSelectPosition must index into selectData, so an empty list makes this lookup
        // throw; the view passed is that row's tv_subject and may be null.
        customSelect.itemSelectChange?.onItemSelected(currentSelectPosition, customSelect.selectData[currentSelectPosition],customSelect.adapter.getViewByPosition(currentSelectPosition, R.id.tv_subject))
    }

}
