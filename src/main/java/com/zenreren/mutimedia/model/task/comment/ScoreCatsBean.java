/*
 * Holds one scoring category, a name and its scoreRate, matching one entry of the scoreCats array;
 * it has getters only.
 */
package com.zenreren.mutimedia.model.task.comment;

/**
 * 基础综合评测--评语分项
 */

public class ScoreCatsBean {
    /**
     * {
     *                         "name": "整体表现",
     *                         "scoreRate": 0.4
     *                     },
     *                     {
     *                         "name": "准确率",
     *                         "scoreRate": 0.4
     *                     },
     *                     {
     *                         "name": "流利度",
     *                         "scoreRate": 0.2
     *                     }
     */

    private String name;
    /**
     * CommentDetailBean passes this float unchanged into ScoreCat; the sample rates 0.4, 0.4 and
     * 0.2 sum to 1.
     */
    private float scoreRate;

    public String getName() {
        return name;
    }

    public float getScoreRate() {
        return scoreRate;
    }
}
