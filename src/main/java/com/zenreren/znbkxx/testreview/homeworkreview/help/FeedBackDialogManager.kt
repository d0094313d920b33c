/*
 * Shows one centred, non-cancellable feedback dialog with an icon and a message, either as a
 * warning that closes itself after 1200 ms or as a loading indicator that stays until
 * dismissFeedBackDialog is called. Both kinds share the single dialogFeedBack field, which is also
 * what the delayed warning dismiss checks.
 */
package com.zenreren.znbkxx.testreview.homeworkreview.help

import android.content.Context
import android.os.Handler
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.zenreren.znbkk.base.base.BaseDialog
import com.zenreren.znbkk.base.utils.DensityUtils
import com.zenreren.znbkxx.testreview.R

object FeedBackDialogManager {
    lateinit var dialogFeedBack: BaseDialog

    /**
     * Only one feedback dialog exists. If one is showing, the new message is dropped.
     */
    private fun showFeedBackDialog(context: Context, feedBackId: Int, feedBackMessage: String) {
        if (::dialogFeedBack.isInitialized && dialogFeedBack.isShowing) {
            return
        }
        dialogFeedBack = BaseDialog(context)
        dialogFeedBack.contentView(R.layout.dialog_feedback_view)
            .dimAmount(0.5f)
            .gravity(Gravity.CENTER)
            .animType(BaseDialog.AnimInType.CENTER)
            .canceledOnTouchOutside(false)
            .show()

        val LayoutFeedBack = dialogFeedBack.findViewById<LinearLayout>(R.id.LayoutFeedBack)
        val IvFeedBack = dialogFeedBack.findViewById<ImageView>(R.id.IvFeedBack)
        val TvFeedBack = dialogFeedBack.findViewById<TextView>(R.id.TvFeedBack)

        // The box is at least a third of the screen width, e.g. 360 px on a 1080 px wide screen.
        LayoutFeedBack.minimumWidth = DensityUtils.getScreenWidth(context) / 3
        IvFeedBack.setImageResource(feedBackId)
        TvFeedBack.text = feedBackMessage
    }

    fun dismissFeedBackDialog() {
        if (::dialogFeedBack.isInitialized) {
            dialogFeedBack.dismiss()
        }
    }

    fun showDialogWarning(context: Context, feedBackMessage: String) {
        // A dropped warning sets no delayed dismiss, so the dialog showing is left alone.
        if (::dialogFeedBack.isInitialized && dialogFeedBack.isShowing) return
        showFeedBackDialog(context, R.mipmap.icon_warning, feedBackMessage)
        val shownDialog = dialogFeedBack
        // The timer closes the dialog only if the field still holds the same instance, so a newer
        // dialog opened within the 1200 ms is not closed by an older warning's timer. Handler()
        // binds to the calling thread's Looper, so this must run on such a thread, such as the
        // main one.
        Handler().postDelayed({ if (shownDialog === dialogFeedBack) dismissFeedBackDialog() }, 1200)
    }

    /**
     * No timer is set, so the caller must call dismissFeedBackDialog to close it.
     */
    fun showDialogLoading(context: Context, feedBackMessage: String) {
        showFeedBackDialog(context, R.drawable.anim_dialog_loading, feedBackMessage)
    }

}
