/*
 * BaseIView over a list of TraditionalBookChapterBean, plus one callback taking a
 * PreviewRecordBean, a TraditionalBookBean, a chapter format uuid and a position. Here the uuid
 * comes before the position, the reverse of IMultiMediaView's method, so swapped int arguments
 * still compile.
 */
package com.zenreren.mutimedia.interfaces;

import com.zenreren.mutimedia.model.TraditionalBookBean;
import com.zenreren.mutimedia.model.TraditionalBookChapterBean;
import com.zenreren.mutimedia.model.requestBean.PreviewRecordBean;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseIView;

public interface ITraditionalChapterView extends BaseIView<List<TraditionalBookChapterBean>> {

    /**
     * 获取加入班级弹窗数据
     *
     * @param classInfoListBean
     * @param attrsBean
     * @param chapterFormatUuid
     * @param position
     */
    void getRecordStudyMessage(PreviewRecordBean classInfoListBean, TraditionalBookBean attrsBean, int chapterFormatUuid, int position);
}
