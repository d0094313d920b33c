/*
 * Test type code and name of a paper, as read-only strings.
 */
package com.zenreren.ai.test.question.model.bean;

public class XTestType {
    private String typeCode, typeName;

    public String getTypeCode() {
        return typeCode;
    }

    public String getTypeName() {
        return typeName;
    }
}
