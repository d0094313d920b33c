/*
 * One part of speech with its list of meanings. It is Parcelable so it can travel inside the
 * parcel of KlgCommonBean.
 */
package com.zenreren.klgcourseware.entity;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * 单词的一个词性及其释义
 */
public class WordEngCxAndExplain implements Parcelable {

    private String cx;
    private List<String> meanings;

    public WordEngCxAndExplain() {
    }

    /**
     * Reads fields in the same order that writeToParcel writes them; changing one side without the
     * other scrambles the values.
     */
    protected WordEngCxAndExplain(Parcel in) {
        cx = in.readString();
        // A list written as null comes back null, not empty.
        meanings = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cx);
        dest.writeStringList(meanings);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    public static final Creator<WordEngCxAndExplain> CREATOR = new Creator<WordEngCxAndExplain>() {
        @Override
        public WordEngCxAndExplain createFromParcel(Parcel in) {
            return new WordEngCxAndExplain(in);
        }

        @Override
        public WordEngCxAndExplain[] newArray(int size) {
            // Only allocates the array; every slot starts null.
            return new WordEngCxAndExplain[size];
        }
    };

    public String getCx() {
        return cx;
    }

    public void setCx(String cx) {
        this.cx = cx;
    }

    public List<String> getMeanings() {
        return meanings;
    }

    public void setMeanings(List<String> meanings) {
        this.meanings = meanings;
    }
}
