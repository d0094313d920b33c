/*
 * Holds one recorded answer string tied to a paragraph index, which reads 0 when unset.
 */
package com.zenreren.ai.test.question.model.json;

public class JRecord {
    private int paragraphIndex;
    private String recordAnswer;

    public String getRecordAnswer() {
        return recordAnswer;
    }

    public int getParagraphIndex() {
        return paragraphIndex;
    }
}
