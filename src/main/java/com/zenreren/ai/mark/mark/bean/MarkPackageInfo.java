/*
 * Holds one marking package as listed for a teacher and is filled from the paged package reply
 * parsed by GetPacks_MP. It has getters only, so its values come from that parsed data.
 */
package com.zenreren.ai.mark.mark.bean;

//批卷包
public class MarkPackageInfo {
    private String teaId;
    private int packId;
    private String packName;
    private String title;
    private String paperId;
    private String progress;
    /**
     * packState is the numeric state and packStateName its display text; they are stored
     * separately, and nothing here keeps them in step.
     */
    private int packState;
    private String packStateName;
    private String updateTime;//刷新时间
    private boolean deletable;

    public String getTeaId() {
        return teaId;
    }

    public int getPackId() {
        return packId;
    }

    public String getPackName() {
        return packName;
    }

    public String getTitle() {
        return title;
    }

    public String getPaperId() {
        return paperId;
    }

    public String getProgress() {
        return progress;
    }

    public int getPackState() {
        return packState;
    }

    public String getPackStateName() {
        return packStateName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public boolean isDeletable() {
        return deletable;
    }
}
