/*
 * Display-ready row for the ranking list. Score, study time and rank are already strings here, so
 * all formatting happens before the row is built, and uiType selects the row layout.
 */
package com.zenreren.klgcourseware.entity.newKlg.rank;

/**
 * 排行榜列表的一行：uiType 0 为自己，1 为标题，2 为其他学生
 */
public class KlgRankUnitUIBean {

    /**
     * Any int is accepted; values other than the three documented ones are not rejected here.
     */
    private int uiType;
    private String userName;
    private String userPhoto;
    private String totalScore;
    private String studyTime;
    private String rankString;
    /**
     * Holds a drawable resource id. The default 0 is not a valid resource id, so a row without a
     * medal keeps 0 and must be treated as having none.
     */
    private int medalDrawable;
    /**
     * Independent of uiType; this flag can be set on any row type.
     */
    private boolean currentUser;

    public int getUiType() {
        return uiType;
    }

    public void setUiType(int uiType) {
        this.uiType = uiType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public String getStudyTime() {
        return studyTime;
    }

    public void setStudyTime(String studyTime) {
        this.studyTime = studyTime;
    }

    public String getRankString() {
        return rankString;
    }

    public void setRankString(String rankString) {
        this.rankString = rankString;
    }

    public int getMedalDrawable() {
        return medalDrawable;
    }

    public void setMedalDrawable(int medalDrawable) {
        this.medalDrawable = medalDrawable;
    }

    public boolean isCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(boolean currentUser) {
        this.currentUser = currentUser;
    }
}
