/*
 * Uploads a batch of local images one at a time to an OBS bucket and reports the joined remote
 * paths through OnUpLoadListener. ftpUpLoadImage turns a JSON list of images into a '|'-joined
 * string, resets the counters, and posts the first path through test and handler to doImagePost.
 * Each successful response appends its remote path and posts the next image, and after the last
 * one upLoadSuccess gets the joined result. A code other than 1 or a stream error calls upLoadFail
 * and ends the chain. All state lives in this singleton, so one batch runs at a time, and the
 * listener must be set first because callbacks dereference it with !!. getBackPath does the
 * reverse conversion, from a '|' string to JSON.
 */
package com.zenreren.znbkxx.testreview.homeworkreview.help

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message

import androidx.lifecycle.LifecycleOwner

import com.google.gson.Gson
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkk.base.networkRequest.entity.ImagePathListBean
import com.zenreren.znbkk.base.networkRequest.entity.ImagePathListBeanItem
import com.zenreren.znbkk.base.networkRequest.entity.ObsUploadBody
import com.zenreren.znbkk.base.networkRequest.viewModel.MarkViewModel
import com.zenreren.znbkk.base.utils.ZenrerenUtils
import com.zenreren.znbkk.base.utils.bindLifeCycle
import com.zenreren.znbkk.base.utils.isNotNull

import java.io.File

/**
 *
 * @Summary: 上传图片-OBS
 */
@SuppressLint("HandlerLeak")
object UpLoadPicturesOBS {
    /**
     * 上传图片回调
     */
    private var upLoadListener: OnUpLoadListener? = null
    /**
     * Remote paths of the current batch in upload order, joined by '|'; ftpUpLoadImage clears it.
     */
    private var successBackPath = ""
    private lateinit var imagePathAll: String
    /**
     * Number of '|'-separated paths in the batch.
     */
    var srcSize = 0
    /**
     * Index of the path being uploaded; it stays -1 until a batch starts.
     */
    var currentIndex = -1
    private lateinit var obsFolder: String
    private lateinit var mViewModel: MarkViewModel
    private lateinit var currentPath: String
    private lateinit var owner: LifecycleOwner

    /**
     * The no-argument Handler binds to the looper of the thread that first touches this object, so
     * doImagePost runs on that thread.
     */
    @SuppressLint("HandlerLeak")
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val imagePath: Any = msg.obj
            // Posts are ignored once the index has reached the batch size.
            if (currentIndex < srcSize) {
                doImagePost(imagePath.toString())
            }
        }
    }


    /**
     * 获取默认上传图片路径
     * @param successBackPath String
     * @return String
     */
    fun getBackPath(successBackPath: String): String {
        val backImageArray = ArrayList<ImagePathListBeanItem>()
        // Empty input skips the JSON step and returns "".
        if (successBackPath.isEmpty()) {
            return ""
        } else {
            (1..(ZenrerenUtils.getStringFrequency(successBackPath, "|") + 1)).forEach { sel ->
                val src = ZenrerenUtils.returnArray(successBackPath, "|", 1)[sel - 1]
                // Empty segments are dropped, so "a||b" gives a two-item array.
                if (isNotNull(src)) {
                    backImageArray.add(ImagePathListBeanItem(src))
                }
            }
            val backImageSring = Gson().toJson(backImageArray)
            // When every segment was empty, Gson yields "[]", and that is turned into "" to match
            // the empty-input case.
            return if (backImageSring != "[]") {
                backImageSring
            } else {
                ""
            }
        }
    }

    /**
     * Turns a JSON image list into a '|' string, skipping items whose src fails isNotNull; items
     * a, empty and b give "a|b".
     */
    private fun getUpLoadImagePathAll(imagePathAllSrc: String): String {
        var upLoadImagePathAll = ""
        val imagePathList = Gson().fromJson(imagePathAllSrc, ImagePathListBean::class.java)
        imagePathList.forEachIndexed { index, imagePathListBeanItem ->
            val src = imagePathListBeanItem.src
            if (isNotNull(src)) {
                upLoadImagePathAll += if (upLoadImagePathAll.isEmpty()) src else ("|$src")
            }
        }
        return upLoadImagePathAll
    }

    /**
     * 提供给外部调用
     * @param ownerX LifecycleOwner
     * @param imagePathAllSrcX String 预览图片路径集合
     */
    fun ftpUpLoadImage(
        ownerX: LifecycleOwner,
        mViewModelX: MarkViewModel,
        imagePathAllSrcX: String,
        obsFolderX: String,
    ) {
        owner = ownerX
        mViewModel = mViewModelX
        obsFolder = obsFolderX
        // Resetting here keeps an earlier batch's paths out of the new result.
        successBackPath = ""
        imagePathAll = getUpLoadImagePathAll(imagePathAllSrcX)
        srcSize = ZenrerenUtils.getStringFrequency(imagePathAll, "|") + 1
        currentIndex = 0
        currentPath = ZenrerenUtils.returnArray(imagePathAll, "|", 1)[currentIndex]
        // Starts the chain, and each later image is posted from doImagePost's success branch.
        test(currentPath)
    }

    /**
     * 上传file-Image
     * @param photoPath String：图片路径
     */
    fun doImagePost(photoPath: String) {
        UserInfoBean.timeSpan = System.currentTimeMillis().toString()
        val newFileName = photoPath.substring(photoPath.lastIndexOf("/") + 1)
        // For photo path "/x/img1.jpg" and folder "hw" the key is
        // "hw/pictures/<SchoolID>/img1.jpg". Files with the same name in one school therefore
        // share a key.
        val objectKey = "${obsFolder}/pictures/${CurrentUser.SchoolID}/${newFileName}"
        val body = ObsUploadBody(file = File(photoPath), objectKey = objectKey)
        // Only InterruptedException is caught here; other exceptions thrown while building the
        // request reach the caller.
        try {
            mViewModel.ftpUpLoadImage(UserInfoBean.BucketName.orEmpty(), body)
                .doOnSubscribe { }.bindLifeCycle(owner)
                .subscribe({
                    // When code is not 1, the failure callback fires and the sequence stops.
                    if (it.code == 1) {
                        // The first element of the response data is taken as this image's remote
                        // path.
                        val upLoadPath = (it.data as List<String>)[0]
                        successBackPath = if (successBackPath.isEmpty()) {
                            upLoadPath
                        } else {
                            "$successBackPath|$upLoadPath"
                        }
                        // The index is advanced before posting, so the handler's guard and this
                        // check stay in step.
                        if (currentIndex < srcSize - 1) {
                            currentIndex++
                            currentPath = ZenrerenUtils.returnArray(imagePathAll, "|", 1)[currentIndex]
                            test(currentPath)
                        } else {
                            // Reached only after the last image succeeds, with all remote paths
                            // joined.
                            upLoadListener!!.upLoadSuccess(successBackPath)
                        }
                    } else {
                        upLoadListener!!.upLoadFail()
                    }
                }, {
                    upLoadListener!!.upLoadFail()
                })
        } catch (e: InterruptedException) {
            e.printStackTrace()
            upLoadListener!!.upLoadFail()
        }
    }

    /**
     * Hands the path to handler from a new thread, so the next upload starts from a fresh message
     * on the handler's looper and not inside the subscribe callback.
     */
    private fun test(imagePath: String) {
        val thread = Thread {
            val message = Message()
            message.obj = imagePath
            handler.sendMessage(message)
        }
        thread.start()
    }

    /**
     * 上传图片回调
     */
    interface OnUpLoadListener {
        /**
         * Called at most once per batch, because a failure ends the chain.
         */
        fun upLoadFail()
        fun upLoadSuccess(successBackPath: String)
    }

    /**
     * Passing null here makes the later !! calls throw when an upload finishes.
     */
    fun setUpLoadListener(upLoadListener: OnUpLoadListener?) {
        this.upLoadListener = upLoadListener
    }
}
