/*
 * A non-cancelable progress dialog that shows a step name, a status line, a progress bar and a
 * progress text. The values live in fields, so setStep and setProgress can run before the views
 * exist. Once the views are found, the setters also write straight to them. initView copies the
 * stored values onto the views, so values set earlier appear when the dialog is shown.
 */
package com.zenreren.ai.test.examination.ui.widget

import android.graphics.Color
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.zenreren.ai.test.base.base.BaseDialog
import com.zenreren.ai.test.examination.R
import com.zenreren.ai.test.examination.view.ProgressView

/** 练习试卷进度浮窗 */
class PracticeLoadDialog : BaseDialog() {

    /**
     * Used by pop as the fragment tag for show.
     */
    private val TAG = PracticeLoadDialog::class.java.name

    /**
     * These defaults are what the dialog shows if neither setter runs before initView.
     */
    private var mStep: String = "获取试卷"
    private var mProgress: Int = 50
    private var mProgressString: String = "50%"
    private var mProgressState: String = "正在获取试卷..."


    /**
     * The view fields stay null until findView runs, and the setters test them for null to decide
     * whether to touch the UI.
     */
    private var mTvStep: TextView? = null

    private var mProgressView: ProgressView? = null

    private var mTvProgress: TextView? = null

    private var mTvProgressState: TextView? = null


    override fun getLayoutId(): Int = R.layout.ai_exam_dialog_practice_ready_load

    override fun findView() {
        mTvStep = findViewById(R.id.tv_step)

        mProgressView = findViewById(R.id.progressView)

        mTvProgress = findViewById(R.id.tv_progress)

        mTvProgressState = findViewById(R.id.tv_progress_state)
    }

    override fun initView() {
        // With this set, back presses and outside touches do not close the dialog, so it closes
        // only through hide or another dismiss call.
        isCancelable = false

        mProgressView!!.setBgColor(Color.parseColor("#e6e6e6"))

        mTvStep!!.text = mStep

        mTvProgressState!!.text = mProgressState

        // The bar takes the number and the label takes the string separately, so the default 50
        // and "50%" agree only because both fields were set to match.
        mProgressView!!.notify(mProgress)

        mTvProgress!!.text = mProgressString
    }

    fun pop(manager: FragmentManager) {
        show(manager, TAG)
    }

    fun hide() {
        // Unlike dismiss, this does not throw when the host has already saved its state.
        dismissAllowingStateLoss()
    }

    /**
     * 设置环节
     * @param step 环节名称
     * @param progressSate 状态
     */
    fun setStep(step: String, progressSate: String) {
        //视图尚未创建时先保存，待 initView 时显示
        if (mTvStep != null && mTvProgressState != null) {
            this.mStep = step
            this.mProgressState = progressSate
            mTvStep!!.text = step
            mTvProgressState!!.text = progressSate
        } else {
            this.mStep = step
            this.mProgressState = progressSate
        }
    }

    /**
     * 设置进度
     * @param progress 进度数字 用于进度条
     * @param progressString 要显示的字符串
     */
    fun setProgress(progress: Int, progressString: String) {
        //视图尚未创建时先保存，待 initView 时显示
        if (mProgressView != null && mTvProgress != null) {
            // Once the views exist, the stored fields are still updated, so a re-shown dialog
            // displays the latest values.
            this.mProgress = progress
            this.mProgressString = progressString
            // The caller must keep progress and progressString consistent, since nothing here
            // builds one from the other.
            mProgressView!!.notify(progress)
            mTvProgress!!.text = progressString
        } else {
            this.mProgress = progress
            this.mProgressString = progressString
        }
    }
}
