/*
 * Top-level paper model: identity and totals, version, subject and test type, audio and image
 * resources, and the kinds that make up the content. Totals such as kindSum and scoreSum are
 * strings. GetPaperStandAnswer receives an instance and writes standard answers into the items
 * reached from it.
 */
package com.zenreren.ai.test.question.model.bean;

import java.util.ArrayList;

public class XPaper {
    //试卷信息
    private String paperCode, ExamID, PaperName, kindSum, itemSum, QuesNumSum, scoreSum, LevelTestCustomization;
    private XVersion Version;
    private XSubject Subject;
    private XTestType TestType;

    //文件的资源地址
    private XSound Sound;
    private ArrayList<XVoice> soundList;
    private ArrayList<String> ImgUrls;

    //试卷内容，划分大题
    private ArrayList<XKind> KindList;

    public String getPaperCode() {
        return paperCode;
    }

    public String getKindSum() {
        return kindSum;
    }

    public String getItemSum() {
        return itemSum;
    }

    public String getQuesNumSum() {
        return QuesNumSum;
    }

    public String getScoreSum() {
        return scoreSum;
    }

    public String getLevelTestCustomization() {
        return LevelTestCustomization;
    }

    public XVersion getVersion() {
        return Version;
    }

    public String getExamID() {
        return ExamID;
    }

    public String getPaperName() {
        return PaperName;
    }

    public XSubject getSubject() {
        return Subject;
    }

    public XTestType getTestType() {
        return TestType;
    }

    public XSound getSound() {
        return Sound;
    }

    public ArrayList<XVoice> getSoundList() {
        return soundList;
    }

    public ArrayList<String> getImgUrls() {
        return ImgUrls;
    }

    public ArrayList<XKind> getKindList() {
        return KindList;
    }
}
