package com.zenreren.mutimedia.model.task.comment;

/**
 * 基础综合评测--注释
 */

public class CommentBean {
    /**
     * "type": "好句",
     * "cat": "1",
     * "msg": "This is well written",
     * "words": "fault_rate"
     */
    private String type = "";
    private String cat = "";
    private String msg = "";
    private String words = "";

    public String getType() {
        return type;
    }

    public String getCat() {
        return cat;
    }

    public String getMsg() {
        return msg;
    }

    public String getWords() {
        // words is not carried over by CommentDetailBean's conversion; only cat, msg and type
        // reach Comment.
        return words;
    }
}
