/*
 * Carries the settings for a word list, as the field comments note. These cover whether collecting
 * and deleting words are enabled, the list theme, word totals, a dialog height, and flags for
 * linked course knowledge points, classical-culture material, dictation mode and browse-only mode.
 * Each field is a plain value behind a getter and setter with no checks between them, so callers
 * must keep related fields consistent themselves.
 */
package zenreren.com.learningbaselib.data.model;

import java.io.Serializable;

/**
 * Implements Serializable, and default Java serialization covers every field because all of them
 * are primitives or Strings.
 */
public class WordListConfigBean implements Serializable {
    /**
     * 生词配置参数
     *
     */
    private boolean enableOpenCollection;//开启收藏功能
    private boolean enableDeletCollectWord;//开启单词删除功能
    private String themeWords;//生词表主题
    private int totalWords;//总单词数
    private int totalNewWords;//总新词数
    private int dialogHeight;//dialog高度
    private boolean hasEspKlg;//是否关联课程知识点
    private boolean isCultureMaterial;//是否为国学经典
    private String curltureThemeWords;//国学名称
    /**
     * Dictation mode and its duration are independent fields: timeLength is kept even when
     * isListening is false, and nothing here checks its unit or sign.
     */
    private boolean isListening;// 是否是听写本
    private int timeLength;// 听写本时长
    private boolean isOnlyBrowse; //生词本主题  只支持单词的浏览



    public boolean isEnableOpenCollection() {
        return enableOpenCollection;
    }

    public void setEnableOpenCollection(boolean enableOpenCollection) {
        this.enableOpenCollection = enableOpenCollection;
    }

    public boolean isEnableDeletCollectWord() {
        return enableDeletCollectWord;
    }

    public void setEnableDeletCollectWord(boolean enableDeletCollectWord) {
        this.enableDeletCollectWord = enableDeletCollectWord;
    }

    public String getThemeWords() {
        return themeWords;
    }

    public void setThemeWords(String themeWords) {
        this.themeWords = themeWords;
    }

    public int getTotalWords() {
        return totalWords;
    }

    public void setTotalWords(int totalWords) {
        this.totalWords = totalWords;
    }

    public int getDialogHeight() {
        return dialogHeight;
    }

    public void setDialogHeight(int dialogHeight) {
        this.dialogHeight = dialogHeight;
    }

    public int getTotalNewWords() {
        return totalNewWords;
    }

    public void setTotalNewWords(int totalNewWords) {
        this.totalNewWords = totalNewWords;
    }

    public boolean isHasEspKlg() {
        return hasEspKlg;
    }

    public void setHasEspKlg(boolean hasEspKlg) {
        this.hasEspKlg = hasEspKlg;
    }

    public boolean isCultureMaterial() {
        return isCultureMaterial;
    }

    /**
     * Boolean fields named isX get setters named setX. So isCultureMaterial, isListening and
     * isOnlyBrowse are written through setCultureMaterial, setListening and setOnlyBrowse.
     */
    public void setCultureMaterial(boolean cultureMaterial) {
        isCultureMaterial = cultureMaterial;
    }

    public String getCurltureThemeWords() {
        return curltureThemeWords;
    }

    public void setCurltureThemeWords(String curltureThemeWords) {
        this.curltureThemeWords = curltureThemeWords;
    }

    public boolean isListening() {
        return isListening;
    }

    public void setListening(boolean listening) {
        isListening = listening;
    }

    public int getTimeLength() {
        return timeLength;
    }

    public void setTimeLength(int timeLength) {
        this.timeLength = timeLength;
    }

    public boolean isOnlyBrowse() {
        return isOnlyBrowse;
    }

    public void setOnlyBrowse(boolean onlyBrowse) {
        isOnlyBrowse = onlyBrowse;
    }
}
