/*
 * Uploads one or more local image files, given as a single "|"-separated path string, to an OBS
 * bucket on a background thread. upLoadImage picks one of two credential and bucket sets by
 * isWrong, builds each object key from a configured relative path, the current school ID and the
 * file name, and puts each existing file with its own client. Results go to the listener passed
 * into the call: a failure callback for each missing or rejected file, and one success callback
 * after the last entry when none failed.
 */
package com.zenreren.znbkxx.testreview.aboutImageAndAudio

import android.content.Context
import android.util.Log
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkk.base.utils.ZenrerenUtils
import com.obs.services.ObsClient
import com.obs.services.exception.ObsException
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

object aibkImageHwOBS {
    /**
     * Both callbacks are invoked on the upload thread, so a caller that touches UI must switch
     * threads itself.
     */
    interface OnUpLoadListener {
        fun upLoadFaile(e: Exception)

        /**
         * 上传成功
         */
        fun upLoadSuccess()
    }

    private var upLoadListener: OnUpLoadListener? = null

    /**
     * 设置上传状态监听
     * @param upLoadListener
     */
    fun setUpLoadListener(upLoadListener: OnUpLoadListener?) {
        this.upLoadListener = upLoadListener
    }

    fun upLoadImage(context: Context, imagePath: String, upLoadListener: OnUpLoadListener, isWrong: Boolean) {
        // All uploads run one after another on this new thread, and upLoadImage returns before any
        // of them finishes.
        Thread {
            Log.e("=待上传的图片集合=", "=========待上传的图片集合===========$imagePath")
            // The entry count is the number of "|" separators plus one, so "a.jpg|b.jpg" gives 2
            // and a string with no separator gives 1.
            val length = ZenrerenUtils.getStringFrequency(imagePath, "|") + 1
            var failed = false
            for (i in 0 until length) {
                // Takes the entry at index i from the array ZenrerenUtils.returnArray builds from
                // imagePath; this index must stay below that array's size.
                val iPath = ZenrerenUtils.returnArray(imagePath, "|", 1)[i]
                // A fresh client is made for every entry and closed in the finally block, so no
                // connection is shared between images.
                var obsClient: ObsClient? = null
                try {
                    // True selects the UserInfoBean credentials and bucket, false the OneOnOne
                    // set; the two branches otherwise do the same steps.
                    if (isWrong){
                        val endPoint = UserInfoBean.ServerNoBucket
                        val ak = UserInfoBean.AccessKeyID
                        val sk = UserInfoBean.SecretAccessKey
                        // The key's file name is the text after the last "/": "/x/y/a.jpg" gives
                        // "a.jpg", and a path with no "/" is used whole since lastIndexOf returns
                        // -1.
                        val myObjectKey = iPath.substring(iPath.lastIndexOf("/") + 1)
                        // Files with the same name in different folders map to the same key under
                        // one school ID.
                        val objectKey =
                            UserInfoBean.SysOBSRelativePath + "/pictures/" + CurrentUser.SchoolID + "/" + myObjectKey
                        // If getExternalFilesDir returns null, !! throws a NullPointerException,
                        // which the ObsException handler does not catch, so the thread ends
                        // without any callback.
                        val path = context.getExternalFilesDir("")!!.absolutePath
                        val localFilePath = "$path/Pictures/$myObjectKey"

                        obsClient = ObsClient(ak, sk, endPoint)

                        Log.e("PutObjectAA", UserInfoBean.BucketName)
                        Log.e("PutObjectBB", objectKey)
                        Log.e("PutObjectCC", localFilePath)
                        // 确保本地文件存在
                        val file = File(iPath)
                        // A missing file is not uploaded and raises a failure callback.
                        if (file.exists()) {
                            // putObject uploads the file under objectKey in the chosen bucket; a
                            // service-side rejection surfaces as the ObsException handled below.
                            val response = obsClient.putObject(UserInfoBean.BucketName, objectKey, File(iPath))
                            Log.e("PutObjectAA_response", "======response========$response")
                        } else {
                            failed = true
                            upLoadListener.upLoadFaile(FileNotFoundException(iPath))
                        }
                        // Success is reported once, after the last entry, rather than once per
                        // image, and only if no entry failed.
                        if (i == length - 1 && !failed) {
                            upLoadListener.upLoadSuccess()
                        }
                    }else{
                        val endPoint = UserInfoBean.OneOnOneServerNoBucket
                        val ak = UserInfoBean.OneOnOneAccessKeyID
                        val sk = UserInfoBean.OneOnOneSecretAccessKey
                        val myObjectKey = iPath.substring(iPath.lastIndexOf("/") + 1)
                        val objectKey =
                            UserInfoBean.OneOnOneSysOBSRelativePath + "/pictures/" + CurrentUser.SchoolID + "/" + myObjectKey
                        val path = context.getExternalFilesDir("")!!.absolutePath
                        val localFilePath = "$iPath";

                        obsClient = ObsClient(ak, sk, endPoint)

                        Log.e("PutObjectAA", UserInfoBean.OneOnOneBucketName)
                        Log.e("PutObjectBB", objectKey)
                        Log.e("PutObjectCC", localFilePath)
                        // 确保本地文件存在
                        val file = File(iPath)
                        if (file.exists()) {
                            val response = obsClient.putObject(UserInfoBean.OneOnOneBucketName, objectKey, File(iPath))
                            Log.e("PutObjectAA_response", "======response========$response")
                        } else {
                            failed = true
                            upLoadListener.upLoadFaile(FileNotFoundException(iPath))
                        }
                        if (i == length - 1 && !failed) {
                            upLoadListener.upLoadSuccess()
                        }
                    }

                } catch (e: ObsException) {
                    Log.e("PutObject", "Response Code: " + e.responseCode)
                    Log.e("PutObject", "Error Message: " + e.errorMessage)
                    Log.e("PutObject", "Error Code:       " + e.errorCode)
                    Log.e("PutObject", "Request ID:      " + e.errorRequestId)
                    Log.e("PutObject", "Host ID:           " + e.errorHostId)
                    Log.e("obs上传", "===========dismiss===============0000000========")
                    // Failure applies to this entry only. The loop goes on with later entries, but
                    // no success callback follows once any entry has failed.
                    failed = true
                    // A listener can therefore receive several failure calls in one upload, one
                    // per failed entry.
                    upLoadListener.upLoadFaile(e)
                } finally {
                    try {
                        // An IOException from close is caught and ignored, so a close error
                        // neither stops the loop nor triggers a callback.
                        obsClient?.close()
                    } catch (e: IOException) {
                        e.message
                    }
                }
            }
        }.start()
    }


}
