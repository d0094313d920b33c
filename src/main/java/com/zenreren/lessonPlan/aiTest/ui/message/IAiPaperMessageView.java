/*
 * Fixes BaseIView's data type to the message list, so the presenter can pass the fetched list
 * straight to the screen.
 */
package com.zenreren.lessonPlan.aiTest.ui.message;

import com.zenreren.lessonPlan.aiTest.entity.msg.AiPaperMessageInfo;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseIView;

public interface IAiPaperMessageView extends BaseIView<List<AiPaperMessageInfo>> {
}
