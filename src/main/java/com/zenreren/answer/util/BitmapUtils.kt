/*
 * Renders the full content of a NestedScrollView into a white-backed ARGB_8888 bitmap, writes it
 * as a JPEG at quality 80 into a folder per user and per paper under external storage, and returns
 * the written file's full path. The bitmap height is the sum of the scroll view's child heights,
 * not its visible height, so content scrolled out of view is captured too. The file name joins the
 * user id, paper id and both indices, so calls with the same four values overwrite the same file.
 */
package com.zenreren.answer.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Environment
import android.os.Handler
import androidx.core.widget.NestedScrollView
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class BitmapUtils {

    companion object {

        /**
         * 截屏
         *
         * @param scrollView scrollView
         * @param userId 用户Id
         * @param paperId 试卷Id
         * @param indexA 下标1，第几道题
         * @param indexB 下标2，该题的第几页
         */
        @Throws(IOException::class)
        fun shotScrollView(
                scrollView: NestedScrollView,
                userId: String,
                paperId: String,
                indexA: Int,
                indexB: Int
        ): String {
            Handler().postDelayed({

            }, 50)

            // Adds up every child's laid-out height; a NestedScrollView holds one child, so this
            // is that child's full height. If it or the view's width is 0, createBitmap throws
            // IllegalArgumentException.
            val h = scrollView.run {
                var result = 0
                for (i in 0 until childCount) {
                    result += getChildAt(i).height
                }
                result
            }
            val bitmap = Bitmap.createBitmap(scrollView.width, h, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // A new ARGB_8888 bitmap starts transparent, so it is filled white first and
            // transparent parts of the layout come out white in the JPEG.
            canvas.drawColor(Color.WHITE)
            // Only the first child is drawn, at its own origin, so the current scroll position
            // does not matter.
            scrollView.getChildAt(0).draw(canvas)

            val pathName = Environment.getExternalStorageDirectory().path + File.separator +
                    "Android/data/com.zenreren.znbkxx/files/" + userId + File.separator + paperId + File.separator
            val dirFile = File(pathName)
            if (!dirFile.exists()) {
                // Creates the user and paper folders in one call; the result is not checked, so a
                // failure shows up as an exception when the stream opens.
                dirFile.mkdirs()
            }
            val fileName = userId + "-" + paperId + "-" + indexA + "-" + indexB + ".jpg"
            val file = File(pathName + fileName)
            val fileOutputStream = FileOutputStream(file)
            val bos = BufferedOutputStream(fileOutputStream)
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos)
                bos.flush()
            } finally {
                bos.close()
            }

            return pathName + fileName
        }
    }
}
