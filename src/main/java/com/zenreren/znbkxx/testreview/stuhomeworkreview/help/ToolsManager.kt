/*
 * Holds shared helpers and global state for the homework review screens: nested-scroll handling
 * for EditTexts, picture cache clearing with a permission fallback, the picture selector style,
 * and the class and teacher ids that PostBean reads. Its fields are process-wide, so values set by
 * one screen are seen by all, and mPictureParameterStyle exists only after getDefaultStyle runs.
 */
package com.zenreren.znbkxx.testreview.stuhomeworkreview.help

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

    /**
     * 多个EditText时，设置回调接口
     */
    fun editTextScrollSetting(edt: EditText, viewId: Int) {
        // When the touched view has the given id and its text can scroll, the parent is told not
        // to intercept, so drags scroll the text instead of an enclosing scroll container. The
        // flag is released on ACTION_UP. Returning false leaves normal EditText touch handling
        // intact.
        edt.setOnTouchListener { v, event ->

            if (v.id == viewId) {
                if (canVerticalScroll(edt)) {
                    v.parent.requestDisallowInterceptTouchEvent(true)
                    if (event.action == MotionEvent.ACTION_UP) {
                        v.parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }

            false
        }
    }

    /**
     * EditText竖直方向是否可以滚动
     *
     * @param contentEt 需要判断的EditText
     * @return true：可以滚动   false：不可以滚动
     */
    private fun canVerticalScroll(contentEt: EditText): Boolean {
        //滚动的距离
        val scrollY = contentEt.scrollY
        //控件内容的总高度
        val scrollRange = contentEt.layout.height
        //控件实际显示的高度
        val scrollExtent = (contentEt.height - contentEt.compoundPaddingTop - contentEt.compoundPaddingBottom)
        //控件内容总高度与实际显示高度的差值
        val scrollDifference = scrollRange - scrollExtent

        // Example: layout height 500 in a 300-high view with 10 padding top and bottom gives
        // extent 280 and difference 220, so at scrollY 0 the check 0 < 219 is true. Text 200 high
        // gives difference -80, and 0 < -81 is false, so short text at the top never claims the
        // gesture.
        return if (scrollDifference == 0) {
            false
        } else scrollY > 0 ||scrollY < scrollDifference - 1
    }


    /**
     * Assigned only by getDefaultStyle; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mPictureParameterStyle: PictureParameterStyle

    var solutionIndex: Int = 0

    /**
     * courseId and tId go into every PostBean payload as CourseClassID and TeacherID.
     */
    var courseId = ""//班级id
    var tId = ""//教师id


    fun clearCache(context: Context) {

        if (PermissionChecker
                .checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ) {

            // Each deleted cache path reaches this callback, where it is passed to a
            // PictureMediaScannerConnection and logged.
            PictureCacheManager.deleteAllCacheDirFile(context) {
                PictureMediaScannerConnection(context, it)
                Log.e(
                    "TAG",
                    "刷新图库:$it"
                )
            }


        } else {
            // Without the permission, nothing is deleted in this call. The context must be an
            // Activity for this cast, and the request is sent with request code 1.
            PermissionChecker.requestPermissions(
                context as Activity,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                1
            )
        }
    }

    fun getDefaultStyle(context: Context?) {


        // A new style object replaces the previous one on each call. The context must be non-null
        // for the color lookups below.
        mPictureParameterStyle = PictureParameterStyle()
        mPictureParameterStyle.isChangeStatusBarFontColor = false//状态栏样式
        mPictureParameterStyle.isOpenCompletedNumStyle = false//是否开启数字样式
        mPictureParameterStyle.isOpenCheckNumStyle = false
        mPictureParameterStyle.pictureStatusBarColor =
            Color.parseColor("#393a3e")//状态栏颜色
        mPictureParameterStyle.pictureTitleBarBackgroundColor =
            Color.parseColor("#393a3e")//标题栏背景色
        mPictureParameterStyle.pictureTitleUpResId =
            R.drawable.picture_icon_arrow_up//已选目录上的箭头图标
        mPictureParameterStyle.pictureTitleDownResId =
            R.drawable.picture_icon_arrow_down//未选择目录的箭头图标
        mPictureParameterStyle.pictureFolderCheckedDotStyle = R.drawable.picture_orange_oval
        mPictureParameterStyle.pictureLeftBackIcon = R.drawable.picture_icon_back//返回按钮
        mPictureParameterStyle.pictureTitleTextColor =
            ContextCompat.getColor(context!!, R.color.picture_color_white)
        mPictureParameterStyle.pictureCancelTextColor =
            ContextCompat.getColor(context, R.color.picture_color_white)
        mPictureParameterStyle.pictureCheckedStyle = R.drawable.picture_checkbox_selector //图片选中样式
        mPictureParameterStyle.pictureBottomBgColor =
            ContextCompat.getColor(context, R.color.picture_color_grey) //底部栏背景色
        mPictureParameterStyle.pictureCheckNumBgStyle =
            R.drawable.picture_num_oval//图片选择数量背景
        mPictureParameterStyle.picturePreviewTextColor =
            ContextCompat.getColor(context, R.color.picture_color_fa632d) //图片预览，文字颜色
        mPictureParameterStyle.pictureUnPreviewTextColor =
            ContextCompat.getColor(context, R.color.picture_color_white)//未选择预览文字颜色
        mPictureParameterStyle.pictureCompleteTextColor =
            ContextCompat.getColor(context, R.color.picture_color_fa632d)//图片选择界面确定按钮文字颜色
        mPictureParameterStyle.pictureUnCompleteTextColor =
            ContextCompat.getColor(context, R.color.picture_color_white)//未选择界面确定按钮文字颜色
        mPictureParameterStyle.picturePreviewBottomBgColor =
            ContextCompat.getColor(context, R.color.picture_color_grey)//预览背景色
        mPictureParameterStyle.pictureExternalPreviewDeleteStyle =
            R.drawable.picture_icon_delete//图片删除图标
        mPictureParameterStyle.pictureOriginalControlStyle =
            R.drawable.picture_original_wechat_checkbox//原图
        mPictureParameterStyle.pictureOriginalFontColor =
            ContextCompat.getColor(context, R.color.white)//原图文字颜色
        mPictureParameterStyle.pictureExternalPreviewGonePreviewDelete =false//预览图片时 是否隐藏第三方图片预览的删除按钮
        mPictureParameterStyle.pictureNavBarColor =
            Color.parseColor("#393a3e")//底部导航栏背景色



    }


}
