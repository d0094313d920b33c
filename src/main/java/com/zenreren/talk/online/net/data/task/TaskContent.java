/*
 * Holds one whole exam paper as handed to a student: paper and subject identity, totals, knowledge
 * points, submission state, scanned answer-sheet resources and the list of Topic sections. Each
 * Topic in turn holds its Quese sub-questions, so this is the root of the paper tree. The counts
 * and totals are stored as set and are not computed from or checked against the Topic list.
 */
package com.zenreren.talk.online.net.data.task;

import java.util.ArrayList;

public class TaskContent {
    //考卷ID
    private String PapaerID;
    //科目ID
    private String SubjectID;
    //科目名称
    private String SubjectName;
    //是否包含主观题
    private boolean IsSubjective;
    //考卷总分值
    private double TaskTotalScore;
    //大题总数
    private int TopicCount;
    //小题总数
    private int QuesCount;
    //客观题的小题个数
    private int QuesHpCount;
    //考卷重要知识点
    private String ImportantKlg;
    //考卷主要知识点
    private String MainKlg;
    //是否已经提交
    private boolean isSubmit;
    //学号
    private String XH;
    //学生
    private String StuName;
    //是否来自扫描答题卡
    private int ResOriginTypeID;
    //扫描答题卡
    private String ScantronHttp;
    //扫描答题卡网络地址
    private String ScantronFtp;
    //扫描答题卡语音资源
    private String ScantronAudio;
    //试题列表
    private ArrayList<Topic> Topics = new ArrayList<>();

    /**
     * The list is made at declaration and trimmed here while still empty, so a paper with no
     * sections keeps no spare capacity.
     */
    public TaskContent() {
        Topics.trimToSize();
    }

    public String getPapaerID() {
        return PapaerID;
    }

    public void setPapaerID(String papaerID) {
        PapaerID = papaerID;
    }

    public String getSubjectID() {
        return SubjectID;
    }

    public void setSubjectID(String subjectID) {
        SubjectID = subjectID;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public void setSubjectName(String subjectName) {
        SubjectName = subjectName;
    }

    public boolean isSubjective() {
        return IsSubjective;
    }

    public void setSubjective(boolean subjective) {
        IsSubjective = subjective;
    }

    public double getTaskTotalScore() {
        return TaskTotalScore;
    }

    public void setTaskTotalScore(double taskTotalScore) {
        TaskTotalScore = taskTotalScore;
    }

    public int getTopicCount() {
        return TopicCount;
    }

    public void setTopicCount(int topicCount) {
        TopicCount = topicCount;
    }

    public int getQuesCount() {
        return QuesCount;
    }

    public void setQuesCount(int quesCount) {
        QuesCount = quesCount;
    }

    public int getQuesHpCount() {
        return QuesHpCount;
    }

    public void setQuesHpCount(int quesHpCount) {
        QuesHpCount = quesHpCount;
    }

    public String getImportantKlg() {
        return ImportantKlg;
    }

    public void setImportantKlg(String importantKlg) {
        ImportantKlg = importantKlg;
    }

    public String getMainKlg() {
        return MainKlg;
    }

    public void setMainKlg(String mainKlg) {
        MainKlg = mainKlg;
    }

    public boolean isSubmit() {
        return isSubmit;
    }

    public void setSubmit(boolean submit) {
        isSubmit = submit;
    }

    public String getXH() {
        return XH;
    }

    /**
     * Uses this. because the parameter has the same name as the field; the other setters avoid
     * that by lowercasing the first letter.
     */
    public void setXH(String XH) {
        this.XH = XH;
    }

    public String getStuName() {
        return StuName;
    }

    public void setStuName(String stuName) {
        StuName = stuName;
    }

    /**
     * The value is stored as an int, not a boolean, so callers decide which numbers mean a scanned
     * answer sheet; nothing here limits its range.
     */
    public int getResOriginTypeID() {
        return ResOriginTypeID;
    }

    public void setResOriginTypeID(int resOriginTypeID) {
        ResOriginTypeID = resOriginTypeID;
    }

    public String getScantronHttp() {
        return ScantronHttp;
    }

    public void setScantronHttp(String scantronHttp) {
        ScantronHttp = scantronHttp;
    }

    public String getScantronFtp() {
        return ScantronFtp;
    }

    public void setScantronFtp(String scantronFtp) {
        ScantronFtp = scantronFtp;
    }

    public String getScantronAudio() {
        return ScantronAudio;
    }

    public void setScantronAudio(String scantronAudio) {
        ScantronAudio = scantronAudio;
    }

    /**
     * Hands back the live list, not a copy, so sections added by a caller become part of this
     * paper.
     */
    public ArrayList<Topic> getTopics() {
        return Topics;
    }

    /**
     * Appends to the current sections instead of replacing them; calling it on a paper that
     * already has 3 sections with a list of 2 leaves 5. A null argument throws
     * NullPointerException from addAll.
     */
    public void setTopics(ArrayList<Topic> topics) {
        Topics.addAll(topics);
        Topics.trimToSize();
    }

}
