/*
 * Holds one image answer string located by a paragraph index and a position index, both ints that
 * read 0 when unset.
 */
package com.zenreren.ai.test.question.model.json;

public class JImage {
    private int paragraphIndex;
    private int index;
    private String imageAnswer;

    public String getImageAnswer() {
        return imageAnswer;
    }

    public int getParagraphIndex() {
        return paragraphIndex;
    }

    public int getIndex() {
        return index;
    }
}
