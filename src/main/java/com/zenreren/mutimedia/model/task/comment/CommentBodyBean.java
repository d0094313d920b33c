package com.zenreren.mutimedia.model.task.comment;

import java.util.List;

/**
 * 基础综合评测--评语
 */

public class CommentBodyBean {
    /**
     * "detailComment": {
     *                 "scoreCats": [
     *                     {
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
     *                 ],
     *                 "sentences": [
     *                     {
     *                         "comment": [
     *                             {
     *                                 "type": "好句",
     *                                 "cat": "1",
     *                                 "msg": "This is well written",
     *                                 "words": "fault_rate"
     *                             }
     *                         ],
     *                         "sntOri": "doing, what I didn't know to do."
     *                     },
     *                     {
     *                         "comment": [],
     *                         "sntOri": "They heard noises, and shouts in the distance."
     *                     }
     *                 ]
     *             }
     */
    private List<ScoreCatsBean> scoreCats;
    /**
     * Sentence order follows the source data, and a sentence may carry an empty comment array, as
     * in the sample.
     */
    private List<SentencesBean> sentences;

    /**
     * Either list may be null when its key is absent; getDetailCommentFromCommentBodyBean reads a
     * null list as empty.
     */
    public List<ScoreCatsBean> getScoreCats() {
        return scoreCats;
    }

    public List<SentencesBean> getSentences() {
        return sentences;
    }

}
