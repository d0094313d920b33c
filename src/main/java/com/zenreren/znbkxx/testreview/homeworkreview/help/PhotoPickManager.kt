/*
 * Opens the PictureSelector image picker, in either gallery or camera mode, preloaded with the
 * photos an ItemTeaPhotoAdapter already holds, and writes the chosen images back into that
 * adapter. openWhichPick builds the whole selector setup in one chain and passes a
 * MyResultCallback to forResult. The library later calls onResult or onCancel on that callback.
 * The theme, the shared picture style from ToolsManager and the limit of five images apply to both
 * modes. Compression quality differs between the two modes.
 */
package com.zenreren.znbkxx.testreview.homeworkreview.help

import android.app.Activity
import android.content.pm.ActivityInfo
import android.util.Log
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.homeworkreview.adapter.ItemTeaPhotoAdapter
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import java.lang.ref.WeakReference

object PhotoPickManager {
    /**
     * style
     * 如果你不需要自己定制样式的情况下可以不设置，会使用默认的样式
     * 但对于使用未知源后跳出的activity可能会有一些样式上的兼容性影响，只需这种情况下手动设置themeId
     *
     */
    var themeId = R.style.picture_default_style

    const val maxSelectNum = 5

    /**
     * A mode of true opens the gallery and false opens the camera. In both cases adapter.data is
     * passed in as the current selection, and the same adapter receives the result.
     */
    fun openWhichPick(activity: Activity, mode: Boolean, adapter: ItemTeaPhotoAdapter) {
        if (mode) {
            // Gallery mode allows multi-select of up to maxSelectNum images and compresses them at
            // quality 80. Compressed files are named Android_<UserID>_<millis>.png, built from the
            // current user ID and the current time in milliseconds.
            PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .theme(themeId)// 主题样式（不设置为默认样式） 也可参考demo values/styles下 例如：R.style.picture.default.style
                .isUseCustomCamera(false)// 是否使用自定义相机
                .setPictureStyle(ToolsManager.mPictureParameterStyle)// 动态自定义相册主题
                .isWithVideoImage(false)// 图片和视频是否可以同选,只在ofAll模式下有效
                .maxSelectNum(maxSelectNum) // 最大图片选择数量
                .maxVideoSelectNum(1) // 视频最大选择数量
                .imageSpanCount(3)// 每行显示个数
                .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 设置相册Activity方向，不设置默认使用系统
                .selectionMode( PictureConfig.MULTIPLE) // 多选 or 单选
                .isPreviewImage(false)// 是否可预览图片
                .isCamera(false)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .isCompress(true)//(boolean) - 是否压缩
                .compressQuality(80)//(int) - 图片压缩后输出质量 0~ 100
                .renameCompressFile("Android_" + CurrentUser.UserID + "_" + System.currentTimeMillis() + ".png")// 压缩图片重命名
                .synOrAsy(true)//(boolean) - 同步true或异步false 压缩 默认同步
                .isOpenClickSound(false)// 是否开启点击声音
                .selectionData(adapter.data) // 是否传入已选图片
                .isPreviewEggs(false)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .cutOutQuality(90)// 裁剪输出质量 默认100
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(MyResultCallback(adapter))
        } else {
            // Camera mode saves shots as .png, requires at least one image and compresses at
            // quality 60, lower than gallery mode. File naming and the preloaded selection follow
            // gallery mode.
            PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .theme(themeId) // 主题样式
                .imageEngine(GlideEngine.createGlideEngine())
                .imageFormat(".png")// 拍照保存图片格式后缀,默认jpeg
                .setPictureStyle(ToolsManager.mPictureParameterStyle) // 动态自定义相册主题
                .maxSelectNum(maxSelectNum)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .renameCompressFile("Android_" + CurrentUser.UserID + "_" + System.currentTimeMillis() + ".png")// 压缩图片重命名
                .isUseCustomCamera(false)// 是否使用自定义相机
                .selectionMode( PictureConfig.MULTIPLE) // 多选 or 单选
                .isPreviewImage(false)// 是否可预览图片
                .isCamera(false)// 是否显示拍照按钮
                .isCompress(true)// 是否压缩
                .compressQuality(60)//(int) - 图片压缩后输出质量 0~ 100
                .isOpenClickSound(false)// 是否开启点击声音
                .selectionData(adapter.data) // 是否传入已选图片
                .isPreviewEggs(false)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .cutOutQuality(90)// 裁剪输出质量 默认100
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(MyResultCallback(adapter))
        }
    }

    /**
     * 返回结果回调
     */
    private class MyResultCallback(adapter: ItemTeaPhotoAdapter) : OnResultCallbackListener<LocalMedia> {
        /**
         * Held weakly so that a pending picker result does not keep the adapter, or whatever view
         * owns it, from being collected. If the adapter is gone by the time the result arrives,
         * the result is only logged.
         */
        private val mAdapterWeakReference = WeakReference(adapter)
        /**
         * Logs the paths and flags of each picked item, then replaces the adapter's list with the
         * full result and redraws it.
         */
        override fun onResult(result: List<LocalMedia>) {
            for (media in result) {
                Log.e("TAG", "是否压缩:" + media.isCompressed)
                Log.e("TAG", "压缩:" + media.compressPath)
                Log.e("TAG", "原图:" + media.path)
                Log.e("TAG", "绝对路径:" + media.realPath)
                Log.e("TAG", "是否裁剪:" + media.isCut)
                Log.e("TAG", "裁剪:" + media.cutPath)
                Log.e("TAG", "是否开启原图:" + media.isOriginal)
                Log.e("TAG", "原图路径:" + media.originalPath)
                Log.e("TAG", "Android Q 特有Path:" + media.androidQToPath)
                Log.e("TAG", "宽高: " + media.width + "x" + media.height)
                Log.e("TAG", "Size: " + media.size)
            }
            if (mAdapterWeakReference.get() != null) {
                mAdapterWeakReference.get()!!.setList(result)
                mAdapterWeakReference.get()!!.notifyDataSetChanged()
            }
        }

        /**
         * Cancelling leaves the adapter's list unchanged.
         */
        override fun onCancel() {
            Log.e("TAG", "PictureSelector Cancel")
        }
    }
}
