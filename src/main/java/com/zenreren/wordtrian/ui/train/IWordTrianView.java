/*
 * View contract that the word-training presenter calls back into. Besides BaseIView's loading
 * results for a TrainDetailBean, it reports whether collect, master and submit requests succeeded.
 */
package com.zenreren.wordtrian.ui.train;

import com.zenreren.wordtrian.entity.TrainDetailBean;

import zenreren.com.learningbaselib.base.BaseIView;

public interface IWordTrianView extends BaseIView<TrainDetailBean> {


    void onCollectCallBack(boolean isSuccess);

    void onAddMasterCallBack(boolean isSuccess);


    /**
     * 提交回调
     * @param isSuccess
     * @param isSubmit,是否仅做提交,如果点击返回,则直接结束, 否则进评测
     */
    void onSubmitCallBack(boolean isSuccess, boolean isSubmit);
}
