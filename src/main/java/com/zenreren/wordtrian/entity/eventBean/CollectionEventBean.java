package com.zenreren.wordtrian.entity.eventBean;

/**
 * Event posted when a word's collection state changes, so the word lists update in place.
 * collectType: 0 = set, 1 = cancelled. needRequestApi: the receiver still has to call the server.
 */
public class CollectionEventBean {
    private String wordID;
    private String wordName;
    private String meaning;
    private int trainModel;
    private int collectType;
    private boolean needRequestApi;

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

    public int getCollectType() {
        return collectType;
    }

    public void setCollectType(int collectType) {
        this.collectType = collectType;
    }

    public boolean isNeedRequestApi() {
        return needRequestApi;
    }

    public void setNeedRequestApi(boolean needRequestApi) {
        this.needRequestApi = needRequestApi;
    }
}
