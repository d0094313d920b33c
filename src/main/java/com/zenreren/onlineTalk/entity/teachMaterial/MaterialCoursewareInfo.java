/*
 * One teaching-material entry: ID and name are read by Gson from lowercase JSON keys, while
 * choiceName and isChoice hold selection state set through their setters.
 */
package com.zenreren.onlineTalk.entity.teachMaterial;

import com.google.gson.annotations.SerializedName;

public class MaterialCoursewareInfo {
    @SerializedName("materialID")
    private String MaterialID;
    @SerializedName("materialName")
    private String MaterialName;
    /**
     * Has no SerializedName alias, so Gson matches it only under the key choiceName itself.
     */
    private String choiceName;
    private boolean isChoice;

    public String getMaterialID() {
        return MaterialID;
    }

    public String getMaterialName() {
        return MaterialName;
    }

    public String getChoiceName() {
        return choiceName;
    }

    public void setChoiceName(String choiceName) {
        this.choiceName = choiceName;
    }

    public boolean isChoice() {
        return isChoice;
    }

    public void setChoice(boolean choice) {
        isChoice = choice;
    }
}
