/*
 * Gson-bound model of one courseware resource: file and resource paths, raw and new content, name,
 * type code, extra data and the word, phrase and sentence lists used for highlighting. Most
 * getters return fields as stored. getContent turns null or empty content into "" and otherwise
 * cleans it, and getExtData keeps only the text after the last backslash. Fields without
 * annotations are bound by their own names or set through setters. Being Serializable, a resource
 * can be passed whole between components.
 */
package com.zenreren.mutimedia.model;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.mellevia.stu.dialoglib.bean.ReferenceBean;

import java.io.Serializable;
import java.util.List;

import zenreren.com.learningbaselib.utils.StringUtils;

/**
 *
 * @Description 课件资源类
 */
public class CourseWareResource implements Serializable {

    @SerializedName("filePath")
    private String FilePath;

    @SerializedName("content")
    private String Content;

    @SerializedName("newContent")
    private String NewContent;

    @SerializedName("name")
    private String Name;

    @SerializedName("typeCode")
    private int TypeCode;

    @SerializedName("resPath")
    private String ResPath;

    /**
     * AllWords, AllPhrases and AllSentences hold the HightLightKlg entries for each highlight
     * category. Each may be null when its key is absent.
     */
    @SerializedName("allWords")
    private List<HightLightKlg> AllWords;

    @SerializedName("allPhrases")
    private List<HightLightKlg> AllPhrases;

    @SerializedName("allSentences")
    private List<HightLightKlg> AllSentences;

    @SerializedName("resourcePath")
    private String ResourcePath;

    @SerializedName("isCustomMedia")
    private boolean IsCustomMedia;

    @SerializedName("isVisualAudioOral")
    private boolean IsVisualAudioOral;

    /**
     * Has a getter but no setter, so only deserialisation fills it. The same holds for
     * ThemeKeyWordText, ResourceID, FilePathContent, ReferenceUrlList, ExtData and NewContent.
     */
    @SerializedName("totalWords")
    private int TotalWords;

    @SerializedName("themeKeyWordText")
    private String ThemeKeyWordText;

    @SerializedName("resourceID")
    private String ResourceID;

    @SerializedName("filePathContent")
    private String FilePathContent;

    @SerializedName("referenceUrlList")
    private List<ReferenceBean> ReferenceUrlList;

    @SerializedName("extData")
    private String ExtData;


    /**
     * The four fields below carry no annotation. isCenter and isTraditionalHtml have setters,
     * while videoLength and coursewareFormat can be filled only by Gson from keys of the same
     * name.
     */
    private boolean isCenter;

    private int videoLength;

    /**
     * Defaults to 0 if the JSON lacks the key, unlike the static
     * MultiMediaManager.coursewareFormat, which starts at 1.
     */
    private int coursewareFormat;//课件格式

    private boolean isTraditionalHtml;

    public String getFilePathContent() {
        return FilePathContent;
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

    public String getFilePath() {
        return FilePath;
    }


    public String getContent() {
        // Null or empty content becomes "". Any other text goes through
        // StringUtils.replaceWrongUnicode with a space as the replacement argument.
        return android.text.TextUtils.isEmpty(Content) ? "" : StringUtils.replaceWrongUnicode(Content," ");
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


    public List<HightLightKlg> getAllWords() {
        return AllWords;
    }

    public void setAllWords(List<HightLightKlg> allWords) {
        AllWords = allWords;
    }

    public List<HightLightKlg> getAllPhrases() {
        return AllPhrases;
    }

    public void setAllPhrases(List<HightLightKlg> allPhrases) {
        AllPhrases = allPhrases;
    }

    public List<HightLightKlg> getAllSentences() {
        return AllSentences;
    }

    public void setAllSentences(List<HightLightKlg> allSentences) {
        AllSentences = allSentences;
    }

    public String getResourcePath() {
        return ResourcePath;
    }

    public void setResourcePath(String resourcePath) {
        ResourcePath = resourcePath;
    }

    public boolean isCustomMedia() {
        return IsCustomMedia;
    }

    public void setIsCustomMedia(boolean isCustomMedia) {
        IsCustomMedia = isCustomMedia;
    }

    public int getTotalWords() {
        return TotalWords;
    }

    public String getThemeKeyWordText() {
        return ThemeKeyWordText;
    }

    public String getResourceID() {
        return ResourceID;
    }

    public boolean isCenter() {
        return isCenter;
    }

    public void setCenter(boolean center) {
        isCenter = center;
    }

    public List<ReferenceBean> getReferenceUrlList() {
        return ReferenceUrlList;
    }

    public String getExtData() {
        // Null or empty ExtData becomes "", so callers never get null here.
        if (android.text.TextUtils.isEmpty(ExtData)) {
            return "";
        }

        // Logs the raw value at error level under the tag vvv on every call with non-empty data.
        Log.e("vvv","ExtData :" + ExtData);
        // Keeps only the part after the last backslash. For example, a\b\c.mp3 gives c.mp3, a
        // value ending in a backslash gives "", and a value with no backslash is returned
        // unchanged.
        if (ExtData.contains("\\")) {
            Log.e("vvv","ExtData 包含\\");
            //截取最后一个\后面的部分
            return ExtData.substring(ExtData.lastIndexOf("\\") + 1);

        }

        return ExtData;
    }

    /**
     * Returns the raw field with no empty-to-"" step, so unlike getContent it can return null.
     */
    public String getNewContent(){
        return NewContent;
    }

    public boolean isVisualAudioOral() {
        return IsVisualAudioOral;
    }

    public void setVisualAudioOral(boolean visualAudioOral) {
        IsVisualAudioOral = visualAudioOral;
    }

    public boolean isTraditionalHtml() {
        return isTraditionalHtml;
    }

    public void setTraditionalHtml(boolean traditionalHtml) {
        isTraditionalHtml = traditionalHtml;
    }

    public int getVideoLength() {
        return videoLength;
    }

    public int getCoursewareFormat() {
        return coursewareFormat;
    }
}
