/*
 * Describes one marking task as returned by GetTaskSetting: its name, state, time window, paper
 * version, how work is split into packs, how many times it is marked, whether student names are
 * hidden, and the mark modes, teachers and papers involved. The outer class is a plain bean. Tea,
 * MarkMode and PaperInfo implement Parcelable, so single entries or lists of them can be written
 * into Android Parcels. Only the split, repeat, hide-name, mark-mode and teacher values have
 * setters, so the remaining fields keep whatever the parse produced.
 */
package com.zenreren.ai.mark.setting.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TaskSetting {

    private String taskName; // 任务名称
    private int taskState; // 任务状态
    private String startTime; // 开始时间
    private String endTime; // 结束时间
    private String paperVersionId; // 试卷版本 ID
    private int packBy; // 按每题几张切分
    private int packSize; // 默认分张大小
    private int divisionBy; // 按每张几份学生卷切分
    private int stuCount; // 学生卷总数
    private int markTimes; // 重复 N 遍
    private boolean hideName; // 是否隐藏学生姓名
    private ArrayList<MarkMode> markModeList; // 阅卷模式
    private ArrayList<Tea> teaList; // 阅卷老师
    private ArrayList<PaperInfo> paperList; // 试卷信息

    public String getTaskName() {
        return taskName;
    }

    public int getTaskState() {
        return taskState;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getPaperVersionId() {
        return paperVersionId;
    }

    public ArrayList<MarkMode> getMarkModeList() {
        return markModeList;
    }

    public ArrayList<Tea> getTeaList() {
        return teaList;
    }

    public int getPackBy() {
        return packBy;
    }

    public int getPackSize() {
        return packSize;
    }

    public int getDivisionBy() {
        return divisionBy;
    }

    public int getMarkTimes() {
        return markTimes;
    }

    public boolean isHideName() {
        return hideName;
    }

    public int getStuCount() {
        return stuCount;
    }

    public void setPackBy(int packBy) {
        this.packBy = packBy;
    }


    public void setPackSize(int packSize) {
        this.packSize = packSize;
    }

    public void setDivisionBy(int divisionBy) {
        this.divisionBy = divisionBy;
    }

    public void setMarkTimes(int markTimes) {
        this.markTimes = markTimes;
    }

    public void setHideName(boolean hideName) {
        this.hideName = hideName;
    }

    public void setMarkModeList(ArrayList<MarkMode> markModeList) {
        this.markModeList = markModeList;
    }

    public void setTeaList(ArrayList<Tea> teaList) {
        this.teaList = teaList;
    }

    public ArrayList<PaperInfo> getPaperList() {
        return paperList;
    }

    /**
     * Prints only the mark modes, teachers and split and repeat values. teaList follows
     * markModeList directly with no label or separator, and the task name, times, state, student
     * count and papers are left out.
     */
    @Override
    public String toString() {
        return "TaskSetting{" +
                "markModeList=" + markModeList + "" +
                teaList +
                ", packBy=" + packBy +
                ", packSize=" + packSize +
                ", divisionBy=" + divisionBy +
                ", markTimes=" + markTimes +
                ", hideName=" + hideName +
                '}';
    }

    /**
     * Teacher entry. The parcel carries teaId, teaName and photoUrl in that order, and the Parcel
     * constructor reads them back in the same order; adding a field means changing both places
     * together, or later values are read into the wrong fields.
     */
    public static class Tea implements Parcelable {
        private String teaId;
        private String teaName;
        private String photoUrl;

        /**
         * Leaves all three fields null.
         */
        public Tea() {

        }

        public Tea(String teaId, String teaName, String photoUrl) {
            this.teaId = teaId;
            this.teaName = teaName;
            this.photoUrl = photoUrl;
        }

        public String getTeaId() {
            return teaId;
        }

        public String getTeaName() {
            return teaName;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.teaId);
            dest.writeString(this.teaName);
            dest.writeString(this.photoUrl);
        }

        protected Tea(Parcel in) {
            this.teaId = in.readString();
            this.teaName = in.readString();
            this.photoUrl = in.readString();
        }

        /**
         * Android looks up this static CREATOR field by name to rebuild Tea objects and Tea arrays
         * from a Parcel.
         */
        public static final Parcelable.Creator<Tea> CREATOR = new Parcelable.Creator<Tea>() {
            @Override
            public Tea createFromParcel(Parcel source) {
                return new Tea(source);
            }

            @Override
            public Tea[] newArray(int size) {
                return new Tea[size];
            }
        };

        @Override
        public String toString() {
            // Shows teaId followed by closing characters, so two teachers with the same id print
            // identically whatever their names.
            return "" + teaId + '\'' +
                    '}';
        }
    }

    /**
     * Per-kind marking mode. Its only constructor is the protected Parcel one, so ordinary code
     * outside its package and subclasses cannot call new on it, and markMode is the only field
     * with a setter.
     */
    public static class MarkMode implements Parcelable {
        private int kindIndex; // 知识点索引
        private String kindName; // 知识点名称
        private boolean isObjective; // 是否客观题
        private int smallQuesCount; // 小题数量
        private int markMode; // 阅卷模式

        public int getKindIndex() {
            return kindIndex;
        }

        public String getKindName() {
            return kindName;
        }

        public boolean isObjective() {
            return isObjective;
        }

        public int getSmallQuesCount() {
            return smallQuesCount;
        }

        public int getMarkMode() {
            return markMode;
        }

        public void setMarkMode(int markMode) {
            this.markMode = markMode;
        }

        /**
         * Reads kindIndex, kindName, isObjective, smallQuesCount and markMode in exactly the order
         * writeToParcel writes them.
         */
        protected MarkMode(Parcel in) {
            this.kindIndex = in.readInt();
            this.kindName = in.readString();
            // The boolean travels as one byte: writeToParcel stores 1 for true and 0 for false,
            // and any non-zero byte reads back as true.
            this.isObjective = in.readByte() != 0;
            this.smallQuesCount = in.readInt();
            this.markMode = in.readInt();
        }

        public static final Parcelable.Creator<MarkMode> CREATOR = new Parcelable.Creator<MarkMode>() {
            @Override
            public MarkMode createFromParcel(Parcel source) {
                return new MarkMode(source);
            }

            @Override
            public MarkMode[] newArray(int size) {
                return new MarkMode[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.kindIndex);
            dest.writeString(this.kindName);
            dest.writeByte(this.isObjective ? (byte) 1 : (byte) 0);
            dest.writeInt(this.smallQuesCount);
            dest.writeInt(this.markMode);
        }

        @Override
        public String toString() {
            return "MarkMode{" +
                    "markMode=" + markMode +
                    '}';
        }
    }

    /**
     * Paper reference for a task. xmlPath arrives encrypted, and GetTaskSetting replaces it with
     * the decrypted value through setXmlPath before the settings reach the callback; id, name and
     * htmlPath are passed on unchanged.
     */
    public static class PaperInfo implements Parcelable {

        private String id;
        private String name;
        private String xmlPath;
        private String htmlPath;

        /**
         * Leaves every field null.
         */
        public PaperInfo() {
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getXmlPath() {
            return xmlPath;
        }

        public String getHtmlPath() {
            return htmlPath;
        }

        public void setXmlPath(String xmlPath) {
            this.xmlPath = xmlPath;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.name);
            dest.writeString(this.xmlPath);
            dest.writeString(this.htmlPath);
        }

        /**
         * Read order must match writeToParcel: id, name, xmlPath, then htmlPath.
         */
        protected PaperInfo(Parcel in) {
            this.id = in.readString();
            this.name = in.readString();
            this.xmlPath = in.readString();
            this.htmlPath = in.readString();
        }

        public static final Parcelable.Creator<PaperInfo> CREATOR = new Parcelable.Creator<PaperInfo>() {
            @Override
            public PaperInfo createFromParcel(Parcel source) {
                return new PaperInfo(source);
            }

            @Override
            public PaperInfo[] newArray(int size) {
                return new PaperInfo[size];
            }
        };
    }
}
