/*
 * Describes one discussion source and passes it between Android components as a Parcelable;
 * through IData it also exposes its name to list widgets. The protected Parcel constructor must
 * read fields exactly as writeToParcel writes them.
 */
package com.zenreren.talk.online.net.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenreren.talk.online.widget.IData;

/**
 * 讨论来源：一个可讨论的资源（id、名称、在来源列表中的序号），可属于一个分组（groupId）。
 * index -1、id "" 表示“全部来源”。
 */
public class TalkSource implements Parcelable, IData {
    private String id;
    private String name;
    private int index;
    private String groupId;

    public TalkSource() {
    }

    /**
     * Reads in the same order writeToParcel writes: id, name, index, groupId. Changing the order
     * on one side without the other swaps or corrupts the values.
     */
    protected TalkSource(Parcel in) {
        id = in.readString();
        name = in.readString();
        index = in.readInt();
        groupId = in.readString();
    }

    /**
     * Parcelable needs this factory so the system can rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Creator<TalkSource> CREATOR = new Creator<TalkSource>() {
        @Override
        public TalkSource createFromParcel(Parcel in) {
            return new TalkSource(in);
        }

        @Override
        public TalkSource[] newArray(int size) {
            return new TalkSource[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(index);
        dest.writeString(groupId);
    }
}
