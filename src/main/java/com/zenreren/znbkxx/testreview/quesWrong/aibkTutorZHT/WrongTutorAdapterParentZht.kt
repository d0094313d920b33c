/*
 * Shows one row per sub-question of a wrong question and fills each row's nested vertical list
 * with an explanation adapter picked by that sub-question's childAnswerType. The same activity and
 * WrongQuesDetail go down to each child adapter together with the row position, which the child
 * uses as its index into quesFromTK.childList. Item count, view types and ids all come straight
 * from that position, so childList alone sets how many rows there are.
 */
package com.zenreren.znbkxx.testreview.quesWrong.aibkTutorZHT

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
import com.zenreren.znbkxx.testreview.quesWrong.aibkToturXZT.WrongTutorAdapterChildXzt
import com.zenreren.znbkxx.testreview.quesWrong.aibkTutorJDT.WrongTutorAdapterChildJdt
import com.zenreren.znbkxx.testreview.quesWrongTutor.aibkTutorPPT.WrongTutorAdapterChildPpt

class WrongTutorAdapterParentZht(
    val activity: AppCompatActivity,
    val wrongQuesDetail: WrongQuesDetail
) : KBaseRecyclerAdapter() {

    override fun getItemCount(): Int {
        // An empty childList gives an empty list, and the size is read again on each call rather
        // than cached.
        return wrongQuesDetail.quesFromTK.childList.size
    }

    override fun getItemViewType(position: Int): Int {
        // Returning the position gives every row its own view type, so RecyclerView never hands
        // one row's holder to a different row.
        return position
    }

    override fun getHolderView(parent: ViewGroup, position: Int): View {
        return LayoutInflater.from(activity)
            .inflate(R.layout.aibk_adapter_tutor_parent_view, parent, false)
    }

    override fun onBindViewHolder(holder: KBaseRecyclerViewHolder, position: Int) {
        // If an element of childList is not a ChildW, this line throws ClassCastException.
        val childItem = wrongQuesDetail.quesFromTK.childList[position]
        // Values 1, 2, 4 and 32 each pick a child adapter; any other value sets neither a layout
        // manager nor an adapter, so that row's nested list shows nothing.
        when (childItem.childAnswerType) {

            //选择题布局
            1 -> {
                val linearLayoutManager = LinearLayoutManager(activity)
                linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
                holder.convertView.findViewById<RecyclerView>(R.id.RvTutorParent).layoutManager =
                    linearLayoutManager
                // Passing position rather than childItem means the child adapter must look up the
                // same childList entry this row just read.
                val xztAdapter = WrongTutorAdapterChildXzt(activity, wrongQuesDetail, position)
                holder.convertView.findViewById<RecyclerView>(R.id.RvTutorParent).adapter =
                    xztAdapter
            }
            //填空题解答题布局
            2, 4 -> {
                val linearLayoutManager = LinearLayoutManager(activity)
                linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
                holder.convertView.findViewById<RecyclerView>(R.id.RvTutorParent).layoutManager =
                    linearLayoutManager
                val jdtAdapter = WrongTutorAdapterChildJdt(activity, wrongQuesDetail, position)
                holder.convertView.findViewById<RecyclerView>(R.id.RvTutorParent).adapter =
                    jdtAdapter
            }
            32 -> {
                val linearLayoutManager = LinearLayoutManager(activity)
                linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
                holder.convertView.findViewById<RecyclerView>(R.id.RvTutorParent).layoutManager =
                    linearLayoutManager
                val jdtAdapter = WrongTutorAdapterChildPpt(activity, wrongQuesDetail, position)
                holder.convertView.findViewById<RecyclerView>(R.id.RvTutorParent).adapter =
                    jdtAdapter
            }
        }
    }

    override fun getItemId(position: Int): Long {
        // Ids equal the position, so they identify a row only by where it sits, matching the
        // per-position view types.
        return position.toLong()
    }
}
