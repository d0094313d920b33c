package com.mellevia.easyphotos;

import androidx.fragment.app.FragmentActivity;

import com.mellevia.easyphotos.builder.AlbumBuilder;
import com.mellevia.easyphotos.engine.ImageEngine;
import com.mellevia.easyphotos.ui.PreviewDialog;

import java.util.List;

/**
 * 相册、相机与大图预览的入口
 */
public class EasyPhotos {

    /**
     * 打开相册
     *
     * @param isShowCamera 相册中是否显示拍照入口（系统相册不支持，仅保存设置）
     * @param imageEngine  图片加载引擎
     */
    public static AlbumBuilder createAlbum(FragmentActivity activity, boolean isShowCamera, ImageEngine imageEngine) {
        return AlbumBuilder.createAlbum(activity, isShowCamera, imageEngine);
    }

    /**
     * 打开相机
     */
    public static AlbumBuilder createCamera(FragmentActivity activity) {
        return AlbumBuilder.createCamera(activity);
    }

    /**
     * 预览图片（本地路径或网络地址），从第一张开始
     */
    public static void startPreviewPaths(FragmentActivity activity, ImageEngine imageEngine, List<String> paths, boolean bottomPreview) {
        startPreviewPaths(activity, imageEngine, paths, bottomPreview, 0);
    }

    /**
     * 预览图片（本地路径或网络地址）
     *
     * @param bottomPreview 是否在底部显示“当前/总数”
     * @param currentIndex  首先显示的下标
     */
    public static void startPreviewPaths(FragmentActivity activity, ImageEngine imageEngine, List<String> paths, boolean bottomPreview, int currentIndex) {
        if (activity == null || activity.isFinishing() || paths == null || paths.isEmpty()) {
            return;
        }
        new PreviewDialog(activity, imageEngine, paths, bottomPreview, currentIndex).show();
    }
}
