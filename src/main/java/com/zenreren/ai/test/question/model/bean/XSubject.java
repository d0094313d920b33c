/*
 * Subject code and name of a paper, both read-only strings.
 */
package com.zenreren.ai.test.question.model.bean;

public class XSubject {
    private String subjectCode, subjectName;

    public String getSubjectCode() {
        return subjectCode;
    }

    public String getSubjectName() {
        return subjectName;
    }
}
