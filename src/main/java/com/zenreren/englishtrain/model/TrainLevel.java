/*
 * Pairs an int level id with a level name; the no-arg constructor leaves them at 0 and null, and
 * the two-argument constructor sets both.
 */
package com.zenreren.englishtrain.model;

public class TrainLevel {
    private int LevelID;
    private String LevelName;

    public int getLevelID() {
        return LevelID;
    }

    public void setLevelID(int levelID) {
        LevelID = levelID;
    }

    public String getLevelName() {
        return LevelName;
    }

    public void setLevelName(String levelName) {
        LevelName = levelName;
    }

    public TrainLevel() {
    }

    public TrainLevel(int levelID, String levelName) {
        LevelID = levelID;
        LevelName = levelName;
    }
}
