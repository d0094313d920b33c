/*
 * Read-only grade distribution summary: a total and a finished count, plus four rate and count
 * pairs for the excellent, good and medium bands and a range band, each exposed by a getter with
 * no setters.
 */
package com.zenreren.teacher.entity.data;

public class HistroyGradeScoreInfo {
    private int TotalCount;//总数
    private int FinishedCount;//已完成数
    private float ExcellentRate;//卓越率
    private float GoodRate;//优秀率
    private float CommonlyRate;//中等率
    /**
     * The range band pairs RangeRate with RangeCount below; like every other field here, both read
     * 0 when no value is supplied.
     */
    private float RangeRate;
    //人数
    private int ExcellentCount;//卓越人数
    private int CommonlyCount;//中等人数
    private int GoodCount;//优秀人数
    private int RangeCount;

    public int getTotalCount() {
        return TotalCount;
    }

    public int getFinishedCount() {
        return FinishedCount;
    }

    public float getExcellentRate() {
        return ExcellentRate;
    }

    public float getGoodRate() {
        return GoodRate;
    }

    public float getCommonlyRate() {
        return CommonlyRate;
    }

    public float getRangeRate() {
        return RangeRate;
    }

    public int getExcellentCount() {
        return ExcellentCount;
    }

    public int getCommonlyCount() {
        return CommonlyCount;
    }

    public int getGoodCount() {
        return GoodCount;
    }

    public int getRangeCount() {
        return RangeCount;
    }
}
