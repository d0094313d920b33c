/*
 * Holds one student's entry in a teacher's exam-marking list. The class declares getters only, so
 * its private fields are filled from outside, and a new instance holds null, 0 and 0.0.
 */
package com.zenreren.teacher.entity.data.kaofu;

public class StuKaofuInfo {
    private String StuID;               //学生ID
    private String StuName;             //学生名字
    private int MarkState;              //学生批阅状态
    private String StuImg;              //学生头像
    private int packId;                 //答题卡id
    /**
     * The string forms of mark state and score are separate fields, and nothing here keeps them in
     * step with MarkState and StuScore.
     */
    private String sMarkState;          //学生批阅状态（字符串形式）
    private float StuScore;             //学生成绩
    private String sStuScore;           //学生成绩（字符串形式）

    public String getStuID() {
        return StuID;
    }

    public String getStuName() {
        return StuName;
    }

    public int getMarkState() {
        return MarkState;
    }

    public String getStuImg() {
        return StuImg;
    }

    public int getPackID() {
        return packId;
    }

    public String getsMarkState() {
        return sMarkState;
    }

    public float getStuScore() {
        return StuScore;
    }

    public String getsStuScore() {
        return sStuScore;
    }
}
