/*
 * Holds one usage entry of a Meaning: an English string, a Chinese string and its own list of
 * SampleSentence examples, returned by reference and null until set.
 */
package com.zenreren.englishtrain.model.sources;

import java.util.List;

public class UsageExample {
    private String coltEn;
    private String coltCn;
    private List<SampleSentence> senCollection;

    public String getColtEn() {
        return coltEn;
    }

    public void setColtEn(String coltEn) {
        this.coltEn = coltEn;
    }

    public String getColtCn() {
        return coltCn;
    }

    public void setColtCn(String coltCn) {
        this.coltCn = coltCn;
    }

    public List<SampleSentence> getSenCollection() {
        return senCollection;
    }

    public void setSenCollection(List<SampleSentence> senCollection) {
        this.senCollection = senCollection;
    }

}
