/*
 * Holds an overall comment string and a nested detailComment body, and turns that body into the
 * answer model's DetailComment. The conversion walks the score categories and then the sentences,
 * copying each into new ScoreCat, Comment and Sentence objects. Null lists become empty lists, and
 * the extra constructor arguments get zeros, empty strings or empty lists.
 */
package com.zenreren.mutimedia.model.task.comment;

import com.zenreren.answer.model.bean.Comment;
import com.zenreren.answer.model.bean.DetailComment;
import com.zenreren.answer.model.bean.ScoreCat;
import com.zenreren.answer.model.bean.Sentence;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础综合评测--评语详情
 */

public class CommentDetailBean {
    /**
     * "comment": "None",
     * "detailComment": {
     * "scoreCats": [
     * {
     * "name": "整体表现",
     * "scoreRate": 0.4
     * },
     * {
     * "name": "准确率",
     * "scoreRate": 0.4
     * },
     * {
     * "name": "流利度",
     * "scoreRate": 0.2
     * }
     * ],
     * "sentences": [
     * {
     * "comment": [
     * {
     * "type": "好句",
     * "cat": "1",
     * "msg": "This is well written",
     * "words": "fault_rate"
     * }
     * ],
     * "sntOri": "doing, what I didn't know to do."
     * },
     * {
     * "comment": [],
     * "sntOri": "They heard noises, and shouts in the distance."
     * }
     * ]
     * }
     */

    private String comment;
    private CommentBodyBean detailComment;

    public String getComment() {
        return comment;
    }

    public CommentBodyBean getDetailComment() {
        return detailComment;
    }

    /**
     * Returns null only when no body is set; otherwise the result always has fresh lists. For
     * example, the sample above gives three ScoreCat entries and two Sentence entries, the second
     * with an empty comment list.
     */
    public DetailComment getDetailCommentFromCommentBodyBean() {
        if (detailComment == null) {
            return null;
        }


        List<ScoreCatsBean> scoreCats = detailComment.getScoreCats();
        List<SentencesBean> sentences = detailComment.getSentences();

        List<ScoreCat> scoreCatList = new ArrayList<>();
        List<Sentence> sentenceList = new ArrayList<>();

        if (scoreCats != null) {
            for (ScoreCatsBean scoreCatsBean : scoreCats) {
                // Name and scoreRate are copied; the last two arguments are fixed at 0.0.
                scoreCatList.add(new ScoreCat(scoreCatsBean.getName(), scoreCatsBean.getScoreRate(), 0.0, 0.0));
            }
        }
        
        if (sentences != null) {
            for (SentencesBean sentencesBean : sentences) {
                List<Comment> sentenceComments = new ArrayList<>();
                if (sentencesBean.getComment() != null) {
                    for (CommentBean commentBean : sentencesBean.getComment()) {
                        // Only cat, msg and type are passed, in that order; the words field of
                        // each CommentBean is dropped.
                        sentenceComments.add(new Comment(commentBean.getCat(), commentBean.getMsg(), commentBean.getType()));
                    }
                }
                // A sentence whose comment list is null still gets an empty list here, not null.
                sentenceList.add(new Sentence(0, sentenceComments, sentencesBean.getSntOri(), "", new ArrayList()));
            }

        }

        // This local shadows the field of the same name, so from here on detailComment means the
        // new object.
        DetailComment detailComment = new DetailComment(scoreCatList, sentenceList, new ArrayList(), new ArrayList());

        return detailComment;
    }
}
