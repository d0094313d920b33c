/*
 * Holds one student's preview progress and marking state for a teacher: identity, photo, answer
 * card, learned time, key points and progress. It has getters only, so its values come from
 * outside.
 */
package com.zenreren.teacher.entity.data.preview;

public class StuPreviewInfo {
    private String StudentID;               //学生ID
    private String StudentName;             //学生名字
    private String ProfilePhotoUrl;         //学生照片
    private int PackID;                     //答题卡
    /**
     * Kept as a String, unlike the int study times in the other classes here.
     */
    private String LearnedTime;             //学习时长
    private int KeyPointNum;                //重难点数量
    private boolean LearnPrIsReachStandardocess;        //学习服务器范围内达标(大于等于75%)
    /**
     * This class does no parsing, so a reader splits the text on ';' and then on ':'; for example,
     * Video:3:17 gives the type Video, 3 done and 17 in total.
     */
    private String LearnProcess;            //学习进度（资源分类），组成结构：资源类型:完成数量:总数量; 例如：Video:3:17;ExMaterial:0:3;等；将各资源类型枚举值与完成数量用英文冒号拼接，再以多个类别通过英文分号拼接；遍历次序为：Video,ExMaterial,DependentResource,AutoAppraiseTopic,AllResources,MultiMedia,其中：Video表示完成视频资源（包括阶段视频）数量/总数量，ExMaterial完成辅助材料数量/总数量，DependentResource完成依托资源数量/总数量，AutoAppraiseTopic完成提交次数，AllResources完成提交次数,除视频资源外全部的总完成数量,MultiMedia完成网址/总数量；
    /**
     * A separate display form, and nothing here builds it from LearnProcess.
     */
    private String LearnProcessStr;         //学习进度
    private int SubmitState;                //提交状态(0:未提交,1:已提交)
    private int MarkedState;                //批阅状态(0:未批阅,1:已批阅)

    public String getStudentID() {
        return StudentID;
    }

    public String getStudentName() {
        return StudentName;
    }

    public String getLearnedTime() {
        return LearnedTime;
    }

    public String getLearnProcessStr() {
        return LearnProcessStr;
    }

    public String getLearnProcess() {
        return LearnProcess;
    }

    public int getSubmitState() {
        return SubmitState;
    }

    public int getMarkedState() {
        return MarkedState;
    }

    public int getKeyPointNum() {
        return KeyPointNum;
    }

    /**
     * The getter keeps the field's name as it stands, and it reads false when the value was never
     * filled.
     */
    public boolean isLearnPrIsReachStandardocess() {
        return LearnPrIsReachStandardocess;
    }


    public String getProfilePhotoUrl() {
        return ProfilePhotoUrl;
    }

    public int getPackID() {
        return PackID;
    }
}
