/*
 * Shows a small centred dialog with an icon and a message, for short warnings and for loading
 * indicators. Both kinds share one dialog field, so while any feedback dialog is showing, a new
 * request is ignored and the existing one stays. A warning closes itself after a delay, while a
 * loading dialog stays until dismissFeedBackDialog closes whichever dialog was built last.
 */
package com.zenreren.znbkxx.testreview.stuhomeworkreview.help

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.zenreren.znbkk.base.base.BaseDialog
import com.zenreren.znbkk.base.utils.DensityUtils
import com.zenreren.znbkxx.testreview.R

/**
 * Feed Back弹框管理器
 */
object FeedBackDialogManager {

    private lateinit var dialogFeedBack: BaseDialog
    /**
     * dialog显示
     */
    @SuppressLint("CheckResult")
    private fun showFeedBackDialog(context: Context, resId: Int, warning: String) {
        if (::dialogFeedBack.isInitialized && dialogFeedBack.isShowing) {
            return
        }

        dialogFeedBack = BaseDialog(context)
        // Touches outside do not cancel it, so only the timer or dismissFeedBackDialog closes it.
        dialogFeedBack.contentView(R.layout.dialog_feedback_view)
            .dimAmount(0.5f)
            .gravity(Gravity.CENTER)
            .animType(BaseDialog.AnimInType.CENTER)
            .canceledOnTouchOutside(false)
            .show()
        val layoutFeedBack = dialogFeedBack.findViewById<LinearLayout>(R.id.LayoutFeedBack)
        val ivFeedBack = dialogFeedBack.findViewById<ImageView>(R.id.IvFeedBack)
        val tvFeedBack = dialogFeedBack.findViewById<TextView>(R.id.TvFeedBack)


        // Keeps the box at least a third of the screen width, for example 360 px on a 1080 px wide
        // screen.
        layoutFeedBack.setMinimumWidth(DensityUtils.getScreenWidth(context) / 3)
        ivFeedBack.setImageResource(resId)

        tvFeedBack.setText(warning)

    }


    /**
     * 关闭feed back 弹框
     */
    fun dismissFeedBackDialog() {
        if (::dialogFeedBack.isInitialized) {
            dialogFeedBack.dismiss()
        }

    }

    /**
     * 显示警示框
     */
    fun showDialogWarning(context: Context, feedBackMessage: String) {
        // This is captured before showing so that the identity check below can tell whether a new
        // dialog was built or an already-showing one was kept.
        val previous = if (::dialogFeedBack.isInitialized) dialogFeedBack else null
        showFeedBackDialog(context, R.mipmap.icon_warning, feedBackMessage)
        val warningDialog = dialogFeedBack
        if (warningDialog === previous) {
            return
        }
        // After 1200 ms this dismisses the warning dialog created here, and no other dialog.
        // Handler() binds to the calling thread's Looper.
        Handler().postDelayed(Runnable { warningDialog.dismiss() }, 1200)
    }

    /**
     * 显示Loading框
     */
    fun showDialogLoading(context: Context, feedBackMessage: String) {
        // No timer is set here, so callers must close it with dismissFeedBackDialog.
        showFeedBackDialog(context, R.drawable.anim_dialog_loading, feedBackMessage)
    }

}
