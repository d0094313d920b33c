/*
 * Java bean for Answer and Index; Gson matches the capitalized field names to the JSON keys, and
 * the setters allow later changes.
 */
package com.zenreren.znbkk.base.networkRequest.entity.aboutGct;

/**
 * 改错题的一处参考作答：内容与位置序号
 */
public class AnswerInfo {
    private String Answer;
    private int Index;

    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String answer) {
        Answer = answer;
    }

    public int getIndex() {
        return Index;
    }

    public void setIndex(int index) {
        Index = index;
    }
}
