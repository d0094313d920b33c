/*
 * Describes one recorded file waiting for upload, keyed by an id and a uniqueId together with the
 * answer type, question, paragraph and file indexes and the local path. It implements Parcelable
 * so Android can pass it between components. writeToParcel and readFromParcel must list the seven
 * fields in the same order and with the same types, because a Parcel holds values by position, not
 * by name.
 */
package com.zenreren.ai.test.examination.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UploadRecord implements Parcelable {
    private int id;
    private String uniqueId;
    private int answerType;
    private int questionIndex;
    private int paragraphIndex;
    private int fileIndex;
    private String localPath;

    /**
     * Leaves the ints at 0 and both strings null; writeString and readString carry a null string
     * across a Parcel unchanged.
     */
    public UploadRecord() {}
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public int getAnswerType() {
        return answerType;
    }

    public void setAnswerType(int answerType) {
        this.answerType = answerType;
    }

    public int getQuestionIndex() {
        return questionIndex;
    }

    public void setQuestionIndex(int questionIndex) {
        this.questionIndex = questionIndex;
    }

    public int getParagraphIndex() {
        return paragraphIndex;
    }

    public void setParagraphIndex(int paragraphIndex) {
        this.paragraphIndex = paragraphIndex;
    }

    public int getFileIndex() {
        return fileIndex;
    }

    public void setFileIndex(int fileIndex) {
        this.fileIndex = fileIndex;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    @Override
    public String toString() {
        return "UploadRecord{" +
                "id=" + id +
                ", uniqueId='" + uniqueId + '\'' +
                ", answerType=" + answerType +
                ", questionIndex=" + questionIndex +
                ", paragraphIndex=" + paragraphIndex +
                ", fileIndex=" + fileIndex +
                ", localPath='" + localPath + '\'' +
                '}';
    }

    /**
     * Used by CREATOR to rebuild an object from a Parcel; delegating to readFromParcel keeps a
     * single copy of the read order.
     */
    protected UploadRecord(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Public so an existing instance can be refilled from a Parcel; it overwrites every field,
     * reading int, string, four ints, then string, which mirrors writeToParcel exactly.
     */
    public void readFromParcel(Parcel in) {
        id = in.readInt();
        uniqueId = in.readString();
        answerType = in.readInt();
        questionIndex = in.readInt();
        paragraphIndex = in.readInt();
        fileIndex = in.readInt();
        localPath = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to unparcel the class, so its name and
     * its public static final modifiers must stay as they are.
     */
    public static final Creator<UploadRecord> CREATOR = new Creator<UploadRecord>() {
        @Override
        public UploadRecord createFromParcel(Parcel in) {
            return new UploadRecord(in);
        }

        @Override
        public UploadRecord[] newArray(int size) {
            return new UploadRecord[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(uniqueId);
        dest.writeInt(answerType);
        dest.writeInt(questionIndex);
        dest.writeInt(paragraphIndex);
        dest.writeInt(fileIndex);
        dest.writeString(localPath);
    }
}
