/*
 * Shows one row per entry of quesFromTK.childList, and each row inflates a layout holding an inner
 * vertical RecyclerView with its own child adapter built for that row's index. The last entry gets
 * WrongTutorAdapterChildZw and every earlier entry gets WrongTutorAdapterChildJdt. Both receive
 * the activity, the whole WrongQuesDetail and the position as the child index.
 */
package com.zenreren.znbkxx.testreview.quesWrong.aibkToturFHXZ

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenreren.znbkk.base.base.KBaseRecyclerAdapter
import com.zenreren.znbkk.base.base.KBaseRecyclerViewHolder
import com.zenreren.znbkk.base.networkRequest.entity.WrongQuesDetail
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.quesWrong.aibkTutorJDT.WrongTutorAdapterChildJdt
import com.zenreren.znbkxx.testreview.quesWrong.aibkTutorZW.WrongTutorAdapterChildZw

class WrongTutorAdapterParentFhxz constructor(
    val activity: AppCompatActivity,
    val wrongQuesDetail: WrongQuesDetail
) :
    KBaseRecyclerAdapter() {
    override fun getHolderView(parent: ViewGroup?, viewType: Int): View {
        return LayoutInflater.from(activity).inflate(
            R.layout.aibk_adapter_tutor_parent_view,
            parent,
            false
        )
    }

    override fun onBindViewHolder(holder: KBaseRecyclerViewHolder, position: Int) {
        // Only the final index takes the Zw branch: with three children, positions 0 and 1 bind
        // Jdt adapters and position 2 binds a Zw adapter. Each bind creates a fresh layout manager
        // and adapter, replacing any the inner list already had.
        if (position == wrongQuesDetail.quesFromTK.childList.size - 1) {
            val layoutmanager = LinearLayoutManager(activity)
            layoutmanager.orientation = LinearLayoutManager.VERTICAL
            holder.convertView.findViewById<RecyclerView>(R.id.RvTutorParent).layoutManager = layoutmanager
            val adapterChild = WrongTutorAdapterChildZw(activity, wrongQuesDetail, position)
            holder.convertView.findViewById<RecyclerView>(R.id.RvTutorParent).adapter = adapterChild
        } else {
            val layoutmanager = LinearLayoutManager(activity)
            layoutmanager.orientation = LinearLayoutManager.VERTICAL
            holder.convertView.findViewById<RecyclerView>(R.id.RvTutorParent).layoutManager = layoutmanager
            val adapterChild = WrongTutorAdapterChildJdt(activity, wrongQuesDetail, position)
            holder.convertView.findViewById<RecyclerView>(R.id.RvTutorParent).adapter = adapterChild
        }

    }

    override fun getItemCount(): Int {
        return wrongQuesDetail.quesFromTK.childList.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView reuses a holder
     * only for the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
