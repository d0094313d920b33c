/*
 * Plain event holder: the poster fills the fields through the setters and the receiver reads them
 * back. Nothing here checks masterType or isCollect against any set of codes.
 */
package com.zenreren.wordtrian.entity.eventBean;

/**
 * Event posted when a word's master state changes, so the word lists update in place.
 * masterType: 0 = set, 1 = cancelled. needRequestApi: the receiver still has to call the server.
 */
public class MasterEventBean {
    /**
     * Identifies the word the event is about; wordName and meaning travel with it.
     */
    private String wordID;
    private String wordName;
    private String meaning;
    private int trainModel;
    private int masterType;
    private boolean needRequestApi;
    /**
     * Sent along with the master change, so one event carries both the master state and this
     * collect value; the poster chooses its codes.
     */
    private int isCollect;

    public String getWordID() {
        return wordID;
    }

    public void setWordID(String wordID) {
        this.wordID = wordID;
    }

    public String getWordName() {
        return wordName;
    }

    public void setWordName(String wordName) {
        this.wordName = wordName;
    }

    public String getMeaning() {
        return meaning;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    public int getTrainModel() {
        return trainModel;
    }

    public void setTrainModel(int trainModel) {
        this.trainModel = trainModel;
    }

    public int getMasterType() {
        return masterType;
    }

    public void setMasterType(int masterType) {
        this.masterType = masterType;
    }

    public boolean isNeedRequestApi() {
        return needRequestApi;
    }

    public void setNeedRequestApi(boolean needRequestApi) {
        this.needRequestApi = needRequestApi;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }
}
