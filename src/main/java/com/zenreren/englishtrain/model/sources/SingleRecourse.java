/*
 * Describes one learning resource: codes and names for its topic, theme, vocabulary, unit, class
 * and level, download and storage details, status flags held as strings, and a list of
 * ResouceTable entries holding its content. Logic sits in two getters: getResCode here prefers
 * GUID, and each ResouceTable in Reslist separately prefers its mobile media path. Everything else
 * is stored and returned unchanged, with no parsing of the date, flag or code strings.
 */
package com.zenreren.englishtrain.model.sources;

import android.text.TextUtils;

import java.util.List;

public class SingleRecourse {
    private String ResCode;// 资源编码, GUID 不为空时使用 GUID
    private String ResName;//资源名称
    private String IconPath; //图片信息
    private String ResType;//资源类型
    /**
     * StoreDate and StudyTime are kept as raw strings; this class never parses or compares them as
     * dates.
     */
    private String StoreDate;//更新时间
    private String SpecicalCode;//专题编码
    private String SpecicalName;//专题名称
    private String ThemeCode;//主题编码
    private String ThemeText;//主题名称
    private String ImporKnCode;//重点词汇编码
    private String ImporKnText;//重点词汇名称
    private String MainKnCode;//重点句子编码
    private String MainKnText;//重点句子名称
    private String GUID;
    private String UnitNum;//单元编码
    private String ResClass;//课文分类
    private String ResLevel;//课文等级
    private String LibCode;// 资源库编码
    private String ResFtpPath;// FTP下载资源
    /**
     * IsExsitMedia, IsDownload and IsCollect are strings, not booleans, and this class never
     * interprets them, so callers decide which text counts as set.
     */
    private String IsExsitMedia;// 是否有音频文件
    private String IsDownload;// 是否已经下载
    private String IsCollect;// 是否收藏
    private String StudyTime; // 最近使用时间
    private String ResZipPackFile;// zip包文件名称
    private String Uploadby;// 上传者的信息
    private List<ResouceTable> Reslist;    //资源内容列表
    private String Source;         //资源来源
    private String TrainMode;
    private String SkillType;

    /**
     * Returns GUID when it is neither null nor empty, otherwise ResCode. For example, ResCode "R1"
     * with a null GUID gives "R1"; after setGUID("G7") the same object gives "G7", and after
     * setGUID("") it gives "R1" again.
     */
    public String getResCode() {
        if (TextUtils.isEmpty(getGUID()))
            return ResCode;
        else
            return getGUID();
    }

    /**
     * Stores ResCode only. While a non-empty GUID is set, the value written here is not what
     * getResCode returns.
     */
    public void setResCode(String resCode) {
        ResCode = resCode;
    }

    public String getResName() {
        return ResName;
    }

    public void setResName(String resName) {
        ResName = resName;
    }

    public String getIconPath() {
        return IconPath;
    }

    public void setIconPath(String iconPath) {
        IconPath = iconPath;
    }

    public String getResType() {
        return ResType;
    }

    public void setResType(String resType) {
        ResType = resType;
    }

    public String getStoreDate() {
        return StoreDate;
    }

    public void setStoreDate(String storeDate) {
        StoreDate = storeDate;
    }

    public String getSpecicalCode() {
        return SpecicalCode;
    }

    public void setSpecicalCode(String specicalCode) {
        SpecicalCode = specicalCode;
    }

    public String getSpecicalName() {
        return SpecicalName;
    }

    public void setSpecicalName(String specicalName) {
        SpecicalName = specicalName;
    }

    public String getThemeCode() {
        return ThemeCode;
    }

    public void setThemeCode(String themeCode) {
        ThemeCode = themeCode;
    }

    public String getThemeText() {
        return ThemeText;
    }

    public void setThemeText(String themeText) {
        ThemeText = themeText;
    }

    public String getImporKnCode() {
        return ImporKnCode;
    }

    /**
     * The parameters are named importKn while the fields are ImporKn; both setters write the
     * ImporKn fields.
     */
    public void setImporKnCode(String importKnCode) {
        ImporKnCode = importKnCode;
    }

    public String getMainKnCode() {
        return MainKnCode;
    }

    public void setMainKnCode(String mainKnCode) {
        MainKnCode = mainKnCode;
    }

    public String getImporKnText() {
        return ImporKnText;
    }

    public void setImporKnText(String importKnText) {
        ImporKnText = importKnText;
    }

    public String getMainKnText() {
        return MainKnText;
    }

    public void setMainKnText(String mainKnText) {
        MainKnText = mainKnText;
    }

    public String getUnitNum() {
        return UnitNum;
    }

    public void setUnitNum(String unitNum) {
        UnitNum = unitNum;
    }

    public String getResClass() {
        return ResClass;
    }

    public void setResClass(String resClass) {
        ResClass = resClass;
    }

    public String getResLevel() {
        return ResLevel;
    }

    public void setResLevel(String resLevel) {
        ResLevel = resLevel;
    }

    public String getLibCode() {
        return LibCode;
    }

    public void setLibCode(String libCode) {
        LibCode = libCode;
    }

    public String getResFtpPath() {
        return ResFtpPath;
    }

    public void setResFtpPath(String resFtpPath) {
        ResFtpPath = resFtpPath;
    }

    public String getIsExsitMedia() {
        return IsExsitMedia;
    }

    public void setIsExsitMedia(String isExsitMedia) {
        IsExsitMedia = isExsitMedia;
    }

    public String getIsDownload() {
        return IsDownload;
    }

    public void setIsDownload(String isDownload) {
        IsDownload = isDownload;
    }

    public String getIsCollect() {
        return IsCollect;
    }

    public void setIsCollect(String isCollect) {
        IsCollect = isCollect;
    }

    public String getStudyTime() {
        return StudyTime;
    }

    public void setStudyTime(String studyTime) {
        StudyTime = studyTime;
    }

    public String getResZipPackFile() {
        return ResZipPackFile;
    }

    public void setResZipPackFile(String resZipPackFile) {
        ResZipPackFile = resZipPackFile;
    }

    public String getUploadby() {
        return Uploadby;
    }

    public void setUploadby(String uploadby) {
        Uploadby = uploadby;
    }

    /**
     * Returns the list by reference, or null until setReslist runs; each entry chooses its own
     * media path as ResouceTable defines.
     */
    public List<ResouceTable> getReslist() {
        return Reslist;
    }

    public void setReslist(List<ResouceTable> reslist) {
        Reslist = reslist;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    /**
     * Returns the raw field, unlike getResCode, which substitutes this value for ResCode whenever
     * it is non-empty.
     */
    public String getGUID() {
        return GUID;
    }

    public void setGUID(String GUID) {
        this.GUID = GUID;
    }

    /**
     * TrainMode and SkillType are read-only through this class: no method here assigns them.
     */
    public String getTrainMode() {
        return TrainMode;
    }

    public String getSkillType() {
        return SkillType;
    }
}
