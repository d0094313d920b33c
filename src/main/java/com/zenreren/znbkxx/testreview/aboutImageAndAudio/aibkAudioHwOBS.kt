/*
 * Uploads one audio file to OBS storage and reports the outcome through a single shared listener.
 * The caller sets the listener and then calls upLoadAudio. The result arrives later in the
 * subscribe callbacks, so the listener must stay set until one of its methods runs.
 */
package com.zenreren.znbkxx.testreview.aboutImageAndAudio

import androidx.lifecycle.LifecycleOwner
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkk.base.networkRequest.entity.ObsUploadBody
import com.zenreren.znbkk.base.networkRequest.viewModel.MarkViewModel
import com.zenreren.znbkk.base.utils.bindLifeCycle
import java.io.File

/**
 * @Description: 上传音频，通过OBS云服务
 *
 */
object aibkAudioHwOBS {
    /**
     * Held by the singleton and dereferenced with !! in every outcome path, so a missing listener
     * throws instead of reporting.
     */
    private var upLoadListener: OnUpLoadListener? = null

    fun setUpLoadListener(upLoadListener: OnUpLoadListener) {
        this.upLoadListener = upLoadListener
    }

    fun upLoadAudio(
        owner: LifecycleOwner,
        mViewModel: MarkViewModel,
        obsFolder: String,
        audioPath: String
    ) {
        UserInfoBean.timeSpan = System.currentTimeMillis().toString()
        // Keeps the text after the last slash, so "/sdcard/rec/a.mp3" gives "a.mp3"; a path with
        // no slash is used whole, because lastIndexOf returns -1.
        val filename = audioPath.substring(audioPath.lastIndexOf("/") + 1)
        // With obsFolder "hw" and school 12, this gives "hw/audio/12/a.mp3".
        val uploadPath =
            obsFolder + "/audio/" + CurrentUser.SchoolID + "/" + filename
        val uploadBody = ObsUploadBody(File(audioPath), uploadPath)
        try {
            mViewModel.putObject(UserInfoBean.BucketName.orEmpty(), uploadBody)
                .doOnSubscribe { }
                .bindLifeCycle(owner)
                .subscribe({
                    // A response with another code or empty data is reported as a failure.
                    if (it.code == 1 && it.data.length > 0) {
                        upLoadListener!!.upLoadSuccess(it.data)
                    } else {
                        upLoadListener!!.upLoadFail()
                    }
                }) {
                    // Errors emitted by the request stream are also reported as a failure.
                    upLoadListener!!.upLoadFail()
                }
        } catch (e: InterruptedException) {
            e.printStackTrace()
            upLoadListener!!.upLoadFail()
        }

    }


    interface OnUpLoadListener {
        fun upLoadSuccess(audioPath: String)
        fun upLoadFail()
    }
}
