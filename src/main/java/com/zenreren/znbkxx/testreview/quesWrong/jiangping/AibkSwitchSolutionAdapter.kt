/*
 * Lists one button per solution in MyHardSolution, labelled with its teacherName, with a single
 * selected button given by selectIndex. A tap moves the selection, redraws all rows, and then
 * reports the tapped position to the listener registered through setSwitchSolutionListener.
 */
package com.zenreren.znbkxx.testreview.quesWrong.jiangping

import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.zenreren.znbkk.base.base.KBaseRecyclerAdapter
import com.zenreren.znbkk.base.base.KBaseRecyclerViewHolder
import com.zenreren.znbkk.base.networkRequest.entity.MyHardSolution
import com.zenreren.znbkxx.testreview.R

class AibkSwitchSolutionAdapter(val activity: AppCompatActivity, val myHardSolution : MyHardSolution,var selectIndex : Int) : KBaseRecyclerAdapter() {
    private var clickListener: OnClickSwitchSolutionListener? = null
    override fun getItemCount(): Int {
        return myHardSolution.size
    }
    override fun getItemViewType(position: Int): Int {
        return position
    }
    override fun getHolderView(parent: ViewGroup, position: Int): View? {
        return LayoutInflater.from(activity).inflate(R.layout.aibk_adapter_item_switch_solution, parent, false)
    }

    override fun onBindViewHolder(holder: KBaseRecyclerViewHolder, position: Int) {
        var btnText = myHardSolution[position].teacherName
        // Names over 10 characters are cut: a 12-character name keeps its first 10 characters plus
        // "...", giving 13, while names of 10 or fewer stay whole.
        if(btnText.length >10){
            btnText = btnText.substring(0,10)+"..."
        }
        holder.convertView.findViewById<DrawableLeftCenterButton>(R.id.BtnSolution).setText(btnText)

        holder.convertView.findViewById<DrawableLeftCenterButton>(R.id.BtnSolution).setSelected(selectIndex == position)
        //点击切换试题内容
        holder.convertView.findViewById<DrawableLeftCenterButton>(R.id.BtnSolution).setOnClickListener {
            selectIndex =  position
            // Rebinding every row recomputes setSelected, so only the tapped button stays
            // selected.
            notifyDataSetChanged()
            // The callback runs 300 ms after the tap on the thread whose looper the Handler took;
            // if no listener has been set by then, the !! throws NullPointerException.
            Handler().postDelayed({ clickListener!!.onSwitchIndex(position)   }, 300)
        }
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    interface OnClickSwitchSolutionListener {
        fun onSwitchIndex(pos: Int)
    }

    fun setSwitchSolutionListener(clickListener: OnClickSwitchSolutionListener) {
        this.clickListener = clickListener
    }

}
