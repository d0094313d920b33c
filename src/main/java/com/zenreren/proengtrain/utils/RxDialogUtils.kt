/*
 * Turns DialogManager's callback dialogs into RxJava Single<Boolean> values: true when the ensure
 * button is pressed, false on cancel or on any other dismissal. The show call sits inside
 * Single.create, so nothing is shown until the Single is subscribed, and each new subscription
 * opens a fresh dialog. Both dialog methods use the same callback mapping; they differ only in
 * whether the content is a plain String or a SpannableString.
 */
package com.zenreren.proengtrain.utils

import android.app.Activity
import android.text.SpannableString
import androidx.appcompat.app.AlertDialog
import com.mellevia.stu.dialoglib.DialogManager
import io.reactivex.Single

object RxDialogUtils {

    fun showEnsureAndCancelDialog(
        activity: Activity,
        title: String = "提示",
        content: String,
        ensure: String = "确认",
        cancel: String = "取消",
        isCancelable: Boolean = false
    ): Single<Boolean> {
        // The dialog opens only when this Single is subscribed, not when the method is called.
        return Single.create {
            DialogManager.getInstance().showEnsureAndCancelDialog(
                activity,
                title,
                content,
                ensure,
                cancel,
                isCancelable,
                object : DialogManager.DialogCallBack {
                    override fun onEnsure(dialog: AlertDialog) {
                        dialog.dismiss()
                        // A Single emits only once, so if dismiss() also fires onDismiss, that
                        // later false is ignored and the subscriber still gets true.
                        it.onSuccess(true)
                    }

                    override fun onCancel(dialog: AlertDialog) {
                        dialog.dismiss()
                        it.onSuccess(false)
                    }

                    // Covers closing without pressing a button, such as when the dialog is
                    // cancelable, so the subscriber still gets an answer.
                    override fun onDismiss() {
                        it.onSuccess(false)
                    }

                })
        }
    }

    /**
     * Takes styled content, such as the colored text built by the statistics span functions.
     */
    fun showSubmitDialog(
        activity: Activity,
        title: String = "提示",
        content: SpannableString,
        ensure: String = "提交",
        cancel: String = "取消",
        isCancelable: Boolean = false
    ): Single<Boolean> {
        return Single.create {
            DialogManager.getInstance().showSubmitDialog(
                activity,
                title,
                content,
                ensure,
                cancel,
                isCancelable,
                object : DialogManager.DialogCallBack {
                    override fun onEnsure(dialog: AlertDialog) {
                        dialog.dismiss()
                        it.onSuccess(true)
                    }

                    override fun onCancel(dialog: AlertDialog) {
                        dialog.dismiss()
                        it.onSuccess(false)
                    }

                    override fun onDismiss() {
                        it.onSuccess(false)
                    }

                })
        }
    }

    @Deprecated(
        "等DialogManager 移除release方法后再移除该方法",
        ReplaceWith("")
    )
    /**
     * Passes straight through to DialogManager.release().
     */
    fun releaseOldDialogContext() {
        DialogManager.getInstance().release()
    }
}
