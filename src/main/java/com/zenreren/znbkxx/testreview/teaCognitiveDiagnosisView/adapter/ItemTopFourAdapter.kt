/*
 * Shows a ranked list of students from one TopFourBean in a RecyclerView. topFlag picks either
 * excellentStudents or focusStudents, and both the item count and every bound row read from that
 * same list. onBindingView inflates a row binding, and onBindingData fills in the rank, the name
 * and two scores.
 */
package com.zenreren.znbkxx.testreview.teaCognitiveDiagnosisView.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.zenreren.znbkk.base.cognitiveBase.BaseRecyclerAdapter
import com.zenreren.znbkk.base.cognitiveBase.BaseRecyclerHolder
import com.zenreren.znbkk.base.cognitiveNet.retrofit.bean.TopFourBean
import com.zenreren.znbkk.base.utils.MathUtils
import com.zenreren.znbkxx.testreview.databinding.TtAdapterItemTopBinding

class ItemTopFourAdapter(
    val context: Context,
    private val topFourBean: TopFourBean,
    private val topFlag: Int
) :
    BaseRecyclerAdapter<TtAdapterItemTopBinding>() {
    override fun onBindingView(viewGroup: ViewGroup?): TtAdapterItemTopBinding {
        // viewGroup is forced non-null. The row is inflated against its parent but not attached,
        // because RecyclerView adds it itself.
        return TtAdapterItemTopBinding.inflate(LayoutInflater.from(viewGroup!!.context), viewGroup, false)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindingData(holder: BaseRecyclerHolder<TtAdapterItemTopBinding>, position: Int) {
        val mRank: String
        val mName: String
        val mCognitiveScore: String
        val mTestScore: String
        // topFlag 1 lists the excellent students, any other value the focus students
        if (topFlag == 1) {
            mRank = topFourBean.excellentStudents[position].rank
            mName = topFourBean.excellentStudents[position].studentName
            mCognitiveScore = topFourBean.excellentStudents[position].personIndex
            mTestScore = topFourBean.excellentStudents[position].personScore
        } else {
            mRank = topFourBean.focusStudents[position].rank
            mName = topFourBean.focusStudents[position].studentName
            mCognitiveScore = topFourBean.focusStudents[position].personIndex
            mTestScore = topFourBean.focusStudents[position].personScore
        }
        holder.viewBinding.TvRank.text = mRank
        holder.viewBinding.TvName.text = mName
        // The cognitive score is shown as given, with 分 appended.
        holder.viewBinding.TvCognitiveScore.text = mCognitiveScore + "分"
        // Only the test score goes through MathUtils.subZeroAndDot before 分 is added.
        holder.viewBinding.TvTestScore.text = MathUtils.subZeroAndDot(mTestScore) + "分"
    }

    /**
     * This must choose the same list as onBindingData. Otherwise a position could index past the
     * end of the list that is read.
     */
    override fun getItemCount(): Int {
        return if (topFlag==1){
            topFourBean.excellentStudents.size
        }else{
            topFourBean.focusStudents.size
        }
    }
}
