/*
 * Holds one word-collection entry: teaching material, material and user IDs, a word code, and an
 * optional word name.
 */
package com.zenreren.mutimedia.model.requestBean;

public class WordCollectSaveBean {

    private String teachMaterialID, materialID, userID, wordCode, wordName;
    /**
     * id has no constructor parameter and no setter, so it stays 0.
     */
    private int id;

    /**
     * Leaves wordName null; the five-argument constructor sets it as well.
     */
    public WordCollectSaveBean(String teachMaterialID, String materialID, String userID, String wordCode) {
        this.teachMaterialID = teachMaterialID;
        this.materialID = materialID;
        this.userID = userID;
        this.wordCode = wordCode;
    }

    public WordCollectSaveBean(String teachMaterialID, String materialID, String userID, String wordCode, String wordName) {
        this.teachMaterialID = teachMaterialID;
        this.materialID = materialID;
        this.userID = userID;
        this.wordCode = wordCode;
        this.wordName = wordName;
    }
}
