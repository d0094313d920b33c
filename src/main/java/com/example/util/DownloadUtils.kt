/*
 * Downloads a URL into a folder under the app's external cache and then shares the saved file.
 * permissionsDownLoad checks permissions and builds the folder and file name. It hands these to
 * downFile, which supplies a listener to download. download streams the response body to disk on
 * OkHttp's callback thread and reports progress, success or failure through OnDownloadListener.
 * One OkHttpClient is shared through the lazily created companion instance.
 */
package com.example.util

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.core.app.ActivityCompat

import com.zenreren.znbkk.base.utils.PermissionsXUtils
import com.zenreren.znbkk.base.utils.ShareFileUtils
import com.zenreren.znbkk.base.utils.ToastUtils

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class DownloadUtils {
    companion object {
        private var downloadUtils:DownloadUtils? = null
        /**
         * Creates the instance on the first call and returns that same instance on every later
         * call.
         */
        fun get():DownloadUtils{
            if(downloadUtils == null){
                downloadUtils = DownloadUtils()
            }
            return downloadUtils!!
        }
    }

    /**
     * Only the enqueue call in download uses this client; the extra request in download builds its
     * own.
     */
    private val okHttpClient:OkHttpClient = OkHttpClient()

    /**
     * 下载视频位置，复杂体谅版本高低
     */
    fun DownFullVideoPath(context: Context): String {
        // Both branches read externalCacheDir, and the !! throws if it is null. The two branches
        // differ only in using path or absolutePath.
        var path = ""
        if (Build.VERSION.SDK_INT >= 29) {//版本大于等于29
             path = context.externalCacheDir!!.path//图片保存地址1
        } else if (Build.VERSION.SDK_INT < 29) {//旧版本
            path = context.externalCacheDir!!.absolutePath//图片保存地址2
        }
        return path
    }

    /**

     * @param url 下载链接
     * @param destFileDir 下载的目标文件存储的文件夹
     * @param destFileName 下载的文件的名字
     * @param listener 下载监听
     */
    fun download(
        url: String?,
        destFileDir: String?,
        destFileName: String?,
        listener: OnDownloadListener
    ) {
        val request = Request.Builder()
            .url(url!!)
            .build()
        // A second client sends the same request on its own thread and closes the response without
        // reading it, apart from the download below.
        val client  = OkHttpClient()
        //网络请求
        object :Thread(){
            override fun run() {
                try {
                    client.newCall(request).execute().close()
                }catch (e:IOException){
                    e.printStackTrace();
                }

            }
        }.start()
        // enqueue returns at once. The callbacks below, and so every listener call, run on an
        // OkHttp background thread.
        okHttpClient.newCall(request)
            .enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    listener.onDownloadFailed(e)
                }

                @Throws(IOException::class)
                override fun onResponse(call: Call, response: Response) {
                    // A non-2xx status closes the response and reports failure with its code, e.g.
                    // a 404 gives the message "HTTP 404".
                    if (!response.isSuccessful) {
                        response.close()
                        listener.onDownloadFailed(IOException("HTTP " + response.code))
                        return
                    }
                    var `is`: InputStream? = null
                    val buf = ByteArray(2048)
                    var len = 0
                    var fos: FileOutputStream? = null
                    // 储存下载文件的目录
                    var savePath:String = destFileDir!!
                    //清理缓存
                    val dir = File(savePath)
                    // File.delete removes a directory only if it is empty, so a folder that still
                    // holds files is kept, and mkdirs runs only when the folder is gone.
                    dir.delete()//删除文件
                    if (!dir.exists()) {
                        dir.mkdirs()
                    }
                    val file = File(dir, destFileName)
                    Log.e("lz----:"," "+file)
                    try {
                        `is` = response.body!!.byteStream()
                        val total: Long = response.body!!.contentLength()
                        fos = FileOutputStream(file)
                        var sum: Long = 0
                        // Reads up to 2048 bytes at a time until read returns -1, and writes
                        // exactly len bytes each pass.
                        while (`is`.read(buf).also { len = it } != -1) {
                            fos.write(buf, 0, len)
                            sum += len.toLong()
                            // Example: 1024 of 4096 bytes gives 25. An unknown length (-1) or a
                            // length of 0 reports no progress.
                            if (total > 0) {
                                val progress = (sum * 1.0f / total * 100).toInt()
                                listener.onDownloading(progress)
                            }
                        }
                        fos.flush()
                        // The streams are closed in finally, after this callback returns.
                        listener.onDownloadSuccess(file)
                    } catch (e: Exception) {
                        listener.onDownloadFailed(e)
                    } finally {
                        // Errors while closing are ignored, and so do not change the reported
                        // result.
                        try {
                            `is`?.close()
                            fos?.close()
                        } catch (e: IOException) {
                        }
                    }
                }
            })
    }

    /**
     * Implementations are called on OkHttp's background thread, not the main thread.
     */
    interface OnDownloadListener {
        fun onDownloadSuccess(mfile: File?)
        fun onDownloading(progress: Int)
        fun onDownloadFailed(e: Exception?)
    }


    /**
     * When any permission is missing, it only requests them and returns. context must then be an
     * Activity, or the cast throws.
     */
    fun permissionsDownLoad(context: Context, httpUrl: String, flag: String) {
        val verifyLocation = PermissionsXUtils.lacksPermissions(context,
            *PermissionsXUtils.permsLocationDownLoad)
        if (verifyLocation) {
            // 权限请求是异步的，授权后需重新调用本方法
            ActivityCompat.requestPermissions(context as Activity, PermissionsXUtils.permsLocationDownLoad,
                PermissionsXUtils.RESULT_CODE_LOCATION)
        } else {
            lateinit var filepath: String
            filepath = DownFullVideoPath(context).toString()+"/"+flag
            // Takes the text after the last "/", e.g. ".../files/clip.mp4" gives "clip.mp4". A URL
            // with no "/" gives the whole string, and a query string stays in the name.
            val filename = httpUrl.substring(httpUrl.lastIndexOf("/") + 1)
            this.downFile(context,httpUrl, filepath, filename)
        }
    }
    /**
     * @param filename 保存的文件名
     * @param filepath 保存的文件路径
     * @param httpUrl 下载文件路径
     */
    fun downFile(context: Context,httpUrl: String, filepath: String, filename: String) {
        download(httpUrl, filepath, filename, object : DownloadUtils.OnDownloadListener{
            override fun onDownloadSuccess( file: File? ) {
                // download always passes a non-null File to onDownloadSuccess, so this !! holds.
                Log.i("LZ---", "onDownloadSuccess:"+".........文件下载成功............"+file!!.name)
                Log.i("LZ---", "onDownloadSuccess:"+".........文件下载成功AAA............"+file.path)
                // Sharing runs on a newly started thread instead of the OkHttp callback thread.
                object : Thread() {
                    override fun run() {//开启一个新的线程来执行操作
                        super.run()
                        ShareFileUtils.shareFile(context,file.path)
                    }
                }.start()
            }

            override fun onDownloading(progress: Int) {
                Log.i("LZ---", "onDownloading:"+".........文件下载中.........."+progress)
            }

            override fun onDownloadFailed(e: Exception?) {
                Log.e("lz---", "onDownloadFailed:"+".........文件下载失败...........")
                // The OkHttp callback thread has no Looper, so the toast is posted to the main
                // thread.
                Handler(Looper.getMainLooper()).post {
                    ToastUtils.showToast("文件下载失败")
                }
            }

        })
    }
}
