package com.zenreren.englishtrain.model.bean;

/**
 * A vocabulary word found in a reading text: code and content name the word, matchcontent is the
 * tagged text found in the passage and updateContent the clickable HTML that replaces it.
 */
public class ReadContentMatchBean {
    private String code;
    private String content;
    private String matchcontent;
    private String updateContent;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMatchcontent() {
        return matchcontent;
    }

    public void setMatchcontent(String matchcontent) {
        this.matchcontent = matchcontent;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }
}
