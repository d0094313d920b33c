/*
 * Pairs one option's text with its index label, both strings with getters only.
 */
package com.zenreren.ai.test.question.model.bean.x;

public class XChildOption {
    private String Option;
    private String OptionIndex;

    public String getOption() {
        return Option;
    }

    public String getOptionIndex() {
        return OptionIndex;
    }
}
