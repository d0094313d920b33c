/*
 * Groups five lists of KnowledgeObjBean, with plain getters and setters for each. The fields have
 * no annotations, so any JSON binding goes by the field names as written.
 */
package com.zenreren.mutimedia.model;

import java.util.List;

public class KlgDataBean {

    /**
     * The fields are package-private, so classes in the same package can read or replace the lists
     * directly without the setters.
     */
    List<KnowledgeObjBean> klgDataObjL;

    List<KnowledgeObjBean> outlineKlgL;

    List<KnowledgeObjBean> relateKlgList;

    List<KnowledgeObjBean> espKlgL;

    /**
     * Capitalised, so a name-based binding expects the key Words rather than words.
     */
    List<KnowledgeObjBean> Words;

    public List<KnowledgeObjBean> getKlgDataObjL() {
        return klgDataObjL;
    }

    public void setKlgDataObjL(List<KnowledgeObjBean> klgDataObjL) {
        this.klgDataObjL = klgDataObjL;
    }

    public List<KnowledgeObjBean> getOutlineKlgL() {
        return outlineKlgL;
    }

    public void setOutlineKlgL(List<KnowledgeObjBean> outlineKlgL) {
        this.outlineKlgL = outlineKlgL;
    }

    public List<KnowledgeObjBean> getRelateKlgList() {
        return relateKlgList;
    }

    public void setRelateKlgList(List<KnowledgeObjBean> relateKlgList) {
        this.relateKlgList = relateKlgList;
    }

    public List<KnowledgeObjBean> getEspKlgL() {
        return espKlgL;
    }

    public void setEspKlgL(List<KnowledgeObjBean> espKlgL) {
        this.espKlgL = espKlgL;
    }

    public List<KnowledgeObjBean> getWords() {
        return Words;
    }

    public void setWords(List<KnowledgeObjBean> words) {
        Words = words;
    }
}
