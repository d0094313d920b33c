/*
 * Pops up a small bubble beside a tapped view showing two caller-supplied texts and a percentage
 * whose color depends on the mastery level string. The constructor does all the work. It anchors
 * and sizes the bubble, builds a white BubbleLayout with a colored border and pointer, then
 * inflates the content layout and fills it through the private ViewHolder. Nothing is updated
 * after construction, so new values need a new dialog.
 */
package com.zenreren.znbkxx.testreview.teaCognitiveDiagnosisView.dialog

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.zenreren.bubledialog.BubbleDialog
import com.zenreren.bubledialog.BubbleLayout
import com.zenreren.bubledialog.Util
import com.zenreren.znbkk.base.utils.MathUtils
import com.zenreren.znbkxx.testreview.R

class CustomVocabularyDialog(
    context: Context?,
    view: View,
    testRateX: String,
    classScoreX: String,
    classMasteredLevel: String,
    scoreRate:Float
) :
    BubbleDialog(context) {
    private val mViewHolder: ViewHolder

    init {
        setClickedView(view)
        // Width is 140 dp converted to pixels by Util.dpToPx; height wraps the content.
        setLayout(Util.dpToPx(context, 140f), ViewGroup.LayoutParams.WRAP_CONTENT, 0)
        setPosition(Position.BOTTOM)
        setTransParentBackground()
        // Border, pointer length and pointer width are all given in dp and converted the same way,
        // so the bubble scales with screen density.
        val bubbleLayout = BubbleLayout(context)
        bubbleLayout.setBubbleColor(Color.WHITE)
        bubbleLayout.setBubbleBorderSize(Util.dpToPx(context, 1f))
        bubbleLayout.setBubbleBorderColor(Color.parseColor("#0099ff"))
        bubbleLayout.setLookLength(Util.dpToPx(context, 5f))
        bubbleLayout.setLookWidth(Util.dpToPx(context, 7f))
        setBubbleLayout(bubbleLayout)
        val contentV = LayoutInflater.from(context)
            .inflate(R.layout.tt_dialog_layout_zsd_study_infor, null)
        mViewHolder = ViewHolder(contentV)
        addContentView(contentV)
        //为弹窗文字赋值
        mViewHolder.mTvB1.text = testRateX
        mViewHolder.mTvB2.text = classScoreX
        // The rate is scaled by 100, turned into text and passed to MathUtils.roundDown with 0,
        // then "%" is appended; for example, 0.5 becomes the string "50.0" before rounding.
        mViewHolder.mTvB3.text = MathUtils.roundDown((scoreRate * 100).toString(),0)+"%"
        // Only the three level strings listed change the color; any other value leaves the
        // layout's default text color.
        when(classMasteredLevel){
            "一般"-> {
                mViewHolder.mTvB3.setTextColor(Color.parseColor("#00aa00"))
            }
            "较好"->{
                mViewHolder.mTvB3.setTextColor(Color.parseColor("#0099ff"))
            }
            "较差"->{
                mViewHolder.mTvB3.setTextColor(Color.parseColor("#ff6565"))
            }
        }
    }


    /**
     * ViewHolder
     */
    private class ViewHolder internal constructor(rootView: View) {
        var mTvB1: AppCompatTextView
        var mTvB2: AppCompatTextView
        var mTvB3: AppCompatTextView

        init {
            // Looked up once from the inflated content view, before the constructor assigns the
            // texts.
            mTvB1 = rootView.findViewById(R.id.TvB1)
            mTvB2 = rootView.findViewById(R.id.TvB2)
            mTvB3 = rootView.findViewById(R.id.TvB3)
        }
    }
}
