/*
 * Describes one key on the spelling keyboard or one cell of the answer. Three flags set how it is
 * drawn and whether it responds. enable starts true and the other flags start false, so a new key
 * is clickable, unselected, and has no gap after it. keyStr stays null until set.
 */
package com.zenreren.answer.model.entity.wordSpell;

/**
 * 单词拼写键盘上的一个键(或答案中的一个格)
 */
public class WordKeyDetailBean {

    /**
     * 键上的文字
     */
    private String keyStr;
    /**
     * 是否已被点选
     */
    private boolean selected;
    /**
     * 是否可点，不可点时置灰
     */
    private boolean enable = true;
    /**
     * 答案格后是否空一格(一个单词结束)
     */
    private boolean nextSpace;

    public String getKeyStr() {
        return keyStr;
    }

    public void setKeyStr(String keyStr) {
        this.keyStr = keyStr;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isNextSpace() {
        return nextSpace;
    }

    public void setNextSpace(boolean nextSpace) {
        this.nextSpace = nextSpace;
    }
}
