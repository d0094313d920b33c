/*
 * Holds an AI study summary as three lists: module info, average cognitive-integral-increase
 * series and average study-time series.
 */
package com.zenreren.teacher.aiStudy.bean;

import java.util.List;

public class AIStudyMainBean {
    private List<AIStudyModuleInfo> ModuleInfo;
    private List<AvgCIIncreaseInfo> AvgCognitiveIntegralIncreaseInfo;
    private List<AvgSTInfo> AvgStudyTimeInfo;

    /**
     * Each getter returns the stored list itself rather than a copy, and only ModuleInfo has a
     * setter.
     */
    public List<AIStudyModuleInfo> getModuleInfo() {
        return ModuleInfo;
    }

    public List<AvgCIIncreaseInfo> getAvgCognitiveIntegralIncreaseInfo() {
        return AvgCognitiveIntegralIncreaseInfo;
    }

    public List<AvgSTInfo> getAvgStudyTimeInfo() {
        return AvgStudyTimeInfo;
    }

    public void setModuleInfo(List<AIStudyModuleInfo> moduleInfo) {
        ModuleInfo = moduleInfo;
    }
}
