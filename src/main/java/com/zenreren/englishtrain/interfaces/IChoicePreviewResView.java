/*
 * View callbacks for previewing a choice-style resource, with BaseIView typed on
 * ListenChoiceResQues.
 */
package com.zenreren.englishtrain.interfaces;

import com.zenreren.englishtrain.model.ListenChoiceResQues;

import zenreren.com.learningbaselib.base.BaseIView;

public interface IChoicePreviewResView extends BaseIView<ListenChoiceResQues> {

    /**
     * All four arguments are ints, so argument order is the only thing that keeps them apart.
     */
    void getTrainRecordMsg(int lastTrainID, int resDataID, int LevelID ,int IsFinish);

    void showResourceError();              //显示资源错误信息

}
