/*
 * Holds the data for one listening-choice item: a showType tag taken from the TYPE_ constants, the
 * question body and question text, a TContent item and a top-padding flag. All state is plain
 * fields behind getters and setters, with no validation and no derived values.
 */
package com.zenreren.englishtrain.model.bean;

import com.zenreren.englishtrain.model.TContent;

public class ListenChoiceReformBen {
    public static final int TYPE_BODY = 0;
    public static final int TYPE_CONTENT = 1;
    public static final int TYPE_RESULT = 2;


    private int showType;//显示类型, 默认 TYPE_BODY
    private String questionBody;//题干

    private String questionAsk;//问题
    private TContent tContent;

    private boolean isShowTopPadding;          //是否显示顶部留白

    public int getShowType() {
        return showType;
    }

    /**
     * No range check is made, so any int is stored here, including values that match none of the
     * three TYPE_ constants.
     */
    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getQuestionBody() {
        return questionBody;
    }

    public void setQuestionBody(String questionBody) {
        this.questionBody = questionBody;
    }

    public String getQuestionAsk() {
        return questionAsk;
    }

    public void setQuestionAsk(String questionAsk) {
        this.questionAsk = questionAsk;
    }

    public TContent gettContent() {
        return tContent;
    }

    public void settContent(TContent tContent) {
        this.tContent = tContent;
    }

    public boolean isShowTopPadding() {
        return isShowTopPadding;
    }

    public void setShowTopPadding(boolean showTopPadding) {
        isShowTopPadding = showTopPadding;
    }
}
