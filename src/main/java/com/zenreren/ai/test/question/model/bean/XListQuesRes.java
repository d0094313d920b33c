/*
 * One question resource inside a kind: identifier, lead text, article, child questions and the
 * guide-topic structure. IsPoint and isSpokenAnswerMode are strings, not booleans.
 */
package com.zenreren.ai.test.question.model.bean;

import com.zenreren.ai.test.question.model.bean.x.XExamGuidTopic;

import java.util.ArrayList;

public class XListQuesRes {
    private String ResGuid, IsPoint;
    private XQuesArticle QuesArticle;
    private ArrayList<XQuesChild> QuesChildList;
    private String QuesLead, isSpokenAnswerMode;
    /**
     * GetPaperStandAnswer writes standard answers into the items of this topic's children, picking
     * them by position.
     */
    private XExamGuidTopic ExamGuidTopic;

    public String getResGuid() {
        return ResGuid;
    }

    public String getIsPoint() {
        return IsPoint;
    }

    public String getIsSpokenAnswerMode() {
        return isSpokenAnswerMode;
    }

    public String getQuesLead() {
        return QuesLead;
    }

    public XQuesArticle getQuesArticle() {
        return QuesArticle;
    }

    public ArrayList<XQuesChild> getQuesChildList() {
        return QuesChildList;
    }

    public XExamGuidTopic getExamGuidTopic() {
        return ExamGuidTopic;
    }
}
