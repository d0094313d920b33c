/*
 * Holds one word entry of a knowledge graph: its codes, name, phonetics, audio, part of speech,
 * explanation, usage and one example sentence. Gson fills it from JSON through the @SerializedName
 * keys, and it implements Serializable so it can be passed along whole; every field is a String,
 * int or boolean. Most getters return the stored value as is. A few clean text on read: getKlgName
 * strips HTML, getExplain and getExplainInDialog turn the stored line markers into plain-text or
 * HTML line breaks, and getUsage and getEngCxAndExplain turn null into "". Getters never write
 * back to fields, so they can be called in any order and any number of times.
 */
package com.zenreren.mutimedia.model;

import android.text.Html;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class KlgDataSubModel implements Serializable{

    /**
     * KlgType 知识图谱类型
     */
    @SerializedName("klgType")
    private String KlgType;

    /**
     * KlgCode : 知识图谱编码
     */
    @SerializedName("klgCode")
    private String KlgCode;

    /**
     * klgOldCode : 旧的知识图谱code
     */
    @SerializedName("klgOldCode")
    private String klgOldCode;

    /**
     * KlgName : 知识图谱名称
     */
    @SerializedName("klgName")
    private String KlgName;

    /**
     * phonetic : 音标
     */
    @SerializedName("phonetic")
    private String phonetic;

    /**
     * voice : 音频地址
     */
    @SerializedName("voice")
    private String voice;

    /**
     * 英国音标
     */
    @SerializedName("britishPhonetic")
    private String BritishPhonetic;

    /**
     * 美国音标
     */
    @SerializedName("americanPhonetic")
    private String AmericanPhonetic;

    /**
     * 英国音标语音
     */
    @SerializedName("britishVoice")
    private String BritishVoice;

    /**
     * 美国音标语音
     */
    @SerializedName("americanVoice")
    private String AmericanVoice;


    /**
     * cx : 词性
     */
    @SerializedName("cx")
    private String Cx;

    /**
     * 解释
     */
    @SerializedName("explain")
    private String Explain;

    /**
     * 用法
     */
    @SerializedName("usage")
    private String Usage;

    /**
     * paraphrase : 同义转换
     */
    @SerializedName("paraphrase")
    private String Paraphrase;

    /**
     * 判断单词是否收藏
     */
    @SerializedName("isCollectWord")
    private int IsCollectWord;

    private boolean isEsp;

    /*
     * 是否是易错
     * 突出显示
     * */
    private boolean isPer;
    /*
     * 是否为超纲词
     * */
    private boolean isAboveOutLine;


    /**
     * These four fields have getters but no setters, so outside reflective deserialization they
     * stay null and their getters return null.
     */
    private String sentence;//单句
    private String senvoice;//单句语音
    private String translate;//单句翻译
    private String imagePath;//缩略图地址

    /**
     * 图片地址
     */
    public String getImagePath() {
        return imagePath;
    }


    /**
     * 单句语音
     * @return
     */
    public String getSenvoice() {
        return senvoice;
    }

    /**
     * 单句翻译
     * @return
     */
    public String getTranslate() {
        return translate;
    }

    /**
     * 例句
     * @return
     */
    public String getSentence() {
        return sentence;
    }

    public String getKlgType() {
        return KlgType;
    }

    public void setKlgType(String klgType) {
        KlgType = klgType;
    }

    public String getKlgCode() {
        return KlgCode;
    }

    public void setKlgCode(String klgCode) {
        KlgCode = klgCode;
    }

    public String getKlgName() {
        // Null or empty input gives "" and never reaches Html.fromHtml. Otherwise the stored text
        // is parsed as HTML, so tags are dropped and entities decoded, then outer whitespace is
        // trimmed; for example "<b>apple</b> " yields "apple" and "&lt;go&gt;" yields "<go>".
        if (TextUtils.isEmpty(KlgName))
            return "";
        return Html.fromHtml(KlgName).toString().trim();
    }

    public void setKlgName(String klgName) {
        KlgName = klgName;
    }

    public String getPhonetic() {
        return phonetic;
    }

    public void setPhonetic(String phonetic) {
        this.phonetic = phonetic;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public String getCx() {
        return Cx;
    }

    public void setCx(String cx) {
        Cx = cx;
    }

    /**
     * 以换行符分行，并还原 &gt; &lt; 转义
     * @return
     */
    public String getExplain() {

        // Null and whitespace-only text both give "", so callers never receive null. Other text is
        // returned untrimmed, with only the replacements below applied.
        if (Explain == null) {
            return "";
        } else {
            if (TextUtils.isEmpty(Explain.trim())) {
                return "";
            }
            else {
                // Line breaks are replaced before entities are decoded, so an escaped "&lt;br&gt;"
                // ends up as literal "<br>" text, not a newline. Example: "n. apple|fruit &gt; 1"
                // becomes "n. apple\nfruit > 1".
                return Explain.replace("<br>", "\n").replace("|", "\n")
                   .replace("&gt;", ">").replace("&lt;", "<");
            }
        }
    }

    /**
     * 转义尖括号，并以 <br> 分行，用于 HTML 显示
     *
     * @return
     */
    public String getExplainInDialog() {

        // Has the same null and blank guards as getExplain, so an empty explanation never produces
        // a stray "<br>".
        if (Explain == null) {
            return "";
        } else {
            if (TextUtils.isEmpty(Explain.trim())) {
                return "";
            } else {
                // Line breaks are parked as "|" before escaping, so the final "<br>" tags are not
                // escaped themselves. Any "|" in the source also turns into "<br>", and "&" is
                // left as is. Example: "a<b\nc" becomes "a&lt;b<br>c".
                return Explain.replace("\n", "|")
                   .replace("<br>", "|")
                   .replace("<", "&lt;")
                   .replace(">", "&gt;")
                   .replace("|", "<br>");

            }
        }

    }

    public void setExplain(String explain) {
        Explain = explain;
    }

    public String getUsage() {
        // Only null is mapped to ""; an empty or blank usage string is returned as is.
        if (Usage == null)
            return "";
        else
            return Usage;
    }

    public void setUsage(String usage) {
        Usage = usage;
    }

    public String getParaphrase() {
        return Paraphrase;
    }

    public void setParaphrase(String paraphrase) {
        Paraphrase = paraphrase;
    }

    public String getBritishPhonetic() {
        return BritishPhonetic;
    }

    public void setBritishPhonetic(String britishPhonetic) {
        BritishPhonetic = britishPhonetic;
    }

    public String getAmericanPhonetic() {
        return AmericanPhonetic;
    }

    public void setAmericanPhonetic(String americanPhonetic) {
        AmericanPhonetic = americanPhonetic;
    }


    public String getBritishVoice() {
        return BritishVoice;
    }

    public void setBritishVoice(String britishVoice) {
        BritishVoice = britishVoice;
    }

    public String getAmericanVoice() {
        return AmericanVoice;
    }

    public void setAmericanVoice(String americanVoice) {
        AmericanVoice = americanVoice;
    }

    /**
     * Kept as a raw int; the meaning of its values is not checked or converted here.
     */
    public int getIsCollectWord() {
        return IsCollectWord;
    }

    public void setIsCollectWord(int isCollectWord) {
        IsCollectWord = isCollectWord;
    }

    public String getKlgOldCode() {
        return klgOldCode;
    }

    public void setKlgOldCode(String klgOldCode) {
        this.klgOldCode = klgOldCode;
    }

    public boolean isEsp() {
        return isEsp;
    }

    public void setEsp(boolean esp) {
        isEsp = esp;
    }

    public boolean isPer() {
        return isPer;
    }

    public void setPer(boolean per) {
        isPer = per;
    }

    public boolean isAboveOutLine() {
        return isAboveOutLine;
    }

    public void setAboveOutLine(boolean aboveOutLine) {
        isAboveOutLine = aboveOutLine;
    }

    /**
     * 英文词性及释义
     */
    @SerializedName("engCxAndExplain")
    private String EngCxAndExplain;

    public String getEngCxAndExplain() {
        // Like getUsage, this maps only null to ""; other values, including blank ones, pass
        // through unchanged.
        if (EngCxAndExplain == null)
            return "";
        else
            return EngCxAndExplain;
    }

    public void setEngCxAndExplain(String engCxAndExplain) {
        EngCxAndExplain = engCxAndExplain;
    }


    /**
     * 单词类型
     */
    private int wordType;

    public int getWordType() {
        return wordType;
    }
}
