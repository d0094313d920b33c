/*
 * Process-wide mutable static flags and one quality value. They keep their defaults until code
 * assigns them, and nothing here synchronizes reads and writes.
 */
package com.mellevia.easyphotos.setting;

/**
 * 相册与裁剪的全局设置
 */
public class Setting {
    /**
     * 正在使用相册/相机弹框（EasyImageSelect.show 时置为 true）
     */
    public static boolean isInEasyPage = false;
    /**
     * 压缩/裁剪输出的 JPEG 质量
     */
    public static int compressQuality = 90;
    public static boolean isCircle = false;
    public static boolean isShowCropCropFrame = true;
    public static boolean isShowCropGrid = true;
    public static boolean isFreeStyleCrop = false;
    public static boolean isHideUCropControls = false;
}
