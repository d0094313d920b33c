/*
 * Pairs an r_index string with a value string, both read-only.
 */
package com.zenreren.ai.test.question.model.bean;

public class XMappingData {
    private String r_index, value;

    public String getR_index() {
        return r_index;
    }

    public String getValue() {
        return value;
    }
}
