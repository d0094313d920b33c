/*
 * Gson model of one lesson entry in a chapter, made Parcelable so that chapters can carry it.
 * writeToParcel writes three strings and the int type in a fixed order, and the Parcel constructor
 * reads them back in that order, so the two must stay in step.
 */
package com.zenreren.mutimedia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Function:传统课本文字节点bean
 */

public class TraditionalBookTextBean implements Parcelable {

    /**
     * textId: "节点ID",
     * textTitleName: "课文名称"
     */

    @SerializedName("textId")
    private String TextId;

    @SerializedName("textCode")
    private String TextCode;

    @SerializedName("textTitleName")
    private String TextTitleName;

    @SerializedName("type") //传统课文0  其他1
    private int Type;

    public String getTextId() {
        return TextId;
    }

    public void setTextId(String textId) {
        TextId = textId;
    }

    public String getTextCode() {
        return TextCode;
    }

    public void setTextCode(String textCode) {
        TextCode = textCode;
    }

    public String getTextTitleName() {
        return TextTitleName;
    }

    public void setTextTitleName(String textTitleName) {
        TextTitleName = textTitleName;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    /**
     * Builds an empty instance: the strings stay null and Type stays 0 until they are set or
     * filled by deserialization.
     */
    public TraditionalBookTextBean() {
    }


    /*
    *
    * 序列化
    *
    * */


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        /*所有需要序列化的对象*/
        dest.writeString(this.TextId);
        dest.writeString(this.TextCode);
        dest.writeString(this.TextTitleName);
        dest.writeInt(this.Type);

    }

    public TraditionalBookTextBean(Parcel in) {
        this.TextId = in.readString();
        this.TextCode = in.readString();
        this.TextTitleName = in.readString();
        // Read last because writeToParcel writes Type after the three strings.
        this.Type = in.readInt();
    }


    /**
     * Used by Parcel, and by TraditionalBookChapterBean's readTypedList, to rebuild each entry.
     */
    public static final Creator<TraditionalBookTextBean> CREATOR = new Creator<TraditionalBookTextBean>() {
        @Override
        public TraditionalBookTextBean createFromParcel(Parcel source) {
            return new TraditionalBookTextBean(source);
        }

        @Override
        public TraditionalBookTextBean[] newArray(int size) {
            return new TraditionalBookTextBean[size];
        }
    };


}
