/*
 * Carries one task's summary: its time range as strings, its source, class, student and pack
 * counts, pass and excellent counts, related classes with their students, and paper info.
 * classMsg, startDate and endDate are extra fields with setters, so callers can keep a joined
 * class string and parsed dates beside the raw values; nothing here keeps them in step.
 * getPaperInfo never returns null, because it fills in a placeholder paper once when none is
 * stored. The class and student types are Parcelable, so they can travel in an Intent or Bundle,
 * and each reads its fields back in the order it writes them.
 */
package com.zenreren.ai.mark.track.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;

public class TaskSummary {
    public String getTaskName() {
        return taskName;
    }

    private String taskName;

    /**
     * Of the original time and count fields, only startTime and endTime can be overwritten by
     * callers.
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    private String startTime;
    private String endTime;
    private String taskFrom;
    /**
     * These counts are stored as given; none is computed here from classList or from each other.
     */
    private int classCount;//教学班个数
    private int stuCount;
    private int stuCountSubmited;//已提交数
    private int numUploaded;
    private int numUnchecked;

    private int packCount;//总分包数
    private int packCountUndone;//未完成分包数
    private int stuCountMarked;//已阅卷数
    private int stuCountPass;//及格数
    private int stuCountExcellent;//优秀数
    private ArrayList<TaskClass> classList;//相关班级列表
    private TaskPaperInfo paperInfo;

    /**
     * Not built from classList here; stays null until setClassMsg is called.
     */
    private String classMsg;//相关班级字符串
    /**
     * Date forms of the time range, filled only by their setters; nothing here parses startTime or
     * endTime into them.
     */
    private Date startDate;
    private Date endDate;


    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getTaskFrom() {
        return taskFrom;
    }

    public int getClassCount() {
        return classCount;
    }

    public int getStuCount() {
        return stuCount;
    }

    public int getStuCountSubmited() {
        return stuCountSubmited;
    }

    public int getNumUploaded() {
        return numUploaded;
    }

    public int getNumUnchecked() {
        return numUnchecked;
    }

    public int getPackCount() {
        return packCount;
    }

    public int getPackCountUndone() {
        return packCountUndone;
    }

    public int getStuCountMarked() {
        return stuCountMarked;
    }

    public int getStuCountPass() {
        return stuCountPass;
    }

    public int getStuCountExcellent() {
        return stuCountExcellent;
    }

    public ArrayList<TaskClass> getClassList() {
        return classList;
    }

    /**
     * A getter with a side effect: it stores the placeholder in paperInfo, so later calls return
     * that same object. It can set TaskPaperInfo's private fields directly because that class is
     * nested here.
     */
    public TaskPaperInfo getPaperInfo() {
        // 缺少试卷信息时填入缺省值
        if (paperInfo == null) {
            paperInfo = new TaskPaperInfo();
            paperInfo.name = "暂时缺失的试卷";
            paperInfo.count = 9;
            paperInfo.fullMark = "100";
        }
        return paperInfo;
    }

    public String getClassMsg() {
        return classMsg;
    }

    public void setClassMsg(String classMsg) {
        this.classMsg = classMsg;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    /**
     * stuCount and stuCountSelected are stored counts and are not derived from stuList.
     */
    public static class TaskClass implements Parcelable {
        private String classId;
        private String className;
        private int stuCount;
        private int stuCountSelected;//已选中
        private ArrayList<TaskStu> stuList;

        public String getClassId() {
            return classId;
        }

        public String getClassName() {
            return className;
        }

        public int getStuCount() {
            return stuCount;
        }

        public int getStuCountSelected() {
            return stuCountSelected;
        }

        public ArrayList<TaskStu> getStuList() {
            return stuList;
        }

        /**
         * Reads fields in the exact order writeToParcel writes them: two strings, two ints, then
         * the student list. Changing one side alone breaks unparcelling. A null list is written as
         * a marker and read back as null.
         */
        protected TaskClass(Parcel in) {
            classId = in.readString();
            className = in.readString();
            stuCount = in.readInt();
            stuCountSelected = in.readInt();
            stuList = in.createTypedArrayList(TaskStu.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(classId);
            dest.writeString(className);
            dest.writeInt(stuCount);
            dest.writeInt(stuCountSelected);
            dest.writeTypedList(stuList);
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no content flags are reported.
            return 0;
        }

        /**
         * Required by Parcelable so the platform can rebuild TaskClass objects and arrays from a
         * Parcel.
         */
        public static final Creator<TaskClass> CREATOR = new Creator<TaskClass>() {
            @Override
            public TaskClass createFromParcel(Parcel in) {
                return new TaskClass(in);
            }

            @Override
            public TaskClass[] newArray(int size) {
                return new TaskClass[size];
            }
        };
    }

    public static class TaskStu implements Parcelable {
        private String stuId;
        private String stuName;
        private String photoUrl;

        public String getStuId() {
            return stuId;
        }

        public String getStuName() {
            return stuName;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        /**
         * Reads the three strings in the same order writeToParcel writes them.
         */
        protected TaskStu(Parcel in) {
            stuId = in.readString();
            stuName = in.readString();
            photoUrl = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(stuId);
            dest.writeString(stuName);
            dest.writeString(photoUrl);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Also used by TaskClass's constructor, through createTypedArrayList, to rebuild each
         * student.
         */
        public static final Creator<TaskStu> CREATOR = new Creator<TaskStu>() {
            @Override
            public TaskStu createFromParcel(Parcel in) {
                return new TaskStu(in);
            }

            @Override
            public TaskStu[] newArray(int size) {
                return new TaskStu[size];
            }
        };
    }

    /**
     * Has no setters; the only writes shown are getPaperInfo's direct field assignments for the
     * placeholder.
     */
    public static class TaskPaperInfo {
        private String name;//试卷名称
        private int count;
        private String fullMark;//满分

        public String getName() {
            return name;
        }

        public int getCount() {
            return count;
        }

        public String getFullMark() {
            return fullMark;
        }
    }
}
