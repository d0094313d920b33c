/*
 * Gson model of one textbook lesson, with each capitalised field bound to a lower-camel JSON key
 * through @SerializedName. Most getters return the stored value, and the rest add fallbacks. The
 * three highlight-list getters never return null, getContentWordLghp falls back to the plain
 * lesson content, and the two image-path getters prefer traResourceHttpInfo over the server paths
 * when it is non-empty.
 */
package com.zenreren.mutimedia.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:传统课文详情bean
 */

public class TraTextBean {

    /**
     * TextId : 24,
     * TextCode : 第一课  沁园春雪,
     * ResList : [{"Type": 1, "Path": "..."}],
     * TextContent : <p class="Source_Original_Works"> 】 中学语文教材选篇 < / p> <p class="Narrator"> 毛泽东</p><p class="Text">北国风光， 千里冰封，万里雪飘。望长城内外，惟余莽莽。大河上下，顿失滔滔。山舞银蛇，原驰蜡象，欲与天公试比高。</p>
     * 须晴日，看红装素裹，分外妖娆。江山如此多娇，引无数英雄竟折腰。 惜秦皇汉武，略输文采；唐宗宋祖，稍逊风骚。一代天骄成吉思汗，只识弯弓射大雕。俱往矣，数风流人物，还看今朝</p>
     * <p class=\"Note_bottom\">【注】本文选自毛泽东的诗词《沁园春·雪》。{ \" Red\":[\" 日 , 晴日 , 须晴日 , 日 \"],\"Blue\":[\" 地理科技 , 地理科技类 , 博物名称类 \"],\"Green\":[\" 比高 , 高下 \"],\"Yellow\":[\" 天气 , 气象 , 天气特征 , 天气特征专用词语 \"],\"LgType\":2,\"NRText\":\"毛泽东\",\"KG\":15,\"AllDic\":{\"雪\":[\"Green\"],\"天公\":[\"Green\"],\"欲\":[\"Green\"],\"原\":[\"Green\"],\"驰\":[\"Green\"],\"里\":[\"Green\"],\"看\":[\"Green\"],\"望\":[\"Green\"],\"舞\":[\"Green\"],\"飘\":[\"Green\"],\"失\":[\"Green\"],\"到\":[\"Green\"],\"万\":[\"Green\"],\"北\":[\"Green\"],\"顿\":[\"Green\"],\"百\":[\"Green\"],\"千\":[\"Green\"],\"冰封\":[\"Green\"],\"暖\":[\"Green\"],\"几\":[\"Green\"],\"春\":[\"Green\"],\"山舞银蛇\":[\"Blue\"],\"内外\":[\"Green\"],\"批\":[\"Green\"],\"只\":[\"Green\"],\"全\":[\"Green\"],\"内\":[\"Green\"],\"莽莽\":[\"Green\"],\"大河\":[\"Green\"],\"试\":[\"Green\"],\"欲与天公试比高\":[\"Green\"],\"地理科技类\":[\"Blue\"],\"晴日\":[\"Red\"]}}
     * <p class=\"Source_Original_Works\">】中学语文教材选篇</p>
     * ContentLrcLghp : <hp>北国风光</hp>，<hp>千里冰封</hp>，万里雪飘。望长城内外，惟余<hp>莽莽</hp>。<hp>大河</hp>上下，顿失<hp>滔滔</hp>。山舞银蛇，原驰蜡象，欲与天公试比高。&nbsp;<br>惜秦皇汉武，略输<hp>文采</hp>；唐宗宋祖，稍逊<hp>风骚</hp>。一代天骄<hp>成吉思汗</hp>，<hp>只</hp>识弯弓射大<hp>雕</hp>。&nbsp;<br>俱往矣，数风流人物，还看<hp>今朝</hp>。&nbsp;</p&gt;
     * Totalcount : 0}]
     */


    @SerializedName("textId")
    private String TextId;
    @SerializedName("textName")
    private String TextName;
    @SerializedName("contentWordLghp")
    private String ContentWordLghp;
    @SerializedName("totalcount")
    private int Totalcount;

    @SerializedName("textContent")
    private String TextContent;
    @SerializedName("contentLrcLghp")
    private String ContentLrcLghp;
    @SerializedName("audioPath")
    private String AudioPath;
    /**
     * Resource entries for the lesson. Unlike the highlight lists, getResList has no null
     * fallback, so this is null when nothing was set.
     */
    @SerializedName("resList")
    private List<ResBookBean> ResList;

    @SerializedName("newWords")
    private String NewWords;

    @SerializedName("themeKeywordText")
    private String ThemeKeywordText;

    @SerializedName("allWords")
    private List<HightLightKlg> AllWords;
    private String traResourceHttpInfo;//原图地址，传统课本当前页

    public String getAudioPath() {
        return AudioPath;
    }

    public void setAudioPath(String audioPath) {
        AudioPath = audioPath;
    }

    public String getTextId() {
        return TextId;
    }

    public void setTextId(String textId) {
        TextId = textId;
    }

    public String getTextName() {
        return TextName;
    }

    public void setTextName(String textName) {
        TextName = textName;
    }

    public List<ResBookBean> getResList() {
        return ResList;
    }

    public void setResList(List<ResBookBean> resList) {
        ResList = resList;
    }

    public String getTextContent() {
        return TextContent;
    }

    public void setTextContent(String textContent) {
        TextContent = textContent;
    }

    public String getNewWords() {
        return NewWords;
    }

    public void setNewWords(String newWords) {
        NewWords = newWords;
    }

    public String getThemeKeywordText() {
        return ThemeKeywordText;
    }

    public void setThemeKeywordText(String themeKeywordText) {
        ThemeKeywordText = themeKeywordText;
    }


    public int getTotalcount() {
        return Totalcount;
    }

    public void setTotalcount(int totalcount) {
        Totalcount = totalcount;
    }

    public String getContentLrcLghp() {
        return ContentLrcLghp;
    }

    public void setContentLrcLghp(String contentLrcLghp) {
        ContentLrcLghp = contentLrcLghp;
    }


    /**
     * A null list yields a fresh empty ArrayList on every call, so items added to that result are
     * not kept in the bean. Use setAllWords to store a list.
     */
    public List<HightLightKlg> getAllWords() {
        return AllWords == null ? new ArrayList<HightLightKlg>() : AllWords;
    }

    public void setAllWords(List<HightLightKlg> allWords) {
        AllWords = allWords;
    }


    @SerializedName("allPhrases")
    private List<HightLightKlg> AllPhrases;

    /**
     * Same null fallback as getAllWords: a new empty list each time AllPhrases is null.
     */
    public List<HightLightKlg> getAllPhrases() {
        return AllPhrases == null ? new ArrayList<HightLightKlg>() : AllPhrases;
    }

    public void setAllPhrases(List<HightLightKlg> allPhrases) {
        AllPhrases = allPhrases;
    }

    @SerializedName("allSentences")
    private List<HightLightKlg> AllSentences;

    /**
     * Same null fallback for AllSentences.
     */
    public List<HightLightKlg> getAllSentences() {
        return AllSentences == null ? new ArrayList<HightLightKlg>() : AllSentences;
    }

    public void setAllSentences(List<HightLightKlg> allSentences) {
        AllSentences = allSentences;
    }

    /**
     * A null or empty ContentWordLghp falls back to getTextContent, which may itself be null. A
     * non-empty value is returned as stored.
     */
    public String getContentWordLghp() {
        if (TextUtils.isEmpty(this.ContentWordLghp)) {
            return getTextContent();
        }
        return ContentWordLghp;
    }

    public void setContentWordLghp(String contentWordLghp) {
        ContentWordLghp = contentWordLghp;
    }

    @SerializedName("srcFirstPath")
    private String SrcFirstPath;

    /**
     * Returns traResourceHttpInfo whenever it is non-empty and ignores SrcFirstPath. The server
     * value, possibly null, comes back only when traResourceHttpInfo is null or empty.
     */
    public String getSrcFirstPath() {
        //重写原图地址，返回传统课本当前页
        if (!TextUtils.isEmpty(traResourceHttpInfo))
            return traResourceHttpInfo;
        return SrcFirstPath;
    }

    public void setSrcFirstPath(String srcFirstPath) {
        SrcFirstPath = srcFirstPath;
    }

    @SerializedName("altFirstPath")
    private String AltFirstPath;

    /**
     * Same precedence as getSrcFirstPath. While traResourceHttpInfo is non-empty, both path
     * getters return that one value.
     */
    public String getAltFirstPath() {
        //重写压缩地址，返回传统课本当前页
        if (!TextUtils.isEmpty(traResourceHttpInfo))
            return traResourceHttpInfo;
        return AltFirstPath;
    }

    public void setAltFirstPath(String altFirstPath) {
        AltFirstPath = altFirstPath;
    }

    /**
     * Plain flag with no JSON annotation. It is false unless setShiTingShuo(true) is called.
     */
    private boolean isShiTingShuo;

    public boolean isShiTingShuo() {
        return isShiTingShuo;
    }

    public void setShiTingShuo(boolean shiTingShuo) {
        isShiTingShuo = shiTingShuo;
    }

}
