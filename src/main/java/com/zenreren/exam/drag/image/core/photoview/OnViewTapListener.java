package com.zenreren.exam.drag.image.core.photoview;

import android.view.View;

/**
 * 视图的事件监听者- 当用户单击视图内的任何地方，并且编辑器类实现此接口。
 */
public interface OnViewTapListener {
    /**
     * 若要向视图发出嵌套的文档单击事件，请执行以下操作PhotoView图像之外。
     */
    void onViewTap(View view, float x, float y);
}
