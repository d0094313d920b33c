/*
 * Holds one spelling vocabulary item: the word, British and American phonetic text and audio
 * references, a list of paraphrases, an example sentence and the student's typed answer.
 * getStuScore grades that answer all-or-nothing against the word. Only the word and the student
 * answer travel through a Parcel, so every other field is null on a copy rebuilt by CREATOR.
 */
package com.zenreren.englishtrain.model.sources;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

/**
 * 描述:拼写词汇
 */
public class Vocabulary implements Parcelable {
    private String cwName;//单词名称

    private String unPVoice;//音标文件，英
    private String unPText;//英式音标

    private String usPVoice;//音标文件，美
    private String usPText;//美式音标

    private List<Paraphrase> cxCollection;//释义集合,词汇释义
    private String cwCode;
    private String cxSPmean;//词汇例句

    private String stuAnswer;//学生答案

    public String getCwName() {
        return cwName;
    }

    public void setCwName(String cwName) {
        this.cwName = cwName;
    }

    public String getUnPText() {
        return unPText;
    }

    public void setUnPText(String unPText) {
        this.unPText = unPText;
    }

    public String getUnPVoice() {
        return unPVoice;
    }

    public void setUnPVoice(String unPVoice) {
        this.unPVoice = unPVoice;
    }

    public String getUsPText() {
        return usPText;
    }

    public void setUsPText(String usPText) {
        this.usPText = usPText;
    }

    public String getUsPVoice() {
        return usPVoice;
    }

    public void setUsPVoice(String usPVoice) {
        this.usPVoice = usPVoice;
    }

    public List<Paraphrase> getCxCollection() {
        return cxCollection;
    }

    public void setCxCollection(List<Paraphrase> cxCollection) {
        this.cxCollection = cxCollection;
    }

    public String getCwCode() {
        return cwCode;
    }

    public void setCwCode(String cwCode) {
        this.cwCode = cwCode;
    }

    public String getCxSPmean() {
        return cxSPmean;
    }

    public void setCxSPmean(String cxSPmean) {
        this.cxSPmean = cxSPmean;
    }

    public String getStuAnswer() {
        return stuAnswer;
    }

    public void setStuAnswer(String stuAnswer) {
        this.stuAnswer = stuAnswer;
    }

    /**
     * 获取学生得分
     */
    public int getStuScore(){
        // Null or empty answer scores 0; otherwise the trimmed answer must equal cwName exactly,
        // case included, e.g. " apple " against "apple" gives 100 while "Apple" gives 0, and a
        // null cwName always gives 0.
        return TextUtils.isEmpty(stuAnswer) ? 0 :(stuAnswer.trim().equals(getCwName()) ? 100 : 0);
    }

    public Vocabulary() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor, since Parcel
        // values are read back by position.
        dest.writeString(cwName);//单词名称
        dest.writeString(stuAnswer);//学生答案
    }

    /**
     * Reads the two strings in the order writeToParcel wrote them; fields that were not written
     * keep their default null.
     */
    public Vocabulary(Parcel in) {
        this.cwName = in.readString();
        this.stuAnswer = in.readString();
    }

    /**
     * Used by Android to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<Vocabulary> CREATOR = new Creator<Vocabulary>() {
        @Override
        public Vocabulary createFromParcel(Parcel source) {
            return new Vocabulary(source);
        }

        @Override
        public Vocabulary[] newArray(int size) {
            return new Vocabulary[size];
        }
    };
}
