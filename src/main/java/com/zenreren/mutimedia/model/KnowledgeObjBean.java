package com.zenreren.mutimedia.model;

import android.text.TextUtils;

public class KnowledgeObjBean {

    //类型
    private int Type;

    private String WordName;
    private String Kcode;
    private int IsCollectWord;
    private String Pronun;
    private String VioceUrl;
    private String Analysis;

    private boolean IsEsp;//是否超纲词
    private boolean IsPer;//是否易错词

    private boolean IsAboveOutLine;/*是否是超纲词 ，列表显示用*/
    /**
     * 单词类型
     */
    private int WordType;

    public String getWordName() {
        return WordName;
    }

    public void setWordName(String wordName) {
        WordName = wordName;
    }

    public String getKcode() {
        return Kcode;
    }

    public void setKcode(String kcode) {
        Kcode = kcode;
    }

    public boolean isAboveOutLine() {
        return IsAboveOutLine;
    }

    public void setAboveOutLine(boolean aboveOutLine) {
        IsAboveOutLine = aboveOutLine;
    }

    public String getAnalysis() {
        // "<br>" is parked as "|" so that escaping "<" and ">" leaves the line tags intact. Any
        // literal "|" also becomes "<br>". Example: "a<br>b>c" becomes "a<br>b&gt;c".
        if (TextUtils.isEmpty(Analysis))
            return "";
        else
            return Analysis.replace("<br>", "|")
                    .replace("<", "&lt;")
                    .replace(">", "&gt;")
                    .replace("|", "<br>");
    }

    /**
     * @return 不做 HTML 转义，以 "\n" 作为换行符
     */
    public String getExample() {
        // Both "<br>" and "|" become "\n", so "a<br>b|c" becomes "a\nb\nc". Entities such as
        // "&lt;" are left as they are.
        if (TextUtils.isEmpty(Analysis))
            return "";
        else
            return Analysis.replace("<br>", "|")
                    .replace("|", "\n");

    }

    public void setAnalysis(String analysis) {
        Analysis = analysis;
    }


    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getVioceUrl() {
        return VioceUrl;
    }

    public void setVioceUrl(String vioceUrl) {
        VioceUrl = vioceUrl;
    }

    public String getPronun() {
        return Pronun;
    }

    public void setPronun(String pronun) {
        Pronun = pronun;
    }

    public boolean isEsp() {
        return IsEsp;
    }

    public void setEsp(boolean esp) {
        IsEsp = esp;
    }

    public int getIsCollectWord() {
        return IsCollectWord;
    }

    public void setCollectWord(int collectWord) {
        IsCollectWord = collectWord;
    }

    public boolean isPer() {
        return IsPer;
    }

    public void setPer(boolean per) {
        IsPer = per;
    }

    /**
     * This class has no setter for WordType, so it keeps its parsed value, or 0.
     */
    public int getWordType() {
        return WordType;
    }
}
