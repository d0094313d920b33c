/*
 * Holds two heading strings, a morphology string and the list of Meaning entries below them,
 * forming one level of the word data tree. Accessors store and return values unchanged, with the
 * list passed by reference.
 */
package com.zenreren.englishtrain.model.sources;

import java.util.List;

public class Paraphrase {
    private String cxChinese;
    private String cxEnglish;
    private String morphology;
    private List<Meaning> meanCollection;

    public String getCxChinese() {
        return cxChinese;
    }

    public void setCxChinese(String cxChinese) {
        this.cxChinese = cxChinese;
    }

    public String getCxEnglish() {
        return cxEnglish;
    }

    public void setCxEnglish(String cxEnglish) {
        this.cxEnglish = cxEnglish;
    }

    public String getMorphology() {
        return morphology;
    }

    public void setMorphology(String morphology) {
        this.morphology = morphology;
    }

    public List<Meaning> getMeanCollection() {
        return meanCollection;
    }

    public void setMeanCollection(List<Meaning> meanCollection) {
        this.meanCollection = meanCollection;
    }
}
