/*
 * Uploads several images to OBS one after another and reports all their stored paths together.
 * upLoadImage splits a "|"-separated list into shared fields. Each path goes through test, which
 * hands it to the handler from a new thread, and the handler calls doImagePost. The success
 * callback of doImagePost then queues the next path. Every call overwrites the shared state, so
 * only one batch can run at a time.
 */
package com.zenreren.znbkxx.testreview.aboutImageAndAudio

import android.os.Handler
import android.os.Message
import androidx.lifecycle.LifecycleOwner
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkk.base.networkRequest.entity.ObsUploadBody
import com.zenreren.znbkk.base.networkRequest.viewModel.MarkViewModel
import com.zenreren.znbkk.base.utils.bindLifeCycle
import java.io.File

/**
 * @Description: 上传图片，通过OBS云服务
 *
 */
object aibkPhotoHwOBS {
    private var upLoadListener: OnUpLoadListener? = null
    private lateinit var obsFolder: String
    private lateinit var mViewModel: MarkViewModel
    /**
     * Number of paths in the current batch; currentIndex is the one being uploaded, and it is -1
     * before any batch starts.
     */
    var srcSize = 0
    var currentIndex = -1
    private lateinit var owner: LifecycleOwner
    private lateinit var currentPath: String
    /**
     * Returned paths of finished uploads, joined with "|" in upload order and reset for each
     * batch.
     */
    private var successBackPath: String = ""
    private lateinit var imagePathAll: String

    fun setUpLoadListener(upLoadListener: OnUpLoadListener?) {
        this.upLoadListener = upLoadListener
    }

    fun upLoadImage(
        ownerX: LifecycleOwner,
        mViewModelX: MarkViewModel,
        obsFolderX: String,
        imagePathAllX: String
    ) {
        owner = ownerX
        mViewModel = mViewModelX
        obsFolder = obsFolderX
        successBackPath = ""
        imagePathAll = imagePathAllX
        // "a.jpg|b.jpg" splits into two paths, so srcSize is 2 and uploading starts at index 0.
        srcSize = imagePathAll.split("|").size
        currentIndex = 0
        currentPath = imagePathAll.split("|")[currentIndex]
        test(currentPath)

    }

    fun doImagePost(photoPath: String) {
        UserInfoBean.timeSpan = System.currentTimeMillis().toString()
        val filename = photoPath.substring(photoPath.lastIndexOf("/") + 1)
        // Same naming as the audio upload but under "pictures", so "/x/b.jpg" becomes
        // "hw/pictures/12/b.jpg".
        val uploadPath = "$obsFolder/pictures/${CurrentUser.SchoolID}/$filename"
        val uploadBody = ObsUploadBody(File(photoPath), uploadPath)
        try {
            mViewModel.putObject(UserInfoBean.BucketName.orEmpty(), uploadBody)
                .doOnSubscribe { }
                .bindLifeCycle(owner)
                .subscribe({
                    // Any failed step stops the chain, and paths uploaded before it are not passed
                    // to the listener.
                    if (it.code == 1 && it.data.length > 0) {
                        val backPath = it.data
                        successBackPath = if (successBackPath.isEmpty()) {
                            backPath
                        } else {
                            "$successBackPath|$backPath"
                        }
                        // For "a.jpg|b.jpg": after the first upload, 0 < 1 advances to index 1.
                        // After the second, 1 < 1 is false, so the listener gets both returned
                        // paths joined by "|".
                        if (currentIndex < srcSize - 1) {
                            currentIndex++
                            currentPath = imagePathAll.split("|")[currentIndex]
                            test(currentPath)
                        } else {
                            upLoadListener!!.upLoadSuccess(successBackPath)
                        }
                    } else {
                        upLoadListener!!.upLoadFail()
                    }
                }) {
                    upLoadListener!!.upLoadFail()
                }
        } catch (e: InterruptedException) {
            e.printStackTrace()
            upLoadListener!!.upLoadFail()
        }

    }


    interface OnUpLoadListener {
        fun upLoadSuccess(successBackPath: String)
        fun upLoadFail()
    }

    /**
     * The no-argument constructor binds the handler to the looper of the thread that first
     * initializes this object, so doImagePost starts on that thread.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val imagePath = msg.obj
            if (currentIndex < srcSize) {
                doImagePost(imagePath.toString())
            }
        }
    }

    /**
     * Posts the path from a short-lived thread; the request itself is started by the handler, not
     * by this thread.
     */
    private fun test(imagePath: String) {
        Thread {
            val m: Message = Message()
            m.obj = imagePath
            handler.sendMessage(m)
        }.start()
    }
}
