/*
 * Holds one courseware resource entry for a lesson plan, with a name and creation time that the
 * getters reshape for display. Entries can be nested through a related list of the same type. The
 * class implements Parcelable so instances can cross Android component boundaries. The parcel
 * carries only HttpPath, FileExtension, ResType and AVReference, written and read in the same
 * order, so ResName, CreateTime, ResID and the nested list come back null after unparceling.
 */
package com.zenreren.classlessplan.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

import zenreren.com.learningbaselib.utils.StringUtils;

public class LessonPlanSubCoursewareInfo implements Parcelable {

    private String HttpPath;
    private String ResName;
    private String FileExtension;
    private int ResType;
    private String CreateTime;
    private String ResID;
    private List<LessonPlanSubCoursewareInfo> coursewareResInfoRelate;
    private String AVReference;

    /**
     * Returns "" for a null or empty name; otherwise it passes the name through
     * StringUtils.replaceWrongUnicode with a single space as the replacement argument.
     */
    public String getResName() {
        if (TextUtils.isEmpty(ResName)){
            return "";
        }else {
            return StringUtils.replaceWrongUnicode(ResName," ");
        }
    }

    public void setResName(String resName) {
        ResName = resName;
    }

    public int getResType() {
        return ResType;
    }

    public void setResType(int resType) {
        ResType = resType;
    }

    public String getFileExtension() {
        return FileExtension;
    }

    public void setFileExtension(String fileExtension) {
        FileExtension = fileExtension;
    }

    public String getHttpPath() {
        return HttpPath;
    }

    public void setHttpPath(String httpPath) {
        HttpPath = httpPath;
    }

    /**
     * Returns "" for null or empty. A string of exactly 19 characters is cut to its first 16,
     * dropping the last three characters. Any other length, such as 16 or 20, comes back
     * unchanged.
     */
    public String getCreateTime() {
        if (TextUtils.isEmpty(CreateTime)){
            return "";
        }
        if (CreateTime.length()==19){
            return CreateTime.substring(0,16);
        }else {
            return CreateTime;
        }
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getResID() {
        return ResID;
    }

    public void setResID(String resID) {
        ResID = resID;
    }

    public List<LessonPlanSubCoursewareInfo> getCoursewareResInfoRelate() {
        return coursewareResInfoRelate;
    }

    public void setCoursewareResInfoRelate(List<LessonPlanSubCoursewareInfo> coursewareResInfoRelate) {
        this.coursewareResInfoRelate = coursewareResInfoRelate;
    }

    public String getAVReference() {
        return AVReference;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order must match the Parcel constructor below field by field; reordering either side
     * would read values into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(HttpPath);
        dest.writeString(FileExtension);
        dest.writeInt(ResType);
        dest.writeString(AVReference);
    }

    public LessonPlanSubCoursewareInfo() {
    }

    public LessonPlanSubCoursewareInfo(Parcel parcel){
        HttpPath = parcel.readString();
        FileExtension = parcel.readString();
        ResType = parcel.readInt();
        AVReference = parcel.readString();
    }

    public static final Creator<LessonPlanSubCoursewareInfo> CREATOR = new Creator<LessonPlanSubCoursewareInfo>() {
        @Override
        public LessonPlanSubCoursewareInfo createFromParcel(Parcel in) {
            return new LessonPlanSubCoursewareInfo(in);
        }

        @Override
        public LessonPlanSubCoursewareInfo[] newArray(int size) {
            return new LessonPlanSubCoursewareInfo[size];
        }
    };
}
