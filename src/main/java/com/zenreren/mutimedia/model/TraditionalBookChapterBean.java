/*
 * Gson model of one chapter that is also Parcelable, so it can travel in a Parcel. writeToParcel
 * writes the id, the name and the lesson list in that order, and the Parcel constructor reads them
 * back in the same order. Adding a field means changing both in step, or later reads shift.
 */
package com.zenreren.mutimedia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:传统课本章节bean
 */

public class TraditionalBookChapterBean implements Parcelable {

    /**
     * chapterId:"本堂课节点ID",
     * chapterName":"本堂课文件夹名称",
     * textTitle: [{
     * textId: "节点ID",
     * textTitleName: "课文名称"
     * }]
     */

    @SerializedName("chapterId")
    private String ChapterId;

    @SerializedName("chapterName")
    private String ChapterName;

    @SerializedName("textTitle")
    private List<TraditionalBookTextBean> textTitle;

    public String getChapterId() {
        return ChapterId;
    }

    public void setChapterId(String chapterId) {
        ChapterId = chapterId;
    }

    public String getChapterName() {
        return ChapterName;
    }

    public void setChapterName(String chapterName) {
        ChapterName = chapterName;
    }

    public List<TraditionalBookTextBean> getTextTitle() {
        return textTitle;
    }

    public void setTextTitle(List<TraditionalBookTextBean> textTitle) {
        this.textTitle = textTitle;
    }


    /*
    *
    * 序列化
    *
    * */


    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        /*所有需要序列化的对象*/
        dest.writeString(this.ChapterId);
        dest.writeString(this.ChapterName);
        dest.writeTypedList(this.textTitle);

    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances through the
     * Parcel constructor.
     */
    public static final Creator<TraditionalBookChapterBean> CREATOR = new Creator<TraditionalBookChapterBean>() {
        @Override
        public TraditionalBookChapterBean createFromParcel(Parcel source) {
            return new TraditionalBookChapterBean(source);
        }

        @Override
        public TraditionalBookChapterBean[] newArray(int size) {
            return new TraditionalBookChapterBean[size];
        }
    };


    public TraditionalBookChapterBean() {
    }


    public TraditionalBookChapterBean(Parcel in) {
        this.ChapterId = in.readString();
        this.ChapterName = in.readString();
        // The field is still null at this point in this constructor, so a new list is always made.
        // readTypedList fills an existing list, using TraditionalBookTextBean.CREATOR for each
        // element.
        if (this.textTitle == null) {
            this.textTitle = new ArrayList<>();
        }
        in.readTypedList(this.textTitle, TraditionalBookTextBean.CREATOR);
    }
}
