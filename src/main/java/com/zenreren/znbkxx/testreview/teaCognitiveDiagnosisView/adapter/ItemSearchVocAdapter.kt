/*
 * Lists vocabulary search results, one row per entry, with the knowledge-point name marked up
 * against the search text and three formatted figures next to it. The row count is the size of the
 * result collection, so a null collection throws as soon as the RecyclerView asks for the count.
 * Tapping a row passes its id to the listener, which must be set beforehand because it is
 * force-unwrapped.
 */
package com.zenreren.znbkxx.testreview.teaCognitiveDiagnosisView.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.example.httprequest.retrofit.bean.ClassSearchVocabListInfor
import com.zenreren.znbkk.base.cognitiveBase.BaseRecyclerAdapter
import com.zenreren.znbkk.base.cognitiveBase.BaseRecyclerHolder
import com.zenreren.znbkk.base.utils.ZenrerenMethod
import com.zenreren.znbkk.base.utils.MathUtils
import com.zenreren.znbkk.base.utils.ToolsUtils
import com.zenreren.znbkxx.testreview.databinding.TtAdapterItemSearchVocabularyZsdBinding

class ItemSearchVocAdapter (
    private val context: Context,
    private val classSearchVocabListInfor: ClassSearchVocabListInfor?,
    private val searchText: String,
): BaseRecyclerAdapter<TtAdapterItemSearchVocabularyZsdBinding>() {
    private var clickListener: OnClickListener? = null

    override fun onBindingView(viewGroup: ViewGroup?): TtAdapterItemSearchVocabularyZsdBinding {
        return TtAdapterItemSearchVocabularyZsdBinding.inflate(
            LayoutInflater.from(viewGroup!!.context),
            viewGroup,
            false
        )
    }

    override fun onBindingData(holder: BaseRecyclerHolder<TtAdapterItemSearchVocabularyZsdBinding>, position: Int) {
        val klgUniqueID = classSearchVocabListInfor!![position].klgUniqueID
        val zsdString = classSearchVocabListInfor[position].zsdString
        val testRate = classSearchVocabListInfor[position].testRate
        val classScore = classSearchVocabListInfor[position].classScore
        val classMasteredLevel = classSearchVocabListInfor[position].classMasteredLevel
        val scoreRate = classSearchVocabListInfor[position].scoreRate

        //监听
        ZenrerenMethod.addClickScale(holder.viewBinding.LlItemView)
        holder.viewBinding.LlItemView.setOnClickListener {
            clickListener!!.goToStudyZsd(klgUniqueID)
        }
        //设置文字，按搜索文本处理知识点名称
        holder.viewBinding.Tv1.text = ToolsUtils.matcherSearchText(context, zsdString, searchText)
        holder.viewBinding.Tv2.text = MathUtils.roundHalfUp(testRate.toString(),2)
        holder.viewBinding.Tv3.text = MathUtils.roundHalfUp(classScore.toString(),1) + "分"
        // scoreRate is stored as a fraction and turned into a whole-number percentage, for example
        // 0.856 becomes 85.6 before rounding with zero decimals and adding "%".
        holder.viewBinding.Tv4.text = MathUtils.roundHalfUp((scoreRate * 100).toString(),0) + "%"
    }

    override fun getItemCount(): Int {
        return classSearchVocabListInfor!!.size
    }

    fun setClickListener(clickListener: OnClickListener?){
        this.clickListener = clickListener
    }

    interface OnClickListener {
        fun goToStudyZsd(uniqueID: String)
    }
}
