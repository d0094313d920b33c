/*
 * Mutable record of one highlight tag found while matching text. It stores the tag kind, the start
 * and end indices of the match, the matched text, and a flag marking whether it was matched. The
 * three constants name the allowed tag kinds. All fields are plain and unannotated, and callers
 * set them through constructors or setters as matching proceeds.
 */
package com.zenreren.mutimedia.model;

public class HighLightTagBean {

    /**
     * These strings are the values expected in typeTag.
     */
    public static final String TAG_WORD = "word";//单词标签
    public static final String TAG_SENTENCE = "sentence";//句子标签
    public static final String TAG_PHRASE = "phrase";  //短语标签


    /**
     * Text, Flag and Code are plain fields with no annotation, set only through constructors or
     * setters.
     */
    private String Text;

    private String Flag;

    private String Code;

    private String typeTag; //标签类型

    /**
     * Both indices default to 0 when the no-arg constructor is used.
     */
    private int startIndex;  //匹配遍历时开始索引

    private int endIndex;    //匹配遍历时结束索引

    /**
     * MatchContent and MatcherContent are separate fields with separate accessors, so writing one
     * leaves the other unchanged.
     */
    private String MatchContent; //匹配到的内容

    private String MatcherContent;

    private String matcherGroup2;

    private String rebuldMatcherContent;

    /**
     * Defaults to false until setMatched is called.
     */
    private boolean isMatched; //是否被匹配到





    public HighLightTagBean() {
    }

    /**
     * Sets only the index range. Text, Code and every other field stay null or false.
     */
    public HighLightTagBean(int startIndex, int endIndex) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    /**
     * Also records the tag text and code. Flag, typeTag and the match fields still start null, and
     * isMatched starts false.
     */
    public HighLightTagBean(int startIndex, int endIndex, String text, String code) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        Text = text;
        Code = code;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getMatcherContent() {
        return MatcherContent;
    }

    public void setMatcherContent(String matcherContent) {
        MatcherContent = matcherContent;
    }

    public String getMatcherGroup2() {
        return matcherGroup2;
    }

    public void setMatcherGroup2(String matcherGroup2) {
        this.matcherGroup2 = matcherGroup2;
    }

    public String getRebuldMatcherContent() {
        return rebuldMatcherContent;
    }

    public void setRebuldMatcherContent(String rebuldMatcherContent) {
        this.rebuldMatcherContent = rebuldMatcherContent;
    }

    public boolean isMatched() {
        return isMatched;
    }

    public void setMatched(boolean matched) {
        isMatched = matched;
    }

    public String getTypeTag() {
        return typeTag;
    }

    public void setTypeTag(String typeTag) {
        this.typeTag = typeTag;
    }

    public String getFlag() {
        return Flag;
    }

    public void setFlag(String flag) {
        Flag = flag;
    }

    public String getMatchContent() {
        return MatchContent;
    }

    public void setMatchContent(String matchContent) {
        MatchContent = matchContent;
    }

}
