/*
 * Top-level result of a consolidation paper, bundling the summary, the ranking bands and the
 * analysis per question type. It is read-only, so all fields come in by reflection, such as JSON
 * parsing.
 */
package com.zenreren.teacher.entity.data.teachMaterial;

import java.util.List;

public class TeaMaterialConsolidationResultInfo {
    private boolean IsExitPaper;
    private TeaMaterialConsolidationOverViewInfo ResultOverView;
    private List<TeaMaterialConsolidationRankInfo> RankList;
    private List<TeaTaskAnalysisInfo> NewTaskAnalysisInfo;

    public TeaMaterialConsolidationOverViewInfo getResultOverView() {
        return ResultOverView;
    }

    public List<TeaMaterialConsolidationRankInfo> getRankList() {
        return RankList;
    }

    public List<TeaTaskAnalysisInfo> getNewTaskAnalysisInfo() {
        return NewTaskAnalysisInfo;
    }

    /**
     * Named isExitPaper after the IsExitPaper field. There is no setter, so it stays false unless
     * parsed in.
     */
    public boolean isExitPaper() {
        return IsExitPaper;
    }
}
