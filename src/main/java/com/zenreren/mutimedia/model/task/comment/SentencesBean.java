package com.zenreren.mutimedia.model.task.comment;

import java.util.List;

/**
 * 基础综合评测--句子
 */

public class SentencesBean {
    /**
     * "comment": [
     *                             {
     *                                 "type": "好句",
     *                                 "cat": "1",
     *                                 "msg": "This is well written",
     *                                 "words": "fault_rate"
     *                             }
     *                         ],
     *                         "sntOri": "doing, what I didn't know to do."
     */

    private String sntOri;//句子的原文
    /**
     * May be null or empty. The conversion in CommentDetailBean turns both into an empty comment
     * list.
     */
    private List<CommentBean> comment;

    public String getSntOri() {
        return sntOri;
    }

    public List<CommentBean> getComment() {
        return comment;
    }
}
