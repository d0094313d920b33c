/*
 * Callbacks a training-details screen implements to hear about answer submission, submit
 * confirmation or cancellation, word book additions, and leaving or resuming training.
 */
package com.zenreren.proengtrain.old.ui.trainDetails;

import com.zenreren.proengtrain.entity.model.PassTrainType;

import zenreren.com.learningbaselib.base.BaseIView;

public interface ITrainDetailsView extends BaseIView<PassTrainType> {
    void submitAnserResult(boolean isSuccess, boolean shouldFinish);

    void confirmSubmitPractice();

    void cancelSubmitPractice();

    void onAddWordBookSuccess(int type);

    // 退出训练
    void onExitTrain();

    // 继续训练
    void onResumeTrain();

}
