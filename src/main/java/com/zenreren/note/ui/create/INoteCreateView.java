package com.zenreren.note.ui.create;

/**
 * <h2>实现view层的功能实现接口</h2>
 */
public interface INoteCreateView {

    /**
     * 上传完图片回调
     *
     * @param result       true上传成功
     * @param imgUrl
     * @param filePathTemp
     */
    void upLoadImgCallBack(boolean result, String imgUrl, String filePathTemp);

    /**
     * 笔记创建回调
     *
     * @param result 结果
     */
    void createNoteCallBack(boolean result);
}
