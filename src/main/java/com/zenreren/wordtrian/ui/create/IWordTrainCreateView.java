/*
 * View contract typed on a CreateBean list, adding one callback that reports plan creation with a
 * need-to-add-words flag.
 */
package com.zenreren.wordtrian.ui.create;

import com.zenreren.wordtrian.entity.CreateBean;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseIView;

public interface IWordTrainCreateView extends BaseIView<List<CreateBean>> {

       void createPlanCallBack(boolean isNeedAddWord);

}
