/*
 * Describes one word in a training response: its ID, text, meaning, ability codes, mastery and
 * pass flags, learning history and per-type training results. Three getters (meaning, last learn
 * time and train types) replace null with an empty value so callers can skip null checks. All
 * other members plain-return or assign their field. Several fields, such as VideoPath, LStatus,
 * IsPass and MisCourStatus, have only a getter in this class.
 */
package com.zenreren.wordtrian.entity;

import java.util.ArrayList;
import java.util.List;

public class TrainWordResponseBean {
    private String WordID;
    private String Word;
    private String cxSPmean;
    private String AbilityCode;
    private String UserAbilityCode;
    private int enableTrainCount;
    /**
     * May be null internally. getTrainTypes hides this from callers.
     */
    private List<TrainWordTypeResponseBean> TrainTypes;
    private int IsPass;

    private int IsMaster;
    private String LastLearnTime;
    private int LearnDay;
    private int TotalCount;
    private String VideoPath;
    private int LStatus;
    private int IsCollect;
    private String trainTime;

    private int isShowMeaning;
    private int WordStatusType;

    private int MisCourStatus;

    public String getWordID() {
        return WordID;
    }

    public String getWord() {
        return Word;
    }

    /**
     * Returns "" instead of null, so callers can concatenate or measure length directly.
     */
    public String getCxSPmean() {
        if (cxSPmean == null)
            return "";
        return cxSPmean;
    }

    public String getAbilityCode() {
        return AbilityCode;
    }

    public String getVideoPath() {
        return VideoPath;
    }

    public int getIsCollect() {
        return IsCollect;
    }

    public int getLearnDay() {
        return LearnDay;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public int getLStatus() {
        return LStatus;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }

    public void setIsCollect(int isCollect) {
        IsCollect = isCollect;
    }

    public int getIsMaster() {
        return IsMaster;
    }

    public String getUserAbilityCode() {
        return UserAbilityCode;
    }

    /**
     * When the field is null, returns a new empty list on each call. Anything added to that list
     * is not kept in this bean, so use the setter-free path with care and do not rely on mutating
     * the returned list when it was empty.
     */
    public List<TrainWordTypeResponseBean> getTrainTypes() {
        if (TrainTypes == null)
            return new ArrayList<>();
        return TrainTypes;
    }

    public int getIsPass() {
        return IsPass;
    }

    public void setIsMaster(int isMaster) {
        IsMaster = isMaster;
    }

    public String getTrainTime() {
        return trainTime;
    }

    public void setTrainTime(String trainTime) {
        this.trainTime = trainTime;
    }

    public int getIsShowMeaning() {
        return isShowMeaning;
    }

    public void setIsShowMeaning(int isShowMeaning) {
        this.isShowMeaning = isShowMeaning;
    }

    public void setWordID(String wordID) {
        this.WordID = wordID;
    }

    public void setWord(String word) {
        this.Word = word;
    }

    public void setCxSPmean(String cxSPmean) {
        this.cxSPmean = cxSPmean;
    }

    public void setAbilityCode(String abilityCode) {
        AbilityCode = abilityCode;
    }

    public void setUserAbilityCode(String userAbilityCode) {
        UserAbilityCode = userAbilityCode;
    }

    public int getEnableTrainCount() {
        return enableTrainCount;
    }

    public void setEnableTrainCount(int enableTrainCount) {
        this.enableTrainCount = enableTrainCount;
    }

    /**
     * Returns "" instead of null, matching getCxSPmean.
     */
    public String getLastLearnTime() {
        if (LastLearnTime == null)
            return "";
        return LastLearnTime;
    }

    public void setLastLearnTime(String lastLearnTime) {
        LastLearnTime = lastLearnTime;
    }

    public void setLearnDay(int learnDay) {
        LearnDay = learnDay;
    }

    public int getMisCourStatus() {
        return MisCourStatus;
    }
}
