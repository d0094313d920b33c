/*
 * Lists the knowledge points (grammerZsdList) of one grammar entry, which is picked by listIndex
 * from one of four lists in ClassGrammarListInfor: 1 is grammarRecommendList, 2 is
 * firstSubsetGrammerList, 3 is secondSubsetGrammerList and 4 is thirdSubsetGrammerList. itemIndex
 * then picks the entry inside that list. Each row shows the point's name, its test rate, the class
 * score and the score rate as a percent, and the percent is coloured by the class mastery level.
 * Tapping a row passes the point's klgUniqueID to the listener. getItemCount and onBindingData
 * repeat the same listIndex choice, so a new list must be added to both.
 */
package com.zenreren.znbkxx.testreview.teaCognitiveDiagnosisView.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import com.example.httprequest.retrofit.bean.ClassGrammarListInfor
import com.zenreren.znbkk.base.cognitiveBase.BaseRecyclerAdapter
import com.zenreren.znbkk.base.cognitiveBase.BaseRecyclerHolder
import com.zenreren.znbkk.base.utils.MathUtils
import com.zenreren.znbkxx.testreview.databinding.TtAdapterItemReportGrammarChildABinding

/**
 * classGrammarListInfor is nullable but is dereferenced with !! whenever listIndex is 1–4, so it
 * must be non-null then, and itemIndex must be a valid index into the chosen list.
 */
class ItemReportGraChildAdapter(
    val context: Context,
    private val listIndex: Int,
    private val classGrammarListInfor: ClassGrammarListInfor?,
    private val itemIndex: Int
) :
    BaseRecyclerAdapter<TtAdapterItemReportGrammarChildABinding>() {

    /**
     * Null until setClickListener is called, in which case row taps do nothing.
     */
    private var clickListener: OnClickListener? = null

    interface OnClickListener {
        fun goToStudyZsd(uniqueID: String)
    }

    override fun onBindingView(
        viewGroup: ViewGroup?,
    ): TtAdapterItemReportGrammarChildABinding {
        return TtAdapterItemReportGrammarChildABinding.inflate(
            LayoutInflater.from(viewGroup!!.context),
            viewGroup,
            false
        )
    }

    override fun onBindingData(
        holder: BaseRecyclerHolder<TtAdapterItemReportGrammarChildABinding>,
        position: Int
    ) {

        // These defaults are shown as they are when listIndex matches none of the branches below.
        var zsdString = ""
        var testRate = 0f
        var classScore = 0f
        var scoreRate = 0f
        var masteredlevel = ""
        var klgUniqueID = ""

        // Each branch reads the same six fields from the same point; only the source list differs.
        if (listIndex == 1) {

            zsdString = classGrammarListInfor!!.grammarRecommendList[itemIndex].grammerZsdList[position].zsdString
            testRate = classGrammarListInfor!!.grammarRecommendList[itemIndex].grammerZsdList[position].testRate
            classScore = classGrammarListInfor!!.grammarRecommendList[itemIndex].grammerZsdList[position].classScore
            scoreRate = classGrammarListInfor!!.grammarRecommendList[itemIndex].grammerZsdList[position].scoreRate
            masteredlevel =
                classGrammarListInfor!!.grammarRecommendList[itemIndex].grammerZsdList[position].classMasteredLevel

            klgUniqueID =
                classGrammarListInfor!!.grammarRecommendList[itemIndex].grammerZsdList[position].klgUniqueID

        } else if (listIndex == 2) {

            zsdString = classGrammarListInfor!!.firstSubsetGrammerList[itemIndex].grammerZsdList[position].zsdString
            testRate = classGrammarListInfor!!.firstSubsetGrammerList[itemIndex].grammerZsdList[position].testRate
            classScore = classGrammarListInfor!!.firstSubsetGrammerList[itemIndex].grammerZsdList[position].classScore
            scoreRate = classGrammarListInfor!!.firstSubsetGrammerList[itemIndex].grammerZsdList[position].scoreRate
            masteredlevel =
                classGrammarListInfor!!.firstSubsetGrammerList[itemIndex].grammerZsdList[position].classMasteredLevel

            klgUniqueID =
                classGrammarListInfor!!.firstSubsetGrammerList[itemIndex].grammerZsdList[position].klgUniqueID
        } else if (listIndex == 3){
            zsdString = classGrammarListInfor!!.secondSubsetGrammerList[itemIndex].grammerZsdList[position].zsdString
            testRate = classGrammarListInfor!!.secondSubsetGrammerList[itemIndex].grammerZsdList[position].testRate
            classScore = classGrammarListInfor!!.secondSubsetGrammerList[itemIndex].grammerZsdList[position].classScore
            scoreRate = classGrammarListInfor!!.secondSubsetGrammerList[itemIndex].grammerZsdList[position].scoreRate
            masteredlevel =
                classGrammarListInfor!!.secondSubsetGrammerList[itemIndex].grammerZsdList[position].classMasteredLevel

            klgUniqueID =
                classGrammarListInfor!!.secondSubsetGrammerList[itemIndex].grammerZsdList[position].klgUniqueID
        } else if (listIndex == 4){
            zsdString = classGrammarListInfor!!.thirdSubsetGrammerList[itemIndex].grammerZsdList[position].zsdString
            testRate = classGrammarListInfor!!.thirdSubsetGrammerList[itemIndex].grammerZsdList[position].testRate
            classScore = classGrammarListInfor!!.thirdSubsetGrammerList[itemIndex].grammerZsdList[position].classScore
            scoreRate = classGrammarListInfor!!.thirdSubsetGrammerList[itemIndex].grammerZsdList[position].scoreRate
            masteredlevel =
                classGrammarListInfor!!.thirdSubsetGrammerList[itemIndex].grammerZsdList[position].classMasteredLevel
            klgUniqueID =
                classGrammarListInfor!!.thirdSubsetGrammerList[itemIndex].grammerZsdList[position].klgUniqueID
        }

        holder.viewBinding.TvCa1.text = zsdString
        // 保留两位小数
        holder.viewBinding.TvCa2.text =
            MathUtils.roundHalfUp(testRate.toString(), 2)
        // The class score keeps one decimal and gets the 分 suffix.
        holder.viewBinding.TvCa3.text =
            "${MathUtils.roundHalfUp(classScore.toString(), 1)}分"
        // scoreRate is treated as a fraction: 0.756 becomes 75.6 after ×100, then it is rounded to
        // no decimals before % is appended.
        holder.viewBinding.TvCa4.text =
            "${MathUtils.roundHalfUp((scoreRate * 100).toString(), 0)}%"

        // 掌握等级
        when (masteredlevel) {
            "薄弱" -> {
                // Only these three level strings change the colour; any other level leaves TvCa4's
                // text colour untouched.
                holder.viewBinding.TvCa4.setTextColor(Color.parseColor("#ff6565"))
            }

            "较好" -> {
                holder.viewBinding.TvCa4.setTextColor(Color.parseColor("#0099ff"))
            }

            "一般" -> {
                holder.viewBinding.TvCa4.setTextColor(Color.parseColor("#00aa00"))
            }

            else -> {
            }
        }

        // The lambda captures this row's klgUniqueID, which stays the empty default if no
        // listIndex branch matched.
        holder.viewBinding.LayoutItemGrammar.setOnClickListener {
            clickListener?.goToStudyZsd(klgUniqueID)
        }
    }

    override fun getItemCount(): Int {

        if (listIndex == 1) {
            // Counts the points of the same entry that onBindingData indexes, so every position
            // bound there is in range.
            return classGrammarListInfor!!.grammarRecommendList[itemIndex].grammerZsdList.size
        } else if (listIndex == 2) {
            return classGrammarListInfor!!.firstSubsetGrammerList[itemIndex].grammerZsdList.size
        } else if (listIndex == 3){
            return classGrammarListInfor!!.secondSubsetGrammerList[itemIndex].grammerZsdList.size
        } else if (listIndex == 4){
            return classGrammarListInfor!!.thirdSubsetGrammerList[itemIndex].grammerZsdList.size
        } else{
            return -1
        }
    }

    /**
     * May be called with null to stop callbacks.
     */
    fun setClickListener(clickListener: OnClickListener?) {
        this.clickListener = clickListener
    }

}
