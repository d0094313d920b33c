/*
 * Describes one knowledge point inside a courseware: its codes, text, notes, example sentences,
 * highlight ids, audio addresses, study and review counts, and classical-poem fields. Several
 * getters reshape the raw stored text before display. getText and getExplain reduce HTML to plain
 * text, getExplainInDialog keeps HTML line breaks, getClassicalSentence swaps strong tags for
 * colored font tags, and getSenvoiceAddr collapses repeated slashes. getKcode, getTagId and
 * getTagType decide which identifier stands for the point. As a Parcelable it carries only ResID,
 * Kcode and Text, so the other fields return to their defaults after unparceling.
 */
package com.zenreren.classlessplan.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;

import java.util.List;

public class HighKlgModel implements Parcelable {

    private String ResID;
    //课件中关键知识点的固定内容
    private String Kcode;
    //标精用于跳转课件的id
    private String UniqueCode;
    //文本内容
    private String Text;
    //动画类型：1，英文、2，短语语素、3，中文
    private int Type;
    /*
    1:短语；
    2:简称；
    3:语法；
    4:动画
    */
    private int KlgCategory;
    //注释
    private List<String> Property;
    // 例句
    private List<String> EngProperty;
    // 全部标红的英文词汇
    private List<String> HighlightId;
    //发音
    private String Prounce;
    //字词发音
    private String VoiceAddr;
    private int StudyTime;
    //弹窗中显示的顺序
    private int showIndex;
    //是否评测
    private boolean IsEsp;
    //是否摘要
    private boolean IsPer;
    //是否超纲
    private boolean IsAboveOutLine;
    //是否收藏
    private int IsCollect;
    //是否复习了该知识点  0/1未复习/已复习  Kcode
    private int IsReview;
    //知识点评分
    private float Score;
    //知识点被标记次数
    private int StudyAllNum;
    //知识点被标记学生次数
    private int SubmitNum;
    //知识点被打分的学生次数
    private int ReviewNum;
    //老的知识点
    private String KOldcode;
    //重点造词
    private int WordType;

    /**
     * 古诗词的原句
     */
    private String ClassicalSentence;
    /**
     * 古诗词的翻译
     */
    private String ClassicalTranslate;
    /**
     * 古诗词标题和内容朗读音频地址
     */
    private String SenvoiceAddr;

    /**
     * Null or empty gives ""; otherwise Html.fromHtml drops tags and decodes entities, and trim
     * removes outer whitespace, so "<b> Hi &amp; bye </b>" becomes "Hi & bye".
     */
    public String getText() {
        if (TextUtils.isEmpty(Text)) {
            return "";
        }
        return Html.fromHtml(Text).toString().trim();
    }

    public void setText(String text) {
        Text = text;
    }

    /**
     * A non-empty KOldcode wins over Kcode; for example, Kcode "K2" with KOldcode "K1" returns
     * "K1". A null or empty KOldcode falls back to Kcode, which may itself be null.
     */
    public String getKcode() {
        if (!TextUtils.isEmpty(getKOldcode())) {
            return getKOldcode();
        }
        return Kcode;
    }

    public void setKcode(String kcode) {
        Kcode = kcode;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public int getKlgCategory() {
        return KlgCategory;
    }

    public void setKlgCategory(int klgCategory) {
        KlgCategory = klgCategory;
    }

    public List<String> getProperty() {
        return Property;
    }

    public void setProperty(List<String> property) {
        Property = property;
    }

    public String getProunce() {
        return TextUtils.isEmpty(Prounce) ? "" : "" + Prounce + "";
    }

    public void setProunce(String prounce) {
        Prounce = prounce;
    }

    public String getVoiceAddr() {
        return VoiceAddr;
    }

    public void setVoiceAddr(String voiceAddr) {
        VoiceAddr = voiceAddr;
    }

    public int getShowIndex() {
        return showIndex;
    }

    public void setShowIndex(int showIndex) {
        this.showIndex = showIndex;
    }

    public int getStudyTime() {
        return StudyTime;
    }

    public void setStudyTime(int studyTime) {
        StudyTime = studyTime;
    }

    /**
     * Joins the non-empty Property entries into plain text separated by newlines; a null list or
     * an empty list gives "".
     */
    public String getExplain() {
        if (getProperty() == null) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < getProperty().size(); i++) {
            if (!TextUtils.isEmpty(getProperty().get(i))) {
                // Line breaks are parked as | and angle brackets are escaped, so Html.fromHtml
                // treats them as literal text; then | turns back into newlines. For example,
                // "a<br>b<c" becomes "a|b&lt;c", then "a|b<c", then "a\nb<c". Any | already in an
                // entry also becomes a newline.
                stringBuilder.append(Html.fromHtml(getProperty().get(i).replace("<br>", "|").replace("\n", "|").replace(">", "&gt;").replace("<", "&lt;")).toString().replace("|", "\n"));
                // The separator depends on the index, not on later entries, so when the last entry
                // is empty the text ends with a newline: ["a", ""] gives "a\n".
                if (i != getProperty().size() - 1) {
                    stringBuilder.append("\n");
                }
            }
        }
        return "" + stringBuilder.toString();
    }

    //  获取未去除标签的解释， 弹窗中展示
    public String getExplainInDialog() {
        // Walks the entries as getExplain does, but the result stays HTML: brackets remain
        // escaped, breaks become <br>, and <br> is also placed between entries.
        if (getProperty() == null) {
            return "";
        }
        StringBuffer stringBuilder = new StringBuffer();
        for (int i = 0; i < getProperty().size(); i++) {
            if (!TextUtils.isEmpty(getProperty().get(i))) {
                // Line breaks must become "|" before escaping, or the <br> itself would be
                // escaped. For example, "x\ny<z" gives "x<br>y&lt;z".
                stringBuilder.append(getProperty().get(i).replace("\n", "|").
                        replace("<br>", "|").
                        replace("<", "&lt;").
                        replace(">", "&gt;")
                        .replace("|", "<br>"));
                // As in getExplain, an empty final entry leaves a trailing <br>.
                if (i != getProperty().size() - 1) {
                    stringBuilder.append("<br>");
                }
            }
        }
        return "" + stringBuilder.toString();
    }

    public List<String> getHighlightId() {
        return HighlightId;
    }

    public void setHighlightId(List<String> highlightId) {
        HighlightId = highlightId;
    }

    public String getResID() {
        return ResID;
    }

    public void setResID(String resID) {
        ResID = resID;
    }

    /**
     * Returns the first highlight id when the list has any; otherwise it returns the raw Kcode
     * field, without the KOldcode preference that getKcode applies.
     */
    public String getTagId() {
        if (HighlightId != null && HighlightId.size() > 0) {
            return HighlightId.get(0);
        }
        return Kcode;
    }

    //获取点击标记，true 用id，false用Kcode
    public boolean getTagType() {
        if (HighlightId != null && HighlightId.size() > 0) {
            return true;
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes three strings in the order ResID, Kcode, Text; the Parcel constructor reads them in
     * the same order, so the two must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ResID);
        dest.writeString(this.Kcode);
        dest.writeString(this.Text);
    }


    public HighKlgModel() {
    }

    public HighKlgModel(Parcel in) {
        this.ResID = in.readString();
        this.Kcode = in.readString();
        this.Text = in.readString();
    }

    /**
     * Android uses this to rebuild single instances and arrays from a Parcel through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<HighKlgModel> CREATOR = new Parcelable.Creator<HighKlgModel>() {
        public HighKlgModel createFromParcel(Parcel source) {
            return new HighKlgModel(source);
        }

        public HighKlgModel[] newArray(int size) {
            return new HighKlgModel[size];
        }
    };

    public int getIsReview() {
        return IsReview;
    }

    public void setIsReview(int isReview) {
        IsReview = isReview;
    }

    public float getScore() {
        return Score;
    }

    public void setScore(float score) {
        Score = score;
    }

    public int getStudyAllNum() {
        return StudyAllNum;
    }

    public void setStudyAllNum(int studyAllNum) {
        StudyAllNum = studyAllNum;
    }

    public int getSubmitNum() {
        return SubmitNum;
    }

    public void setSubmitNum(int submitNum) {
        SubmitNum = submitNum;
    }

    public int getReviewNum() {
        return ReviewNum;
    }

    public void setReviewNum(int reviewNum) {
        ReviewNum = reviewNum;
    }

    public String getKOldcode() {
        return KOldcode;
    }

    public void setKOldcode(String KOldcode) {
        this.KOldcode = KOldcode;
    }

    public boolean isEsp() {
        return IsEsp;
    }

    public void setEsp(boolean esp) {
        IsEsp = esp;
    }

    public boolean isPer() {
        return IsPer;
    }

    public void setPer(boolean per) {
        IsPer = per;
    }

    public boolean isAboveOutLine() {
        return IsAboveOutLine;
    }

    public void setAboveOutLine(boolean aboveOutLine) {
        IsAboveOutLine = aboveOutLine;
    }

    public int getIsCollect() {
        return IsCollect;
    }

    public void setIsCollect(int isCollect) {
        IsCollect = isCollect;
    }

    /**
     * Null gives ""; otherwise upper- and lower-case strong tags become font tags with a fixed
     * color, and the result is trimmed. Mixed-case forms such as <Strong> are left unchanged.
     */
    public String getClassicalSentence() {
        if (ClassicalSentence == null) {
            return "";
        } else {
            return ClassicalSentence.replaceAll("</STRONG>", "</font>").
                    replaceAll("<STRONG>", "<font color='#0077f0'>")
                    .replaceAll("</strong>", "</font>").
                            replaceAll("<strong>", "<font color='#0077f0'>").trim();
        }
    }

    public void setClassicalSentence(String classicalSentence) {
        ClassicalSentence = classicalSentence;
    }

    /**
     * Null becomes ""; otherwise the text is returned untouched, unlike getClassicalSentence.
     */
    public String getClassicalTranslate() {
        return ClassicalTranslate == null ? "" : ClassicalTranslate;
    }

    public void setClassicalTranslate(String classicalTranslate) {
        ClassicalTranslate = classicalTranslate;
    }

    /**
     * Null gives ""; otherwise runs of slashes collapse in three passes, longest first, so
     * "a/////b" turns into "a//b" after the first pass and "a/b" after the last.
     */
    public String getSenvoiceAddr() {
        if (SenvoiceAddr == null) {
            return "";
        } else {
            return SenvoiceAddr.replace("////", "/").replace("///", "/").replace("//", "/");
        }
    }

    public void setSenvoiceAddr(String senvoiceAddr) {
        SenvoiceAddr = senvoiceAddr;
    }

    public List<String> getEngProperty() {
        return EngProperty;
    }

    public void setEngProperty(List<String> engProperty) {
        EngProperty = engProperty;
    }

    public String getUniqueCode() {
        return UniqueCode == null ? "" : UniqueCode;
    }

    public void setUniqueCode(String uniqueCode) {
        UniqueCode = uniqueCode;
    }

    /**
     * WordType has no setter, so it keeps 0 unless it is written directly.
     */
    public int getWordType() {
        return WordType;
    }
}
