/*
 * Read-only record of one module's study figures keyed by SystemID, holding the averages as floats
 * and the totals and AvgStudyTimeInfo as ints.
 */
package com.zenreren.teacher.aiStudy.bean;

public class AIStudyModuleInfo {
    private String SystemID;
    private float AvgCognitiveIntegralIncrease;
    private int AvgStudyTimeInfo;
    private int TotalLearnTime;
    private float AvgVocabularyIncrease;
    private int TotalStudyCount;

    public String getSystemID() {
        return SystemID;
    }

    public float getAvgCognitiveIntegralIncrease() {
        return AvgCognitiveIntegralIncrease;
    }

    /**
     * This per-module study-time figure is an int, while the dated study-time values in AvgSTInfo
     * are floats.
     */
    public int getAvgStudyTimeInfo() {
        return AvgStudyTimeInfo;
    }

    public int getTotalLearnTime() {
        return TotalLearnTime;
    }

    public float getAvgVocabularyIncrease() {
        return AvgVocabularyIncrease;
    }

    public int getTotalStudyCount() {
        return TotalStudyCount;
    }
}
