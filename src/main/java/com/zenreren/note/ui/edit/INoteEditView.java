/*
 * View contract for note editing that receives image-upload and note-save outcomes on top of base
 * loading callbacks.
 */
package com.zenreren.note.ui.edit;

import zenreren.com.learningbaselib.base.BaseIView;

/**
 * 编辑笔记界面的接口
 */
public interface INoteEditView extends BaseIView<String> {
    void upLoadImgCallBack(boolean success, String oneText, String localFilePath);

    void createNoteCallBack(boolean success);
}
