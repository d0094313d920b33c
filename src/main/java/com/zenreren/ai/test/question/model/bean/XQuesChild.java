/*
 * Child question data: index, answer type and score strings, a list of score strings, an
 * option-ask block carrying audio, and a mapping entry. Every field is read-only through getters.
 */
package com.zenreren.ai.test.question.model.bean;

import java.util.ArrayList;

public class XQuesChild {
    private String index, answertype, QuesChildScore;
    private ArrayList<String> QuesScore;
    private XQuesOptionAsk QuesOptionAsk;
    private XMappingData MappingData;

    public String getIndex() {
        return index;
    }

    public String getAnswertype() {
        return answertype;
    }

    public XQuesOptionAsk getQuesOptionAsk() {
        return QuesOptionAsk;
    }

    public XMappingData getMappingData() {
        return MappingData;
    }

    public ArrayList<String> getQuesScore() {
        return QuesScore;
    }

    public String getQuesChildScore() {
        return QuesChildScore;
    }
}
