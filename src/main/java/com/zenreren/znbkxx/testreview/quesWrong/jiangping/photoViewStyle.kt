/*
 * Builds the album picker's theme as a PictureParameterStyle and stores it in the shared field
 * mPictureParameterStyle. Each of the two functions replaces the field with a new instance and
 * fills every setting, so the most recent call decides the theme and nothing carries over from an
 * earlier one. The practice and analysis themes match except for the folder dot, the check-number
 * badge and the external-preview delete flag. Until one function has run, the field stays null.
 * The context must be non-null: it is unwrapped once with !! and then used for every color lookup.
 */
package com.zenreren.znbkxx.testreview.quesWrong.jiangping

import android.content.Context
import android.graphics.Color

import androidx.core.content.ContextCompat

import com.zenreren.znbkxx.testreview.R
import com.luck.picture.lib.style.PictureParameterStyle

/**
 * As a Kotlin object this is a process-wide singleton, so every screen shares the one style field
 * rather than holding its own.
 */
object photoViewStyle {
    /**
     * UI 风格 相册主题风格样式
     * Style theme
     */
    var mPictureParameterStyle: PictureParameterStyle? = null
    /**
     * 仿微信主题风格[练习]
     * WeChat theme
     */
    fun getWeChatStylePractice(context: Context?) {
        // A null context gets past this line and then throws at the first getColor call below,
        // leaving the field holding a new style with only the flags and bar colors set.
        mPictureParameterStyle = PictureParameterStyle()
        // 是否改变状态栏字体颜色
        mPictureParameterStyle!!.isChangeStatusBarFontColor = false
        //是否改已完成样式
        mPictureParameterStyle!!.isOpenCompletedNumStyle = false
        // 是否改变选择样式
        mPictureParameterStyle!!.isOpenCheckNumStyle = true

        // 状态栏背景色
        mPictureParameterStyle!!.pictureStatusBarColor = Color.parseColor("#393a3e")
        // 标题栏背景色
        mPictureParameterStyle!!.pictureTitleBarBackgroundColor = Color.parseColor("#393a3e")
        // 相册父容器背景色
        mPictureParameterStyle!!.pictureContainerBackgroundColor =
            ContextCompat.getColor(context!!, R.color.zenrerenBlack)
        // 相册列表标题栏右侧上拉箭头
        mPictureParameterStyle!!.pictureTitleUpResId = R.drawable.picture_icon_wechat_up
        // 相册列表标题栏右侧下拉箭头
        mPictureParameterStyle!!.pictureTitleDownResId = R.drawable.picture_icon_wechat_down
        // 相册文件夹列表选中圆点
        mPictureParameterStyle!!.pictureFolderCheckedDotStyle = R.drawable.picture_orange_oval
        // 相册返回箭头
        mPictureParameterStyle!!.pictureLeftBackIcon = R.drawable.picture_icon_close
        // 标题栏字体颜色
        mPictureParameterStyle!!.pictureTitleTextColor =
            ContextCompat.getColor(context, R.color.picture_color_white)
        // 相册右侧取消按钮字体颜色
        mPictureParameterStyle!!.pictureCancelTextColor =
            ContextCompat.getColor(context, R.color.picture_color_53575e)
        // 相册右侧按钮字体默认颜色
        mPictureParameterStyle!!.pictureRightDefaultTextColor =
            ContextCompat.getColor(context, R.color.picture_color_53575e)
        // 相册右侧按钮字体选中颜色
        mPictureParameterStyle!!.pictureRightSelectedTextColor =
            ContextCompat.getColor(context, R.color.picture_color_white)
        // 相册右侧按钮背景样式
        mPictureParameterStyle!!.pictureUnCompleteBackgroundStyle =
            R.drawable.picture_send_button_default_bg
        //右侧预览图片区域按钮背景样式
        mPictureParameterStyle!!.pictureCompleteBackgroundStyle =
            R.drawable.picture_send_button_bg
        // 相册列表勾选图片样式
        mPictureParameterStyle!!.pictureCheckedStyle = R.drawable.picture_wechat_num_selector
        // 相册标题背景样式
        mPictureParameterStyle!!.pictureWeChatTitleBackgroundStyle = R.drawable.picture_album_bg
        // 微信样式预览右侧勾选按钮样式
        mPictureParameterStyle!!.pictureWeChatChooseStyle = R.drawable.picture_wechat_select_cb
        // 相册列表返回箭头样式
        mPictureParameterStyle!!.pictureWeChatLeftBackStyle = R.drawable.picture_icon_back
        // 相册列表底部背景色
        mPictureParameterStyle!!.pictureBottomBgColor =
            ContextCompat.getColor(context, R.color.picture_color_grey)
        // Badge behind the selection number; the practice theme uses picture_num_oval where the
        // analysis theme uses the blue variant, matching the orange versus blue folder dot.
        mPictureParameterStyle!!.pictureCheckNumBgStyle = R.drawable.picture_num_oval
        // The preview, complete and uncomplete text colors and the preview bottom color from here
        // down are identical in both themes, so keeping the themes alike needs the same edit in
        // the other function.
        mPictureParameterStyle!!.picturePreviewTextColor =
            ContextCompat.getColor(context, R.color.picture_color_white)
        mPictureParameterStyle!!.pictureUnPreviewTextColor =
            ContextCompat.getColor(context, R.color.picture_color_9b)
        // Complete text is white like the selected right button text, and uncomplete text uses the
        // same 53575e color as the default right button text above, so both pairs of states look
        // the same.
        mPictureParameterStyle!!.pictureCompleteTextColor =
            ContextCompat.getColor(context, R.color.picture_color_white)
        mPictureParameterStyle!!.pictureUnCompleteTextColor =
            ContextCompat.getColor(context, R.color.picture_color_53575e)
        mPictureParameterStyle!!.picturePreviewBottomBgColor =
            ContextCompat.getColor(context, R.color.picture_color_half_grey)
        // 外部预览界面删除按钮样式
        mPictureParameterStyle!!.pictureExternalPreviewDeleteStyle =
            R.drawable.picture_icon_delete
        // 原图按钮勾选样式
        mPictureParameterStyle!!.pictureOriginalControlStyle =
            R.drawable.picture_original_wechat_checkbox
        // 原图文字颜色
        mPictureParameterStyle!!.pictureOriginalFontColor =
            ContextCompat.getColor(context, R.color.white)
        // 外部预览界面是否显示删除按钮
        mPictureParameterStyle!!.pictureExternalPreviewGonePreviewDelete = true
        // The navigation bar reuses the literal #393a3e that is also set for the status bar and
        // title bar, so recoloring the dark bars means editing all three literals in both
        // functions; Color.parseColor throws IllegalArgumentException on a malformed string.
        mPictureParameterStyle!!.pictureNavBarColor = Color.parseColor("#393a3e")
    }


    /**
     * 仿微信主题风格[解析]
     *  WeChat theme
     */
    fun getWeChatStyleAnalysis(context: Context?) {
        // Same reset as in getWeChatStylePractice: a fresh instance drops every earlier setting
        // before the analysis values are written.
        mPictureParameterStyle = PictureParameterStyle()
        // 是否改变状态栏字体颜色
        mPictureParameterStyle!!.isChangeStatusBarFontColor = false
        //是否改已完成样式
        mPictureParameterStyle!!.isOpenCompletedNumStyle = false
        // 是否改变选择样式
        mPictureParameterStyle!!.isOpenCheckNumStyle = true

        // 状态栏背景色
        mPictureParameterStyle!!.pictureStatusBarColor = Color.parseColor("#393a3e")
        // 标题栏背景色
        mPictureParameterStyle!!.pictureTitleBarBackgroundColor = Color.parseColor("#393a3e")
        // 相册父容器背景色
        mPictureParameterStyle!!.pictureContainerBackgroundColor =
            ContextCompat.getColor(context!!, R.color.zenrerenBlack)
        // 相册列表标题栏右侧上拉箭头
        mPictureParameterStyle!!.pictureTitleUpResId = R.drawable.picture_icon_wechat_up
        // 相册列表标题栏右侧下拉箭头
        mPictureParameterStyle!!.pictureTitleDownResId = R.drawable.picture_icon_wechat_down
        // 相册文件夹列表选中圆点
        mPictureParameterStyle!!.pictureFolderCheckedDotStyle = R.drawable.picture_blue_oval
        // 相册返回箭头
        mPictureParameterStyle!!.pictureLeftBackIcon = R.drawable.picture_icon_close
        // 标题栏字体颜色
        mPictureParameterStyle!!.pictureTitleTextColor =
            ContextCompat.getColor(context, R.color.picture_color_white)
        // 相册右侧取消按钮字体颜色
        mPictureParameterStyle!!.pictureCancelTextColor =
            ContextCompat.getColor(context, R.color.picture_color_53575e)
        // 相册右侧按钮字体默认颜色
        mPictureParameterStyle!!.pictureRightDefaultTextColor =
            ContextCompat.getColor(context, R.color.picture_color_53575e)
        // 相册右侧按钮字体选中颜色
        mPictureParameterStyle!!.pictureRightSelectedTextColor =
            ContextCompat.getColor(context, R.color.picture_color_white)
        // 相册右侧按钮背景样式
        mPictureParameterStyle!!.pictureUnCompleteBackgroundStyle =
            R.drawable.picture_send_button_default_bg
        //右侧预览图片区域按钮背景样式
        mPictureParameterStyle!!.pictureCompleteBackgroundStyle =
            R.drawable.picture_send_button_bg
        // 相册列表勾选图片样式
        mPictureParameterStyle!!.pictureCheckedStyle = R.drawable.picture_wechat_num_selector
        // 相册标题背景样式
        mPictureParameterStyle!!.pictureWeChatTitleBackgroundStyle = R.drawable.picture_album_bg
        // 微信样式预览右侧勾选按钮样式
        mPictureParameterStyle!!.pictureWeChatChooseStyle = R.drawable.picture_wechat_select_cb
        // 相册列表返回箭头样式
        mPictureParameterStyle!!.pictureWeChatLeftBackStyle = R.drawable.picture_icon_back
        // 相册列表底部背景色
        mPictureParameterStyle!!.pictureBottomBgColor =
            ContextCompat.getColor(context, R.color.picture_color_grey)
        // Blue counterpart of the practice badge, paired with the picture_blue_oval folder dot set
        // above.
        mPictureParameterStyle!!.pictureCheckNumBgStyle = R.drawable.picture_num_oval_blue
        mPictureParameterStyle!!.picturePreviewTextColor =
            ContextCompat.getColor(context, R.color.picture_color_white)
        // picture_color_9b appears only here in each theme; every other text color is white or
        // 53575e.
        mPictureParameterStyle!!.pictureUnPreviewTextColor =
            ContextCompat.getColor(context, R.color.picture_color_9b)
        mPictureParameterStyle!!.pictureCompleteTextColor =
            ContextCompat.getColor(context, R.color.picture_color_white)
        mPictureParameterStyle!!.pictureUnCompleteTextColor =
            ContextCompat.getColor(context, R.color.picture_color_53575e)
        mPictureParameterStyle!!.picturePreviewBottomBgColor =
            ContextCompat.getColor(context, R.color.picture_color_half_grey)
        // 外部预览界面删除按钮样式
        mPictureParameterStyle!!.pictureExternalPreviewDeleteStyle =
            R.drawable.picture_icon_delete
        // 原图按钮勾选样式
        mPictureParameterStyle!!.pictureOriginalControlStyle =
            R.drawable.picture_original_wechat_checkbox
        // 原图文字颜色
        mPictureParameterStyle!!.pictureOriginalFontColor =
            ContextCompat.getColor(context, R.color.white)
        // 外部预览界面是否显示删除按钮
        mPictureParameterStyle!!.pictureExternalPreviewGonePreviewDelete = false
        // The flag above is false here, where the practice theme sets it true; together with the
        // two blue drawables, it is the only difference between the themes.
        mPictureParameterStyle!!.pictureNavBarColor = Color.parseColor("#393a3e")
    }
}
