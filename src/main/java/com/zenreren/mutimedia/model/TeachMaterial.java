/*
 * Serializable teaching-material record filled from JSON: id, library name, cover path, learning
 * progress, finished class count, unit count, scene, collected word names, user names and avatar
 * paths, view and study counts, two material type values and a list of MaterialCourse rows. Most
 * getters return fields as stored, while getLearningPare, getCollectWordNameStr and getUsername
 * reshape values for display and turn null or empty input into an empty string. Fields without
 * SerializedName are matched by Gson under their own field names by default.
 */
package com.zenreren.mutimedia.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TeachMaterial implements Serializable {
    @SerializedName("teachMaterialID")
    private String TeachMaterialID;
    @SerializedName("teachMaterialLibraryName")
    private String TeachMaterialLibraryName;
    /**
     * The JSON key teachMaterialLibraryCoverPath lands in CoverImagePath, so the Java name and the
     * key differ.
     */
    @SerializedName("teachMaterialLibraryCoverPath")
    private String CoverImagePath;
    @SerializedName("learningPare")
    private String learningPare;
    @SerializedName("finisedCLassNum")
    private String FinisedCLassNum;
    private String UintNum;
    private String fasciculeinfo;
    private int scene;
    private List<String> someCollectWordName;
    private String username;
    private List<String> userAvatarPath;
    private int views;
    private int studyTime;

    @SerializedName("traMaterialType")
    private int TraMaterialType;
    private int TraditionOrAITeachMaterial;

    public String getTeachMaterialID() {
        return TeachMaterialID;
    }

    public void setTeachMaterialID(String teachMaterialID) {
        TeachMaterialID = teachMaterialID;
    }

    public String getTeachMaterialLibraryName() {
        return TeachMaterialLibraryName;
    }

    public void setTeachMaterialLibraryName(String teachMaterialLibraryName) {
        TeachMaterialLibraryName = teachMaterialLibraryName;
    }

    public String getCoverImagePath() {
        return CoverImagePath;
    }

    public void setCoverImagePath(String coverImagePath) {
        CoverImagePath = coverImagePath;
    }

    public String getLearningPare() {
        // Null and empty both come back as "", so callers can use the result without a null check.
        if (TextUtils.isEmpty(learningPare)) return "";
        return learningPare;
    }

    public String getFinisedCLassNum() {
        return FinisedCLassNum;
    }

    public void setFinisedCLassNum(String finisedCLassNum) {
        FinisedCLassNum = finisedCLassNum;
    }


    /**
     * These two fields have getters but no setters, so only deserialization fills them.
     */
    @SerializedName("teachMaterialRowDatas")
    private List<MaterialCourse> TeachMaterialRowDatas;
    private int IsTeacherBook;


    public int getTraditionOrAITeachMaterial() {
        return TraditionOrAITeachMaterial;
    }

    public void setTraditionOrAITeachMaterial(int traditionOrAITeachMaterial) {
        TraditionOrAITeachMaterial = traditionOrAITeachMaterial;
    }

    public String getUintNum() {
        return UintNum;
    }

    public void setUintNum(String uintNum) {
        UintNum = uintNum;
    }

    public int getIsTeacherBook() {
        return IsTeacherBook;
    }

    public List<MaterialCourse> getTeachMaterialRowDatas() {
        return TeachMaterialRowDatas;
    }

    public int getTraMaterialType() {
        return TraMaterialType;
    }

    public void setTraMaterialType(int traMaterialType) {
        TraMaterialType = traMaterialType;
    }

    public void setLearningPare(String learningPare) {
        this.learningPare = learningPare;
    }

    public String getFasciculeinfo() {
        return fasciculeinfo;
    }

    public void setFasciculeinfo(String fasciculeinfo) {
        this.fasciculeinfo = fasciculeinfo;
    }

    public int getScene() {
        return scene;
    }

    public List<String> getSomeCollectWordName() {
        return someCollectWordName;
    }

    public String getCollectWordNameStr() {
        // A null or empty list yields "" instead of a bare separator.
        if (someCollectWordName == null || someCollectWordName.size() <= 0) return "";
        StringBuilder sb = new StringBuilder();
        for (String wordName : someCollectWordName) {
            // Each name gets a trailing 、 and the last character is cut off afterwards: for ["a",
            // "b"] the builder holds "a、b、" and the method returns "a、b". Removing one char is
            // enough because 、 is a single char.
            sb.append(wordName).append("、");
        }

        return sb.toString().substring(0, sb.length() - 1);
    }

    public String getUsername() {
        //根据","分割username
        if (TextUtils.isEmpty(username)) {
            return "";
        }
        // split drops trailing empty parts, so "a," gives one part and is returned unchanged,
        // while "a,b" gives two parts and becomes "a、b".
        String[] userNames = username.split(",");
        if (userNames.length > 1) {
            StringBuilder userNamesTemp = new StringBuilder();
            for (String userName : userNames) {
                // A separator is added only once the builder already holds text, so no leading 、
                // appears; an empty first part, as in ",b", adds nothing and the result is "b".
                if (!TextUtils.isEmpty(userNamesTemp)) {
                    userNamesTemp.append("、");//userName之间用顿号分割
                }
                userNamesTemp.append(userName);
            }
            return userNamesTemp.toString();
        }
        return username;
    }

    public List<String> getUserAvatarPath() {
        return userAvatarPath;
    }

    public int getViews() {
        return views;
    }

    public int getStudyTime() {
        return studyTime;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUserAvatarPath(List<String> userAvatarPath) {
        this.userAvatarPath = userAvatarPath;
    }
}
