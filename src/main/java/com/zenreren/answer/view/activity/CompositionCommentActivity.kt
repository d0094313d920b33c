/*
 * Shows the evaluation of a composition: an overall score dial, a general remark, optional
 * per-category score bars, and a list of sentences whose comment rows open under each sentence.
 * launch stores the data in companion fields and starts the screen. initView reads those fields
 * once through lazy properties, builds the remark and the sentence list, then calls init to fill
 * in the scores. type picks a percentage or a points display, and commentType 1 hides the
 * per-category detail block. Sentence and Comment objects share one adapter model list, and each
 * type binds to its own layout.
 */
package com.zenreren.answer.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.hjq.toast.Toaster
import com.zenreren.answer.R
import com.zenreren.answer.databinding.EvActivityCompositionCommentBinding
import com.zenreren.answer.databinding.EvItemSentenceSubBinding
import com.zenreren.answer.databinding.EvItemSentenceTitleBinding
import com.zenreren.answer.model.bean.Comment
import com.zenreren.answer.model.bean.CompositionComment
import com.zenreren.answer.model.bean.Sentence
import com.zenreren.answer.util.HtmlUtils
import com.zenreren.answer.view.adapter.SentenceListNodeAdapter
import com.zenreren.answer.view.adapter.WrapContentLinearLayoutManager
import com.zenreren.answer.view.base.BaseVMActivity
import java.math.BigDecimal

class CompositionCommentActivity : BaseVMActivity<EvActivityCompositionCommentBinding>() {
    companion object {
        lateinit var data: CompositionComment
        var type: Int = 0
        var commentType = 0
        /**
         * The data is handed over through static fields rather than Intent extras. launch must run
         * before the activity is created; a screen restored without it (a new process) closes.
         */
        fun launch(context: Context, data: CompositionComment, type: Int, commentType: Int) {
            Companion.data = data
            this.commentType = commentType
            this.type = type
            context.startActivity(Intent(context, CompositionCommentActivity::class.java))
        }

        /**
         * initView checks this first, so the screen closes instead of throwing when launch has not
         * run in this process.
         */
        private val hasData get() = ::data.isInitialized
    }

    private var adapter: SentenceListNodeAdapter? = null
    /**
     * Each value is copied from the companion on first read in initView, so a later launch that
     * overwrites the companion fields does not change an already created screen.
     */
    private val data by lazy { Companion.data }
    private val type by lazy { Companion.type }
    private val commentType by lazy { Companion.commentType }
    /**
     * The sentence rows given to the adapter; they are cleared before refilling, so a repeated
     * initView does not duplicate them.
     */
    private val sentences = arrayListOf<Sentence>()

    override fun setLayoutID(): Int {
        return R.layout.ev_activity_composition_comment
    }

    override fun initView() {
        if (!hasData) {
            finish()
            return
        }
        mBinding.rv.layoutManager = WrapContentLinearLayoutManager(this)
        var comment = data.comment
        // A null or empty list counts as 0, and that only decides whether the empty-detail
        // placeholder shows.
        var scoreCatsSize = if (!data.detailComment.scoreCats.isNullOrEmpty()) data.detailComment.scoreCats!!.size else 0
        if (comment.isNullOrEmpty()) {
            mBinding.clEmptyComment.visibility = View.VISIBLE
            val mFontType = Typeface.createFromAsset(assets, "happyZCool.ttf")
            mBinding.tvEmptyComment.typeface = mFontType
        } else {
            mBinding.clEmptyComment.visibility = View.GONE
        }



        // With commentType 1, only the plain remark in tvComment2 is shown and the whole detail
        // block, including its empty placeholder, is hidden.
        if (commentType == 1) {
            mBinding.groupDetail.visibility = View.GONE
            mBinding.clEmptyDetail.visibility = View.GONE
            mBinding.tvComment2.visibility = View.VISIBLE
        } else {
            mBinding.groupDetail.visibility = View.VISIBLE
            if (scoreCatsSize == 0) {
                mBinding.clEmptyDetail.visibility = View.VISIBLE
                val mFontType = Typeface.createFromAsset(assets, "happyZCool.ttf")
                mBinding.tvEmptyDetail.typeface = mFontType
            } else {
                mBinding.clEmptyDetail.visibility = View.GONE
            }
            mBinding.tvComment2.visibility = View.GONE
        }
        if (data == null) {
            Toaster.show("数据异常")
            finish()
        }
        val sb = StringBuilder()
        // Both remark views get the same markup; the visibility settings above decide which one
        // the user sees.
        sb.append("<font color='#ff6600'>【评语】</font>").append(if (comment.isNullOrEmpty()) "暂无" else comment)
        mBinding.tvComment.text = HtmlUtils.setText(sb.toString())
        mBinding.tvComment2.text = HtmlUtils.setText(sb.toString())
        sentences.clear()
        val list = data.detailComment.sentences
        // The index drives the "n." numbering. Only the first sentence starts expanded.
        for ((position, bean) in list.withIndex()) {
            bean.index = position
            bean.itemExpand = position == 0
            // The placeholder is added to the shared data object itself, so every sentence has at
            // least one comment row to open. Reopening the same data adds no second placeholder
            // because the list is no longer empty.
            if (bean.comment!!.isEmpty()) {
                val dto = Comment("暂无点评", "", "great")
                bean.comment!!.add(dto)
            }
        }
        sentences.addAll(list)

        if (sentences.isEmpty()) {
            mBinding.emptyView.visibility = View.VISIBLE
            val mFontType = Typeface.createFromAsset(assets, "happyZCool.ttf")
            mBinding.tvEmpty.typeface = mFontType
        } else {
            mBinding.emptyView.visibility = View.GONE
        }
        mBinding.rv.linear().setup {
            addType<Sentence>(R.layout.ev_item_sentence_title)
            addType<Comment>(R.layout.ev_item_sentence_sub)
            // Tapping a sentence title toggles its expanded flag, puts its comment rows in or takes
            // them out right after its row, and redraws the list.
            onClick(R.id.cl) {
                val s = getModel<Sentence>()
                s.itemExpand = !s.itemExpand
                val rows = models as MutableList<Any?>
                // Collapsing removes exactly comment.size rows after the title, so a sentence's
                // comment list must keep its size between expanding and collapsing.
                if (s.itemExpand) rows.addAll(modelPosition + 1, s.comment!!)
                else rows.subList(modelPosition + 1, modelPosition + 1 + s.comment!!.size).clear()
                notifyDataSetChanged()
            }
            onBind {
                when (itemViewType) {
                    R.layout.ev_item_sentence_title -> {
                        val binding = EvItemSentenceTitleBinding.bind(itemView)
                        val model = getModel<Sentence>()
                        // index is zero-based, so the sentence at index 0 is labelled "1.".
                        binding.tvSentence.text = (model.index + 1).toString() + "." + model.sntOri
                        if (model.itemExpand) {
                            binding.vLine.visibility = View.VISIBLE
                            binding.ivArrow.setImageResource(R.mipmap.ev_icon_arrow_black_up)
                        } else {
                            binding.vLine.visibility = View.GONE
                            binding.ivArrow.setImageResource(R.mipmap.ev_icon_arrow_black_down)
                        }
                    }
                    R.layout.ev_item_sentence_sub -> {
                        val binding = EvItemSentenceSubBinding.bind(itemView)
                        val model = getModel<Comment>()
                        // Any type not listed here gets the same icon as "error".
                        when (model.type) {
                            "warn" -> {
                                binding.ivLogo.setImageResource(R.mipmap.ev_icon_warns)
                            }
                            "error" -> {
                                binding.ivLogo.setImageResource(R.mipmap.ev_icon_wrongs)
                            }
                            "great" -> {
                                binding.ivLogo.setImageResource(R.mipmap.ev_icon_recommended)
                            }
                            "error_trp" -> {
                                binding.ivLogo.setImageResource(R.mipmap.ev_icon_tips)
                            }
                            else -> {
                                binding.ivLogo.setImageResource(R.mipmap.ev_icon_wrongs)
                            }
                        }
                        // Bold spans in the message turn blue, and the category is then bolded.
                        // For example, msg "use <b>which</b>" with cat "grammar" becomes
                        // "<b>[grammar]</b>use <font color="#0099ff">which</font>".
                        val msg = model.msg.replace("<b>", "<font color=\"#0099ff\">").replace("</b>", "</font>")
                        val format = "<b>[${model.cat}]</b>$msg"
                        binding.tvComment.text = HtmlUtils.setText(format)
                    }
                }
            }
        }.models = sentences
        mBinding.sbtnBack.setOnClickListener {
            // Handle the back button event
            finish()
        }
        init()
    }

    fun init() {
        mBinding.tvScore.typeface = Typeface.createFromAsset(assets, "fonts/DIN Condensed Bold.ttf")
        if (type == 0) {
            // Rounding mode 4 is half-up. For example, evalScore 41.5 and fullScore 50 give
            // 100*41.5/50 = 83, shown as "83" with a "%" unit.
            mBinding.tvScore.text = (BigDecimal(100 * data.evalScore / data.fullScore).setScale(0, 4)).stripTrailingZeros().toPlainString()
            mBinding.tvUnit.text = "%"
            mBinding.tvFullSore.text = "得分率"
        } else {
            // The raw score is kept to one decimal with half-up rounding, and trailing zeros are
            // dropped. For example, 18.25 shows as "18.3" and 18.0 shows as "18".
            mBinding.tvScore.text = (BigDecimal(data.evalScore).setScale(1, 4)).stripTrailingZeros().toPlainString()
            mBinding.tvUnit.text = "分"
            mBinding.tvFullSore.text = "满分:${data.fullScore.toInt()}分"

        }
        // The dial always takes a percentage, whatever type is; with the numbers above it gets
        // 83f.
        mBinding.cb.setPercentData(100 * data.evalScore.toFloat() / data.fullScore.toFloat(), "%", DecelerateInterpolator())
        var scoreCats = data.detailComment.scoreCats
        // With no categories, the bars and their labels keep their layout defaults, while initView
        // has already shown the empty-detail placeholder.
        if (scoreCats.isNullOrEmpty()) return
        // The bars truncate while the text rounds. For example, a scoreRate of 0.756 sets the bar
        // to 75 but the label below reads "76".
        mBinding.pbVocab.progress = (100 * data.detailComment.scoreCats?.get(0)?.scoreRate!!).toInt()
        mBinding.pbSentence.progress = (100 * data.detailComment.scoreCats?.get(1)?.scoreRate!!).toInt()
        mBinding.pbSections.progress = (100 * data.detailComment.scoreCats?.get(2)?.scoreRate!!).toInt()
        mBinding.pbAbout.progress = (100 * data.detailComment.scoreCats?.get(3)?.scoreRate!!).toInt()
        mBinding.tvScoreVocab.typeface = Typeface.createFromAsset(assets, "fonts/DIN Condensed Bold.ttf")
        mBinding.tvScoreSentence.typeface = Typeface.createFromAsset(assets, "fonts/DIN Condensed Bold.ttf")
        mBinding.tvScoreSections.typeface = Typeface.createFromAsset(assets, "fonts/DIN Condensed Bold.ttf")
        mBinding.tvScoreAbout.typeface = Typeface.createFromAsset(assets, "fonts/DIN Condensed Bold.ttf")
        mBinding.tvScoreVocab.text = (BigDecimal(100 * data.detailComment.scoreCats?.get(0)?.scoreRate!!).setScale(0, 4)).toString()
        mBinding.tvScoreSentence.text = (BigDecimal(100 * data.detailComment.scoreCats?.get(1)?.scoreRate!!).setScale(0, 4)).toString()
        mBinding.tvScoreSections.text = (BigDecimal(100 * data.detailComment.scoreCats?.get(2)?.scoreRate!!).setScale(0, 4)).toString()
        mBinding.tvScoreAbout.text = (BigDecimal(100 * data.detailComment.scoreCats?.get(3)?.scoreRate!!).setScale(0, 4)).toString()

        // Categories map to the four rows by position only: the first list entry fills the vocab
        // row, the second the sentence row, the third the sections row and the fourth the about
        // row.
        mBinding.tvVocab.text = data.detailComment.scoreCats?.get(0)?.name
        mBinding.tvSentence.text = data.detailComment.scoreCats?.get(1)?.name
        mBinding.tvSections.text = data.detailComment.scoreCats?.get(2)?.name
        mBinding.tvAbout.text = data.detailComment.scoreCats?.get(3)?.name
    }
}
