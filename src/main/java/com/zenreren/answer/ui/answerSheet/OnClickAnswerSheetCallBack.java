/*
 * Receives answer sheet clicks in place of the EventBus post.
 */
package com.zenreren.answer.ui.answerSheet;

import com.zenreren.answer.model.eventBean.AnswerSheetEventBean;

public interface OnClickAnswerSheetCallBack {
    void onClickAnswerSheet(AnswerSheetEventBean answerSheetEventBean);
}
