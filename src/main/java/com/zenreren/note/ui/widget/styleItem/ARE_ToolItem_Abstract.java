/*
 * Holds the state that the tool items share: their toolbar, view, style handler, updater and two
 * click callbacks. The toolbar reference set by the toolbar leads to the editor. The callbacks
 * hand clear and image-insert clicks to whoever registered them.
 */
package com.zenreren.note.ui.widget.styleItem;

import android.view.View;

import com.zenreren.note.ui.widget.RichEditText;
import com.zenreren.note.ui.widget.styleHandler.IARE_Style;

/**
 * 工具项的公共部分：所属工具栏、视图、样式处理者，以及清空与选图两类点击回调
 */
public abstract class ARE_ToolItem_Abstract implements IARE_ToolItem {

    /**
     * These fields are protected so subclasses can set and read them directly.
     */
    protected IARE_Style mStyle;
    protected View mToolItemView;
    protected IARE_Toolbar mToolbar;
    protected IARE_ToolItem_Updater mToolItemUpdater;
    /**
     * Both callbacks stay null until their setter runs, so a subclass must check for null before
     * calling them.
     */
    protected IClearText iClearText;
    protected IImageSelect imageSelect;

    @Override
    public IARE_Style getStyle() {
        return mStyle;
    }

    @Override
    public void setToolbar(IARE_Toolbar toolbar) {
        mToolbar = toolbar;
    }

    @Override
    public IARE_Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public void setToolItemUpdater(IARE_ToolItem_Updater updater) {
        mToolItemUpdater = updater;
    }

    @Override
    public IARE_ToolItem_Updater getToolItemUpdater() {
        return mToolItemUpdater;
    }

    /**
     * 工具栏绑定的编辑框，没有工具栏时为 null
     */
    public RichEditText getEditText() {
        // Reads the editor from the toolbar on each call, so it follows any later setEditText on
        // the toolbar.
        return mToolbar == null ? null : mToolbar.getEditText();
    }

    public void setiClearText(IClearText iClearText) {
        this.iClearText = iClearText;
    }

    public void setImageSelect(IImageSelect imageSelect) {
        this.imageSelect = imageSelect;
    }

    /**
     * 清空内容
     */
    public interface IClearText {
        void onClearText();
    }

    /**
     * 插入图片：相册、拍照、画板
     */
    public interface IImageSelect {
        /**
         * One method for each picture source: gallery, camera and drawing board.
         */
        void onOpenImgAlbum();

        void onOpenCamera();

        void onOpenPlanel();
    }
}
