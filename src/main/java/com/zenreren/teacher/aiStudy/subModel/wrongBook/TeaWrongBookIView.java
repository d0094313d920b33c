/*
 * Fixes the base view contract's data type to WrongTopicGeneraInfo for the wrong-book screen.
 */
package com.zenreren.teacher.aiStudy.subModel.wrongBook;

import com.zenreren.teacher.aiStudy.subModel.wrongBook.bean.WrongTopicGeneraInfo;

import zenreren.com.learningbaselib.base.BaseIView;

public interface TeaWrongBookIView extends BaseIView<WrongTopicGeneraInfo> {
}
