/*
 * Keeps process-wide state about the current question's subject and offers small UI and
 * picture-selector helpers that share that singleton. The subject data is held as parallel lists,
 * and returnCourseId maps the current tId to its course ID by matching indices.
 * editTextScrollSetting lets an EditText scroll inside a scrolling parent by holding off the
 * parent's touch interception while the text can scroll. clearCache either empties the selector
 * cache and rescans each deleted path, or asks for write permission. getDefaultStyle builds the
 * selector style into mPictureParameterStyle, and it must run before that field is read.
 */
package com.zenreren.znbkxx.testreview.homeworkreview.help

import android.Manifest
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.MotionEvent
import android.widget.EditText

import androidx.core.content.ContextCompat

import com.zenreren.znbkxx.testreview.R
import com.luck.picture.lib.PictureMediaScannerConnection
import com.luck.picture.lib.manager.PictureCacheManager
import com.luck.picture.lib.permissions.PermissionChecker
import com.luck.picture.lib.style.PictureParameterStyle

object ToolsManager {
    var solutionIndex = 0
    var sysCourseNameList = ArrayList<String>() //学科名字集合
    /**
     * Must stay index-aligned with sysTidList: entry i here is the course ID for sysTidList[i],
     * and it must be at least as long as that list.
     */
    var sysCourseIdList = ArrayList<String>() //教师的学科courseID集合
    var sysTidList = ArrayList<String>()//当前题目的学科tID集合
    var courseName = "" //当前题目的学科名字
    var courseId = ""//当前题目的学科courseID
    var tId = ""//当前题目的学科tID

    /**
     * 获取当前题目的courseId
     */
    fun returnCourseId(): String {
        // Stays empty when the tID list is empty or nothing matches, so callers get "" rather than
        // null.
        var newCourseId = ""
        for (i in sysTidList.indices) {
            val cId = sysCourseIdList[i]
            val tId = sysTidList[i]
            // The qualified name is needed because the local tId shadows the property. With
            // sysTidList ["a","b"], sysCourseIdList ["10","20"] and tId "b", this returns "20";
            // for duplicate tIDs the break keeps the first match.
            if (ToolsManager.tId == tId) {
                newCourseId = cId
                break
            }
        }
        return newCourseId
    }

    /**
     * The listener only acts when the touched view's id equals viewId, so the EditText's own id is
     * the expected argument.
     */
    fun editTextScrollSetting(edt: EditText, viewId: Int) {
        edt.setOnTouchListener { v, event ->
            if (v.id == viewId) {
                // Interception is held off only when the text overflows its box, so a short
                // EditText still lets the parent scroll normally.
                if (canVerticalScroll(edt)) {
                    //触摸点为EditText自身，进行滚动
                    //如果当前EditText可滚动，则请求总控件不要拦截
                    v.parent.requestDisallowInterceptTouchEvent(true)
                    //如果手指离开屏幕，则请求总控件拦截
                    if (event.action == MotionEvent.ACTION_UP) {
                        // Releasing on finger-up hands later gestures back to the parent.
                        v.parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
            //不消费触摸事件
            false
        }
    }


    /**
     * EditText竖直方向是否可以滚动
     */
    private fun canVerticalScroll(contentEt: EditText): Boolean {
        //滚动的距离
        val scrollY = contentEt.scrollY
        //控件内容的总高度
        val scrollRange = contentEt.layout.height
        //控件实际显示的高度
        val scrollExtent =
            contentEt.height - contentEt.compoundPaddingTop - contentEt.compoundPaddingBottom
        //控件内容总高度与实际显示高度的差值
        val scrollDifference = scrollRange - scrollExtent
        // The layout is read directly, so the text must already be laid out. Example: content 500
        // and visible 300 give a difference of 200, so scrollY 0 returns true because 0 < 199.
        // Content 200 and visible 300 give -100, so scrollY 0 returns false.
        return if (scrollDifference != 0) {
            scrollY > 0 || scrollY < scrollDifference - 1
        } else false
    }


    /**
     * Assigned only in getDefaultStyle, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mPictureParameterStyle: PictureParameterStyle

    fun clearCache(context: Context) {
        // 清除所有缓存，并刷新图库
        if (PermissionChecker.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // The callback runs once for each deleted path, and each run starts a media scan of
            // that path so the gallery drops it.
            PictureCacheManager.deleteAllCacheDirFile(context) { s ->
                PictureMediaScannerConnection(context, s)
                Log.e("TAG", "刷新图库:$s")
            }
        } else {
            // Without the permission the cache is not cleared on this call. The context must be an
            // Activity here or the cast throws, and the result comes back under request code 1.
            PermissionChecker.requestPermissions(
                context as Activity,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                1
            )
        }
    }

    /**
     * 简单通用动态设置
     */
    fun getDefaultStyle(context: Context?) {
        // A fresh style replaces the old one on every call. A null context throws at the first !!
        // below, after the field has already been replaced.
        mPictureParameterStyle = PictureParameterStyle()
        // 是否改变状态栏字体颜色(黑白切换)
        mPictureParameterStyle.isChangeStatusBarFontColor = false
        // 是否开启右下角已完成(0/9)风格
        mPictureParameterStyle.isOpenCompletedNumStyle = false
        // 是否开启类似QQ相册带数字选择风格
        mPictureParameterStyle.isOpenCheckNumStyle = false
        // 状态栏背景色
        mPictureParameterStyle.pictureStatusBarColor = Color.parseColor("#393a3e")
        // 相册列表标题栏背景色
        mPictureParameterStyle.pictureTitleBarBackgroundColor = Color.parseColor("#393a3e")

        // 相册列表标题栏右侧上拉箭头
        mPictureParameterStyle.pictureTitleUpResId = R.drawable.picture_icon_arrow_up
        // 相册列表标题栏右侧下拉箭头
        mPictureParameterStyle.pictureTitleDownResId = R.drawable.picture_icon_arrow_down
        // 相册文件夹列表选中图标样式
        mPictureParameterStyle.pictureFolderCheckedDotStyle = R.drawable.picture_orange_oval
        // 相册返回箭头
        mPictureParameterStyle.pictureLeftBackIcon = R.drawable.picture_icon_back
        // 标题栏字体颜色
        mPictureParameterStyle.pictureTitleTextColor =
            ContextCompat.getColor(context!!, R.color.picture_color_white)
        // 相册右侧取消按钮字体颜色
        mPictureParameterStyle.pictureCancelTextColor =
            ContextCompat.getColor(context, R.color.picture_color_white)
        // 相册列表勾选图标样式
        mPictureParameterStyle.pictureCheckedStyle = R.drawable.picture_checkbox_selector

        // 相册列表底部背景色
        mPictureParameterStyle.pictureBottomBgColor =
            ContextCompat.getColor(context, R.color.picture_color_grey)
        // Set even though the check-number style is turned off above.
        mPictureParameterStyle.pictureCheckNumBgStyle = R.drawable.picture_num_oval
        // 相册列表底下预览文字色值
        mPictureParameterStyle.picturePreviewTextColor =
            ContextCompat.getColor(context, R.color.picture_color_fa632d)
        // 相册列表底下不可预览文字色值
        mPictureParameterStyle.pictureUnPreviewTextColor =
            ContextCompat.getColor(context, R.color.picture_color_white)
        // 相册列表已完成色值
        mPictureParameterStyle.pictureCompleteTextColor =
            ContextCompat.getColor(context, R.color.picture_color_fa632d)
        // 相册列表未完成色值
        mPictureParameterStyle.pictureUnCompleteTextColor =
            ContextCompat.getColor(context, R.color.picture_color_white)

        // 预览界面底部背景色
        mPictureParameterStyle.picturePreviewBottomBgColor =
            ContextCompat.getColor(context, R.color.picture_color_grey)

        // 外部预览界面删除按钮样式
        mPictureParameterStyle.pictureExternalPreviewDeleteStyle =
            R.drawable.picture_icon_delete
        // 原图按钮勾选样式
        mPictureParameterStyle.pictureOriginalControlStyle =
            R.drawable.picture_original_wechat_checkbox
        // 原图文字颜色
        mPictureParameterStyle.pictureOriginalFontColor =
            ContextCompat.getColor(context, R.color.white)
        // 外部预览界面是否显示删除按钮
        mPictureParameterStyle.pictureExternalPreviewGonePreviewDelete = false
        // 设置NavBar Color
        mPictureParameterStyle.pictureNavBarColor = Color.parseColor("#393a3e")
    }
}
