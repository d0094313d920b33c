/*
 * Read-only record of one recommended extension-material task, held by TeachRecommendTaskBean as
 * AiBook. It exposes the material's ID, name, URL, teacher, tag name, counts, scene code, audience
 * and linked course classes. No field has a setter, so the object only exposes whatever values its
 * creator filled in.
 */
package com.zenreren.homepage.module.teacher;

import java.util.List;

import zenreren.com.learningbaselib.data.model.CourseClassCondition;

/**
 * AI拓展资料任务信息
 */
public class AiBookRecommendTaskBean {
    //资料ID
    private String materialID;
    //资料名称
    private String materialName;
    //链接地址
    private String materialUrl;

    //老师姓名
    private String teachName;
    //资料标签名称
    private String themeName;
    //资料数量
    private int materialNum;
    //查看人数
    private int lookNum;
    private int learnTime;
    //推荐场景
    private int scene;
    //授课对象
    private String learningPare;
    /**
     * The getter hands back this list reference itself, so a caller's changes to it show in the
     * bean. The list may also be null.
     */
    private List<CourseClassCondition> courseClassInfos;

    public String getMaterialID() {
        return materialID;
    }

    public String getMaterialName() {
        return materialName;
    }

    public String getMaterialUrl() {
        return materialUrl;
    }

    public String getTeachName() {
        return teachName;
    }

    public String getThemeName() {
        return themeName;
    }

    public int getMaterialNum() {
        return materialNum;
    }

    public int getLookNum() {
        return lookNum;
    }

    public int getLearnTime() {
        return learnTime;
    }

    public int getScene() {
        return scene;
    }

    public String getLearningPare() {
        return learningPare;
    }

    public List<CourseClassCondition> getCourseClassInfos() {
        return courseClassInfos;
    }
}
