/*
 * Downloads one file over HTTP into a folder on external storage and then hands it to
 * ExportUtil.shareFile. The method checks the storage state, builds the folder and file from the
 * URL's last path segment, copies the response body in 1 KB chunks and dismisses the caller's
 * dialog on an HTTP failure or a finished copy. It returns true only after an HTTP 200 response
 * has been fully copied.
 */
package com.zenreren.znbkk.base.helper

import android.app.Dialog
import android.content.Context
import android.os.Environment
import android.util.Log
import com.zenreren.znbkk.base.utils.ExportUtil
import com.zenreren.znbkk.base.utils.ZenrerenUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

object DownLoadHelp {

    //下载分享专用文件.zip 下载路径 本地路径
    fun downLoadShareZip(
        context: Context,
        dialog: Dialog,
        downLoadPath: String,
        localPath: String,
    ): Boolean {
        // Without mounted external storage nothing is created or requested, and the dialog is left
        // open.
        if (Environment.MEDIA_MOUNTED != Environment.getExternalStorageState()) {
            Log.i("下载Audio压缩文件", " 未安装 SD 卡")
            return false
        }
        val dir = File(
            Environment.getExternalStorageDirectory().absolutePath
                    + File.separator + localPath
        )
        Log.i("下载Audio压缩文件", "文件保存的真正目录： $dir")
        var path = dir.toString()
        val endIndex = downLoadPath.lastIndexOf("/")
        val rateNames = downLoadPath.substring(endIndex)
        path = "$path/$rateNames"
        if (!dir.exists()) {
            Log.i("下载Audio压缩文件", "创建 存储文件夹")
            dir.mkdirs()
        }
        val start = downLoadPath.lastIndexOf("/") + 1
        val end = downLoadPath.substring(start)
        val file = File(dir, end)
        Log.i("下载Audio压缩文件", "file: $file")
        if (!file.exists()) {
            try {
                Log.i("下载Audio压缩文件", "创建文件")
                // A creation failure is only printed; FileOutputStream below creates or truncates
                // the file itself.
                file.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        var input: InputStream? = null
        var fos: FileOutputStream? = null
        var connection: HttpURLConnection? = null
        try {
            //通过HttpURLConnection连接网络，将文件下载出来，写入对应路径
            connection = URL(downLoadPath).openConnection() as HttpURLConnection
            connection.connect()
            // Any status other than 200 shows a toast, closes the dialog and returns false, and
            // the finally block still closes the connection.
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                ZenrerenUtils.showShort(context, "网络异常，导出试卷失败")
                dialog.dismiss()
                return false
            }
            val fileSize = connection.contentLength
            Log.i("下载Audio压缩文件", "文件大小： $fileSize")
            input = connection.inputStream
            fos = FileOutputStream(file)
            val b = ByteArray(1024)
            var len: Int
            while (input.read(b).also { len = it } != -1) {
                fos.write(b, 0, len)
                Log.i("下载Audio压缩文件", "文件下载进度=======" + 1024)
            }
            Log.i("下载Audio压缩文件", "文件下载 成功")
            // Sharing runs only while the dialog is still showing, so if the user has closed it,
            // the file stays on disk but is not shared.
            if (dialog.isShowing) {
                dialog.dismiss()
                ExportUtil.shareFile(context, path)
            }
            return true
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                //断开连接，关闭输入输出流
                input?.close()
                fos?.close()
                connection?.disconnect()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return false
    }

}
