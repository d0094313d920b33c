/*
 * Nested reply types for recommended answers. Data, the payload of getRecommendAnswer, holds a
 * list of RecommendV1 student answers, and each answer may carry a list of HWVideoInfoModel media
 * entries. The outer class has no members of its own and only groups these types. Fields in
 * HWVideoInfoModel and RecommendV1 are public and also have getters and setters, so they can be
 * accessed either way.
 */
package com.zenreren.lessonPlan.homework.entity.task;

import java.util.List;

public class NewGreateAnsResponse {

    /**
     * Static nested, so it can be named NewGreateAnsResponse.Data without an outer instance; its
     * list stays null unless filled.
     */
    public static class Data {
        private List<RecommendV1> StuAnsList;

        public List<RecommendV1> getStuAnsList() {
            return StuAnsList;
        }

        public void setStuAnsList(List<RecommendV1> stuAnsList) {
            StuAnsList = stuAnsList;
        }
    }

    /**
     * One media item of an answer: its URL, duration, thumbnail and recognized text.
     */
    public static class HWVideoInfoModel {
        public String Url;
        public long Duration;
        public String Thumbnail;
        public String IdentifiedText;

        public String getUrl() {
            return Url;
        }

        public void setUrl(String url) {
            Url = url;
        }

        public long getDuration() {
            return Duration;
        }

        public void setDuration(long duration) {
            Duration = duration;
        }

        public String getThumbnail() {
            return Thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            Thumbnail = thumbnail;
        }

        /**
         * Maps a null IdentifiedText to an empty string, so callers need no null check; the other
         * getters here return null as stored.
         */
        public String getIdentifiedText() {
            return IdentifiedText == null ? "" : IdentifiedText;
        }

        public void setIdentifiedText(String identifiedText) {
            IdentifiedText = identifiedText;
        }
    }


    /**
     * One recommended student answer, with user details, question index, answer state, score and
     * attached media.
     */
    public static class RecommendV1 {
        public String UserID;
        public String UserName;
        public String PhotoPath;
        public String AnsID;
        public int QuesIndex;
        public int StuAnsState;
        /**
         * A single string, kept separate from the StuAnsUrls list.
         */
        public String StuAns;//音频
        public List<HWVideoInfoModel> StuAnsUrls;
        public double AnsScore;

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

        public String getPhotoPath() {
            return PhotoPath;
        }

        public void setPhotoPath(String photoPath) {
            PhotoPath = photoPath;
        }

        public String getAnsID() {
            return AnsID;
        }

        public void setAnsID(String ansID) {
            AnsID = ansID;
        }

        public int getQuesIndex() {
            return QuesIndex;
        }

        public void setQuesIndex(int quesIndex) {
            QuesIndex = quesIndex;
        }

        public int getStuAnsState() {
            return StuAnsState;
        }

        public void setStuAnsState(int stuAnsState) {
            StuAnsState = stuAnsState;
        }

        public String getStuAns() {
            return StuAns;
        }

        public void setStuAns(String stuAns) {
            StuAns = stuAns;
        }

        public List<HWVideoInfoModel> getStuAnsUrls() {
            return StuAnsUrls;
        }

        public void setStuAnsUrls(List<HWVideoInfoModel> stuAnsUrls) {
            StuAnsUrls = stuAnsUrls;
        }

        /**
         * Held as a double, so fractional scores are kept.
         */
        public double getAnsScore() {
            return AnsScore;
        }

        public void setAnsScore(double ansScore) {
            AnsScore = ansScore;
        }
    }
}
