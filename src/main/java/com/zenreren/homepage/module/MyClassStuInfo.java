/*
 * Mutable record of one student in a class listing: photo path, user name and ID, rank index and
 * cognition score. Getters and setters pass values straight through, and rank and score read 0
 * until set.
 */
package com.zenreren.homepage.module;

public class MyClassStuInfo {

    private String PhotoPath;
    private String UserName;
    private int RankIndex;
    private String UserID;
    private float CognitionScore;

    public void setPhotoPath(String photoPath) {
        PhotoPath = photoPath;
    }

    public String getPhotoPath() {
        return PhotoPath;
    }

    public int getRankIndex() {
        return RankIndex;
    }

    public void setRankIndex(int rankIndex) {
        RankIndex = rankIndex;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public float getCognitionScore() {
        return CognitionScore;
    }

    public void setCognitionScore(float cognitionScore) {
        CognitionScore = cognitionScore;
    }
}
