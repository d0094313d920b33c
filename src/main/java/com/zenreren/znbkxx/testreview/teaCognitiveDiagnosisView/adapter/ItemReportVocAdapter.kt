/*
 * Shows one of four vocabulary lists from a class report as tappable word cells, with the list
 * chosen by listIndex and the shown length paged by startListSize. onBindingData copies the row's
 * fields from the chosen list, then wires three handlers on one text view: a tap sends the item's
 * id to the listener, a long press opens a detail dialog, and a touch handler sets the pressed
 * colors and closes that dialog when the finger lifts. refreshNewItemCount grows the page and
 * redraws. setClickListener must run before any tap or page growth, since the listener is
 * force-unwrapped there.
 */
package com.zenreren.znbkxx.testreview.teaCognitiveDiagnosisView.adapter

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import com.example.httprequest.retrofit.bean.ClassVocabularyListInfor
import com.zenreren.znbkk.base.cognitiveBase.BaseRecyclerAdapter
import com.zenreren.znbkk.base.cognitiveBase.BaseRecyclerHolder
import com.zenreren.znbkk.base.utils.MathUtils
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.databinding.TtAdapterItemReportVocabularyZsdBinding
import com.zenreren.znbkxx.testreview.teaCognitiveDiagnosisView.dialog.CustomVocabularyDialog

class ItemReportVocAdapter(
    val context: Context,
    private val listIndex: Int,
    private val classVocabularyListInfor: ClassVocabularyListInfor?,
    startListSize: Int,
    ) : BaseRecyclerAdapter<TtAdapterItemReportVocabularyZsdBinding>() {

    /**
     * Number of rows exposed to the RecyclerView, which can be smaller than the real list length;
     * only refreshNewItemCount changes it after construction.
     */
    var startListSize: Int = startListSize

    /**
     * One dialog slot shared by every row, so the touch handler always dismisses the most recently
     * opened dialog, whichever row opened it.
     */
    private var dialog: CustomVocabularyDialog? = null

    private var clickListener: OnClickListener? = null

    override fun onBindingView(viewGroup: ViewGroup?): TtAdapterItemReportVocabularyZsdBinding {
        return TtAdapterItemReportVocabularyZsdBinding.inflate(
            LayoutInflater.from(viewGroup!!.context),
            viewGroup,
            false
        )
    }

    override fun onBindingData(holder: BaseRecyclerHolder<TtAdapterItemReportVocabularyZsdBinding>, position: Int) {
        // These defaults are what a row shows when listIndex is outside 1–4: empty text, an empty
        // id and zero figures.
        var zsdText = ""
        var testRate = 0.0f
        var classScore = 0.0f
        var classMasteredLevel = ""
        var scoreRate = 0.0f
        var uniqueId = ""
        if (listIndex == 1){
            testRate = classVocabularyListInfor!!.vocabRecommendList[position].testRate
            classScore = classVocabularyListInfor.vocabRecommendList[position].classScore
            scoreRate = classVocabularyListInfor.vocabRecommendList[position].scoreRate
            classMasteredLevel = classVocabularyListInfor.vocabRecommendList[position].classMasteredLevel
            zsdText = classVocabularyListInfor.vocabRecommendList[position].zsdString
            uniqueId = classVocabularyListInfor.vocabRecommendList[position].klgUniqueID
        }else if (listIndex == 2){
            testRate = classVocabularyListInfor!!.firstVocabList[position].testRate
            classScore = classVocabularyListInfor.firstVocabList[position].classScore
            scoreRate = classVocabularyListInfor.firstVocabList[position].scoreRate
            classMasteredLevel = classVocabularyListInfor.firstVocabList[position].classMasteredLevel
            zsdText = classVocabularyListInfor.firstVocabList[position].zsdString
            uniqueId = classVocabularyListInfor.firstVocabList[position].klgUniqueID
        }else if (listIndex == 3){
            testRate = classVocabularyListInfor!!.secondVocabList[position].testRate
            classScore = classVocabularyListInfor.secondVocabList[position].classScore
            scoreRate = classVocabularyListInfor.secondVocabList[position].scoreRate
            classMasteredLevel = classVocabularyListInfor.secondVocabList[position].classMasteredLevel
            zsdText = classVocabularyListInfor.secondVocabList[position].zsdString
            uniqueId = classVocabularyListInfor.secondVocabList[position].klgUniqueID
        }else if (listIndex == 4){
            testRate = classVocabularyListInfor!!.thirdVocabList[position].testRate
            classScore = classVocabularyListInfor.thirdVocabList[position].classScore
            scoreRate = classVocabularyListInfor.thirdVocabList[position].scoreRate
            classMasteredLevel = classVocabularyListInfor.thirdVocabList[position].classMasteredLevel
            zsdText = classVocabularyListInfor.thirdVocabList[position].zsdString
            uniqueId = classVocabularyListInfor.thirdVocabList[position].klgUniqueID
        }
        // Every row binds the same three handlers to this one view, so the order of touch, click
        // and long-press events below decides which one acts.
        holder.viewBinding.TvZsd.text = zsdText

        //点击的时候，去学习该知识点
        holder.viewBinding.TvZsd.setOnClickListener {
            clickListener!!.goToStudyZsd(uniqueId)
        }

        //长按详情
        holder.viewBinding.TvZsd.setOnLongClickListener { v ->
            val testRateText = MathUtils.roundDown(testRate.toString(),1)
            val classScoreText = MathUtils.roundDown(classScore.toString(),1)
            // Both rounded strings are force-unwrapped, so a null result from roundDown throws
            // here instead of showing a blank value.
            dialog = CustomVocabularyDialog(context, v, testRateText!!, classScoreText!!, classMasteredLevel, scoreRate)
            // Restores the resting colors when the dialog closes by any path, including outside
            // the touch handler.
            dialog?.setOnDismissListener {
                holder.viewBinding.TvZsd.setBackgroundResource(R.drawable.tt_button_radius_light_gray_2)
                holder.viewBinding.TvZsd.setTextColor(Color.parseColor("#666666"))
            }
            dialog?.show()
            // Returning true consumes the long press, so the tap handler does not also fire on the
            // same release.
            true
        }
        // Runs before the click and long-click handlers and only restyles the view.
        holder.viewBinding.TvZsd.setOnTouchListener { v, event ->
            when(event.action){
                // 按下
                MotionEvent.ACTION_DOWN ->{
                    holder.viewBinding.TvZsd.setBackgroundResource(R.drawable.tt_button_radius_light_blue_2)
                    holder.viewBinding.TvZsd.setTextColor(Color.parseColor("#0099ff"))
                    Log.e("xxxDown","移动"+event.y)
                    Log.e("xxxDown","移动"+event.x)
                }
                // 移动
                MotionEvent.ACTION_MOVE ->{
                    Log.e("xxxMove","移动"+event.y)
                    Log.e("xxxMove","移动"+event.x)
                }
                // 抬起
                MotionEvent.ACTION_UP ->{
                    // Lifting the finger closes the detail dialog, so it stays open only while the
                    // press is held.
                    dialog?.dismiss()
                    holder.viewBinding.TvZsd.setBackgroundResource(R.drawable.tt_button_radius_light_gray_2)
                    holder.viewBinding.TvZsd.setTextColor(Color.parseColor("#666666"))
                    Log.e("xxxUp","移动"+event.y)
                    Log.e("xxxUp","移动"+event.x)
                }
                // 取消
                MotionEvent.ACTION_CANCEL -> {
                    Log.e("xxxCancel","抬起手指")
                    dialog?.dismiss()
                    holder.viewBinding.TvZsd.setBackgroundResource(R.drawable.tt_button_radius_light_gray_2)
                    holder.viewBinding.TvZsd.setTextColor(Color.parseColor("#666666"))
                }
            }
            // Returning false leaves the event unconsumed, so the view's own handling still raises
            // the tap and long-press callbacks above.
            false
        }
    }

    override fun getItemCount(): Int {
        // The item count comes from the page size, not the list length; if startListSize exceeds
        // the chosen list's size, binding past its end throws.
        return startListSize
    }

    fun setClickListener(clickListener: OnClickListener?){
        this.clickListener = clickListener
    }

    interface OnClickListener {
        fun goToStudyZsd(uniqueID:String)
        fun hintLoadMore2()
        fun hintLoadMore3()
        fun hintLoadMore4()
    }

    /**
     * Adds 50 rows for list index 2, 3 or 4, clamping to that list's total and signalling that
     * nothing more is left to load. With a total of 120 and a page of 50, the first call gives 100
     * (120 > 100), and the second gives 120 and calls the hint (120 <= 150). Index 1 and any other
     * value only redraw.
     */
    internal fun refreshNewItemCount(index: Int){
        when(index){
            2 -> {
                if (classVocabularyListInfor!!.firstVocab <= startListSize + 50){
                    startListSize = classVocabularyListInfor.firstVocab
                    clickListener!!.hintLoadMore2()
                }else{
                    startListSize += 50
                }
            }
            3 -> {
                if (classVocabularyListInfor!!.secondVocab <= startListSize + 50){
                    startListSize = classVocabularyListInfor.secondVocab
                    clickListener!!.hintLoadMore3()
                }else{
                    startListSize += 50
                }
            }
            4 -> {
                if (classVocabularyListInfor!!.thirdVocab <= startListSize + 50){
                    startListSize = classVocabularyListInfor.thirdVocab
                    clickListener!!.hintLoadMore4()
                }else{
                    startListSize += 50
                }
            }
        }
        // Redraws all rows, since the count may have grown or been clamped.
        notifyDataSetChanged()
    }
}
