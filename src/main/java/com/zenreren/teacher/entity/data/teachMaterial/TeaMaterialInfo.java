/*
 * Child row of a two-level expandable list built on the adapter library's node classes. Each row
 * is one lesson with its view count, average study time and exercise accuracy, plus ids and names
 * tying it to a book and class. Lessons have no children of their own.
 */
package com.zenreren.teacher.entity.data.teachMaterial;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class TeaMaterialInfo extends BaseExpandNode implements MultiItemEntity {
    private String materialName; //课时名称
    /**
     * Has no initializer, so it is 0 unless parsed or set. The same-named field in
     * TeaMaterialCourseInfo starts at 1.
     */
    private int coursewareFormat; //0 为视频 1为PPT
    private String materialId; //课时Id
    private int views; //浏览人次
    private int averageStudyTime; //平均学习时长
    private float averageExercisesAccuracy; //习题正确率

    /**
     * The book, class and class-number fields have setters, so they can be filled in code after
     * parsing. newWords and secTopicName stay read-only.
     */
    private String bookID;
    private String bookName;
    private String classID;
    private int classNo;
    private int newWords;
    private String secTopicName;

    public int getClassNo() {
        return classNo;
    }

    public String getMaterialName() {
        return materialName;
    }

    public String getMaterialId() {
        return materialId;
    }

    public int getViews() {
        return views;
    }

    public int getAverageStudyTime() {
        return averageStudyTime;
    }

    public float getAverageExercisesAccuracy() {
        return averageExercisesAccuracy;
    }

    public void setClassNo(int classNo) {
        this.classNo = classNo;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public void setAverageStudyTime(int averageStudyTime) {
        this.averageStudyTime = averageStudyTime;
    }

    public void setAverageExercisesAccuracy(float averageExercisesAccuracy) {
        this.averageExercisesAccuracy = averageExercisesAccuracy;
    }

    public String getBookID() {
        return bookID;
    }

    public void setBookID(String bookID) {
        this.bookID = bookID;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getClassID() {
        return classID;
    }

    public void setClassID(String classID) {
        this.classID = classID;
    }

    public int getCoursewareFormat() {
        return coursewareFormat;
    }

    public int getNewWords() {
        return newWords;
    }

    public String getSecTopicName() {
        return secTopicName;
    }

    /**
     * Returns the constant 1 for every lesson. The book rows in TeaTeachMaterialTaskInfo return 0,
     * which gives a multi-type adapter two distinct row types.
     */
    @Override
    public int getItemType() {
        return 1;
    }

    /**
     * Returns null rather than an empty list to mark a leaf. Any code that walks child nodes must
     * therefore accept null.
     */
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
