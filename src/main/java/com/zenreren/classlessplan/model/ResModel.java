/*
 * Describes one learning resource in a lesson, holding its type codes, identifiers, file and host
 * paths, text content, vocabulary knowledge-point lists, audio details and per-user progress such
 * as last viewed index, play progress and study time. It is a mutable bean in which most fields
 * have a getter and a setter, while AnswerResPath, ExtData, ThemeText and AICWResPath are exposed
 * only through getters. SubModuleData groups these objects in its resource collection. Only
 * getContent reshapes its value; the other getters return the stored field. The list getters hand
 * back the same list instance, so changes a caller makes to that list are seen by every holder of
 * this object.
 */
package com.zenreren.classlessplan.model;

import android.text.TextUtils;

import java.util.List;

import zenreren.com.learningbaselib.utils.StringUtils;

public class ResModel {
    /**
     * An int code kept apart from TypeCode below; both default to 0 when not set.
     */
    private int LibTypeCode;
    //资源类型
    private int TypeCode;
    private String ID;
    private String Name;
    private String FilePath;
    private String ResourcePath;
    private String LessonTime;
    private String Content;
    private String ResPath;
    private String IntelliLibHost;
    private String FilePathContent;
    private List<ReferenceBean> Reference;
    private String NewContent;
    private String TextBookHost;

    /**
     * Starts as an empty string instead of null and has no setter in this class, so its getter
     * returns "" unless the field is filled in another way.
     */
    private String TextBookHost_Tradition = "";

    private String ShiTingShuoSrcPath;//记录听力对话资源路径
    private List<HighKlgModel> AllWords;//单词知识点列表
    private List<HighKlgModel> AllPhrases;//短语知识点列表
    private List<HighKlgModel> AllSentences;//句子知识点列表

    private List<HighKlgModel> SummaryWords;//单词总结知识点列表
    private List<HighKlgModel> ThemeKeyWords;//课文中的重点单词知识点列表
    private int LastResIndex;//最后一个查看资源的index，从小到大
    /**
     * Holds progress as a formatted String, while mediaPlayProgress below keeps an int form for
     * the database. The two are set independently and this class does not keep them in sync.
     */
    private String PlayProgress;//上次播放进度：小于2位数用秒，大于2位数用“分钟：秒”

    private int mediaPlayProgress;//保存到数据库的进度
    private int TotalWords;//本课总单词数
    private boolean IsCustomMedia;//是否为自定义视听说音频资源
    private boolean IsVisualAudioOral;
    private int WordNum;//视听说文本单词数

    private String AnswerResPath;//听力资源发音
    private String ExtData;//立体课堂资源标识ID
    private String ThemeText;//翻译原文文本内容
    private String AICWResPath;//AICW

    /**
     * A long, so it can hold larger values than the int counters around it; this class does not
     * fix its unit.
     */
    private long studyTime;//学习时长
    private int resState;//资源状态：0关闭，1已打开

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getTypeCode() {
        return TypeCode;
    }

    public void setTypeCode(int typeCode) {
        TypeCode = typeCode;
    }

    public int getLibTypeCode() {
        return LibTypeCode;
    }

    public void setLibTypeCode(int libTypeCode) {
        LibTypeCode = libTypeCode;
    }

    public String getFilePath() {
        return FilePath;
    }

    public String getResourcePath() {
        return ResourcePath;
    }

    public void setResourcePath(String resourcePath) {
        ResourcePath = resourcePath;
    }

    public String getLessonTime() {
        return LessonTime;
    }

    public void setLessonTime(String lessonTime) {
        LessonTime = lessonTime;
    }

    /**
     * Returns "" for null or empty content, so callers never receive null. Otherwise it passes the
     * text through StringUtils.replaceWrongUnicode with a single space as the replacement
     * argument, like LessonPlanSubCoursewareInfo.getResName.
     */
    public String getContent() {
        if (Content == null || TextUtils.isEmpty(Content)) {
            return "";
        }
        return StringUtils.replaceWrongUnicode(Content, " ");
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getResPath() {
        return ResPath;
    }

    public void setResPath(String resPath) {
        ResPath = resPath;
    }

    public List<HighKlgModel> getAllWords() {
        return AllWords;
    }

    public void setAllWords(List<HighKlgModel> allWords) {
        AllWords = allWords;
    }

    public List<HighKlgModel> getAllPhrases() {
        return AllPhrases;
    }

    public void setAllPhrases(List<HighKlgModel> allPhrases) {
        AllPhrases = allPhrases;
    }

    public List<HighKlgModel> getAllSentences() {
        return AllSentences;
    }

    public void setAllSentences(List<HighKlgModel> allSentences) {
        AllSentences = allSentences;
    }

    public String getIntelliLibHost() {
        return IntelliLibHost;
    }

    public void setIntelliLibHost(String intelliLibHost) {
        IntelliLibHost = intelliLibHost;
    }

    public List<HighKlgModel> getSummaryWords() {
        return SummaryWords;
    }

    public void setSummaryWords(List<HighKlgModel> summaryWords) {
        SummaryWords = summaryWords;
    }

    public List<HighKlgModel> getThemeKeyWords() {
        return ThemeKeyWords;
    }

    public void setThemeKeyWords(List<HighKlgModel> themeKeyWords) {
        ThemeKeyWords = themeKeyWords;
    }

    /**
     * The getter and setter drop the Is prefix of IsCustomMedia, following the boolean isX/setX
     * bean convention; isVisualAudioOral does the same.
     */
    public boolean isCustomMedia() {
        return IsCustomMedia;
    }

    public void setCustomMedia(boolean customMedia) {
        IsCustomMedia = customMedia;
    }

    public int getTotalWords() {
        return TotalWords;
    }

    public void setTotalWords(int totalWords) {
        TotalWords = totalWords;
    }

    public String getFilePathContent() {
        return FilePathContent;
    }

    public void setFilePathContent(String filePathContent) {
        FilePathContent = filePathContent;
    }

    public List<ReferenceBean> getReference() {
        return Reference;
    }

    public void setReference(List<ReferenceBean> reference) {
        Reference = reference;
    }

    public String getNewContent() {
        return NewContent;
    }

    public void setNewContent(String newContent) {
        NewContent = newContent;
    }

    public String getTextBookHost() {
        return TextBookHost;
    }

    public void setTextBookHost(String textBookHost) {
        TextBookHost = textBookHost;
    }

    public String getShiTingShuoSrcPath() {
        return ShiTingShuoSrcPath;
    }

    public void setShiTingShuoSrcPath(String shiTingShuoSrcPath) {
        ShiTingShuoSrcPath = shiTingShuoSrcPath;
    }

    public boolean isVisualAudioOral() {
        return IsVisualAudioOral;
    }

    public void setVisualAudioOral(boolean visualAudioOral) {
        IsVisualAudioOral = visualAudioOral;
    }

    public int getWordNum() {
        return WordNum;
    }

    public void setWordNum(int wordNum) {
        WordNum = wordNum;
    }

    public int getLastResIndex() {
        return LastResIndex;
    }

    public void setLastResIndex(int lastResIndex) {
        LastResIndex = lastResIndex;
    }

    /**
     * Returns the stored string as it is; the format rule in the field comment is neither checked
     * nor applied here.
     */
    public String getPlayProgress() {
        return PlayProgress;
    }

    public void setPlayProgress(String playProgress) {
        PlayProgress = playProgress;
    }

    public int getMediaPlayProgress() {
        return mediaPlayProgress;
    }

    public void setMediaPlayProgress(int mediaPlayProgress) {
        this.mediaPlayProgress = mediaPlayProgress;
    }

    public String getAnswerResPath() {
        return AnswerResPath;
    }

    public String getExtData() {return ExtData;}

    public String getThemeText() {return ThemeText;}

    public String getAICWResPath() {
        return AICWResPath;
    }

    public long getStudyTime() {
        return studyTime;
    }

    public void setStudyTime(long studyTime) {
        this.studyTime = studyTime;
    }

    /**
     * Neither accessor checks the range, so values other than 0 and 1 are stored and returned
     * unchanged.
     */
    public int getResState() {
        return resState;
    }

    public void setResState(int resState) {
        this.resState = resState;
    }

    public String getExtFilePath() {return ExtFilePath;}

    public void setExtFilePath(String extFilePath) {ExtFilePath = extFilePath;}

    public void setFilePath(String filePath) {FilePath = filePath;}

    /**
     * Declared after the methods that use it; Java field order does not affect access, and like
     * the other unset reference fields it starts null.
     */
    private String ExtFilePath;//知识地图掌握程度资源

    public String getTextBookHost_Tradition() {
        return TextBookHost_Tradition;
    }
}
