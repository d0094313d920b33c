/*
 * View contract for the message list, receiving loaded PreviewMessageInfo lists through the
 * BaseIView callbacks.
 */
package com.zenreren.lessonPlan.preview.ui.message;

import com.zenreren.lessonPlan.preview.entity.message.PreviewMessageInfo;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseIView;

public interface IPreviewMessageView extends BaseIView<List<PreviewMessageInfo>> {

}
