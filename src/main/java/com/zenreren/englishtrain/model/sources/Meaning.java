/*
 * Describes one sense of a word: a Chinese and an English meaning plus five lists of examples, one
 * of SampleSentence, one of UsageExample and three of SampleUsage. Paraphrase holds a list of
 * these, and each UsageExample holds its own SampleSentence list, so the data forms a nested tree.
 * Each accessor stores or returns its value unchanged.
 */
package com.zenreren.englishtrain.model.sources;

import java.util.List;

public class Meaning {
    private String chineseMeaning;
    private String englishMeaning;
    /**
     * This list sits directly on the meaning, apart from the sentences nested under each
     * UsageExample in coltCollection.
     */
    private List<SampleSentence> senCollection;
    private List<UsageExample> coltCollection;
    /**
     * The three SampleUsage lists share one element type but are separate fields; each getter
     * returns its own list by reference, or null until it is set.
     */
    private List<SampleUsage> rltCollection;
    private List<SampleUsage> classicCollection;
    private List<SampleUsage> baikeCollection;

    public String getChineseMeaning() {
        return chineseMeaning;
    }

    public void setChineseMeaning(String chineseMeaning) {
        this.chineseMeaning = chineseMeaning;
    }

    public String getEnglishMeaning() {
        return englishMeaning;
    }

    public void setEnglishMeaning(String englishMeaning) {
        this.englishMeaning = englishMeaning;
    }

    public List<SampleSentence> getSenCollection() {
        return senCollection;
    }

    public void setSenCollection(List<SampleSentence> senCollection) {
        this.senCollection = senCollection;
    }

    public List<UsageExample> getColtCollection() {
        return coltCollection;
    }

    public void setColtCollection(List<UsageExample> coltCollection) {
        this.coltCollection = coltCollection;
    }

    public List<SampleUsage> getRltCollection() {
        return rltCollection;
    }

    public void setRltCollection(List<SampleUsage> rltCollection) {
        this.rltCollection = rltCollection;
    }

    public List<SampleUsage> getClassicCollection() {
        return classicCollection;
    }

    public void setClassicCollection(List<SampleUsage> classicCollection) {
        this.classicCollection = classicCollection;
    }

    public List<SampleUsage> getBaikeCollection() {
        return baikeCollection;
    }

    public void setBaikeCollection(List<SampleUsage> baikeCollection) {
        this.baikeCollection = baikeCollection;
    }

}
