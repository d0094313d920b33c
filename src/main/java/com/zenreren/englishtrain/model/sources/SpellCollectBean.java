/*
 * Records one character of a spelling exercise with two int indices, keyIndex and spellIndex, both
 * starting at 0 and stored without range checks.
 */
package com.zenreren.englishtrain.model.sources;

public class SpellCollectBean {
    private String spellChar;
    private int keyIndex;
    private int spellIndex;

    public String getSpellChar() {
        return spellChar;
    }

    public void setSpellChar(String spellChar) {
        this.spellChar = spellChar;
    }

    public int getKeyIndex() {
        return keyIndex;
    }

    public void setKeyIndex(int keyIndex) {
        this.keyIndex = keyIndex;
    }

    public int getSpellIndex() {
        return spellIndex;
    }

    public void setSpellIndex(int spellIndex) {
        this.spellIndex = spellIndex;
    }
}
