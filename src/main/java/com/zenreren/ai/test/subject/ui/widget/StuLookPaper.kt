/*
 * Loads a paper through two chained requests and then shows it in a dialog that slides up from the
 * bottom, whose content comes from a callback the caller supplies. showPaper first pops a loading
 * tip and requests the paper structure, then parses it into XPaper. It then requests the standard
 * answers, formats the paper info and rewrites its audio paths. Finally it finds the position of
 * quesId within the kind at typeIndex. On the UI thread it creates the dialog, fills its fields
 * before show and hides the tip. initView hands those fields to mShow so the caller can fill the
 * layout_tm container, and dismissing the dialog forwards to the caller's onDismiss.
 */
package com.zenreren.ai.test.subject.ui.widget

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.TranslateAnimation
import androidx.fragment.app.FragmentManager
import com.zenreren.ai.test.base.base.BaseDialog
import com.zenreren.ai.test.base.lib.Constant
import com.zenreren.ai.test.base.lib.Global
import com.zenreren.ai.test.base.lib.JsonUtil
import com.zenreren.ai.test.base.net.BaseCall
import com.zenreren.ai.test.base.net.OnResultCallback
import com.zenreren.ai.test.base.widget.TimeSelect
import com.zenreren.ai.test.base.widget.TipLoading
import com.zenreren.ai.test.question.call.GetPaperStandAnswer
import com.zenreren.ai.test.question.call.GetPaperStructMobilePhonePre
import com.zenreren.ai.test.question.model.bean.XPaper
import com.zenreren.ai.test.question.util.PaperFormat
import com.zenreren.ai.test.subject.R
import com.zenreren.ai.test.subject.call.SrcUtil
import com.zenreren.answer.model.bean.Type

class StuLookPaper : BaseDialog() {
    /**
     * These are set only by showPaper. A StuLookPaper made any other way, including one the
     * FragmentManager recreates from saved state, leaves them unset; BaseDialog dismisses such a
     * one before initView, and onDismiss then skips mDismiss.
     */
    private lateinit var mShow: (manager: FragmentManager, newQuesIndex: Int, kindList: List<Type>, layoutId: Int) -> Unit
    private lateinit var mDismiss: () -> Unit
    /**
     * A value of 0 or less keeps the layout's own height. A positive value replaces the touch
     * view's height in onViewCreated.
     */
    private var mHeight = 0
    /**
     * Position of quesId inside the quesList of the chosen kind. It stays 0 when nothing matches.
     */
    private var mNewQuesIndex = 0
    private lateinit var mKindList: List<Type>
    override fun getLayoutId(): Int {
        return R.layout.ai_subject_dialog_look_paper
    }

    override fun getTouchViewId(): Int {
        return R.id.layout_content
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // For example, height 600 sets the layout_content view to 600 px, while a height of 0
        // leaves the XML height unchanged.
        if (mTouchView != null && mHeight > 0) {
            val params = mTouchView.layoutParams
            params.height = mHeight
            mTouchView.layoutParams = params
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (mTouchView == null) {
            return
        }
        // Y runs from 1.0 to 0.0 of the view's own height, so the content slides up from one full
        // height below to its resting place. fillAfter keeps it in that final position.
        val animation = TranslateAnimation(
            TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
            TranslateAnimation.RELATIVE_TO_SELF, 1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f
        )
        animation.interpolator = AccelerateDecelerateInterpolator()
        animation.duration = 400
        animation.fillAfter = true
        mTouchView.startAnimation(animation)
    }

    override fun initView() {
        // The child fragment manager is passed so that whatever mShow adds into layout_tm is
        // nested inside this dialog.
        mShow.invoke(childFragmentManager, mNewQuesIndex, mKindList, R.id.layout_tm)
    }

    override fun setListener() {
        findViewById<View>(R.id.tv_ensure).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // dismissAllowingStateLoss does not throw when the host's state has already been saved.
        dismissAllowingStateLoss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (::mDismiss.isInitialized) mDismiss()
    }

    companion object {
        /**
         * show adds the dialog under this tag. The string comes from TimeSelect's class name, so
         * any lookup by tag must use that same string.
         */
        private val TAG = TimeSelect::class.java.name

        @JvmStatic
        fun showPaper(
            height: Int,
            manager: FragmentManager,
            token: String,
            examId: String,
            paperId: String,
            stuId: String,
            paperUrl: String,
            typeIndex: Int,
            quesId: String,
            onShow: (FragmentManager, Int, List<Type>, Int) -> Unit,
            onDismiss: () -> Unit
        ) {
            // Every outcome below ends with tip.hide() on the UI thread. The one exception is an
            // exception thrown in the success path.
            val tip = TipLoading.Builder().pop(manager)
            val get = GetPaperStructMobilePhonePre()
            get.setCallback(object : OnResultCallback<String, String> {
                override fun onSuccess(result: String, extra: Any?) {
                    val xPaper = JsonUtil.parseJson(result, XPaper::class.java)
                    if (xPaper == null) {
                        BaseCall.deleteRequestCache()
                        // This calls the outer callback's own onFailure, which hides the tip. The
                        // dialog is never shown.
                        Global.runOnUiThread { onFailure("json error") }
                        return
                    }
                    val ans = GetPaperStandAnswer(xPaper)
                    ans.setCallback(object : OnResultCallback<Void?, String> {
                        override fun onSuccess(res: Void?, extra: Any?) {
                            val paperInfo = PaperFormat.formatPaperInfo(xPaper, false, true, true)
                            if (paperInfo == null) {
                                BaseCall.deleteRequestCache()
                                // This calls the inner onFailure, which clears the request cache
                                // again and hides the tip on the UI thread.
                                onFailure("formatPaper error")
                                return
                            }
                            //重置音频的路径
                            val baseDir = SrcUtil.getSrcUrl(paperUrl)
                            val cacheDir = SrcUtil.getCacheDir(examId, paperId)
                            PaperFormat.resetPaperAudio(paperInfo, baseDir, cacheDir)
                            //设置选中项
                            val kindList = paperInfo.kindList
                            // The !! operators throw NullPointerException if kindList or quesList
                            // is null. A typeIndex outside kindList throws
                            // IndexOutOfBoundsException.
                            val quesList = kindList!![typeIndex].quesList
                            var newQuesIndex = 0
                            // This is a linear scan where the first match wins. For example, if
                            // the third question's quesID equals quesId, newQuesIndex becomes 2.
                            for (i in quesList!!.indices) {
                                if (quesId == quesList[i].quesID) {
                                    newQuesIndex = i
                                    break
                                }
                            }
                            // All fields are assigned before show, so initView and onViewCreated
                            // see the loaded values.
                            Global.runOnUiThread {
                                val look = StuLookPaper()
                                look.mHeight = height
                                look.mNewQuesIndex = newQuesIndex
                                look.mKindList = kindList
                                look.mShow = onShow
                                look.mDismiss = onDismiss
                                look.show(manager, TAG)
                                tip.hide()
                            }
                        }

                        override fun onFailure(f: String) {
                            BaseCall.deleteRequestCache()
                            Global.runOnUiThread { tip.hide() }
                        }

                        // Returning false means neither request is reported as cancelled.
                        override fun isCancel(): Boolean {
                            return false
                        }
                    })
                    // The standard-answer request is sent only after the structure parses, and it
                    // takes token, examId and paperId in that order.
                    ans.request(
                        Constant.sSystemAddress, arrayOf(
                            token,
                            examId,
                            paperId
                        )
                    )
                }

                // A failure of the structure request only hides the tip. Unlike the other failure
                // paths, it does not delete the request cache.
                override fun onFailure(f: String) {
                    Global.runOnUiThread { tip.hide() }
                }

                override fun isCancel(): Boolean {
                    return false
                }
            })
            // The structure request sends token, examId, paperId and stuId, followed by two fixed
            // trailing arguments exactly as written.
            get.request(
                Constant.sSystemAddress,
                arrayOf(token, examId, paperId, stuId, "-1", "")
            )
        }
    }
}
