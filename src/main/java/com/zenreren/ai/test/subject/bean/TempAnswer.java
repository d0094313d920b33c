/*
 * Extends Answer with a list of standard answer strings and a list of CommentWrapper entries, both
 * stored and returned by reference without copying.
 */
package com.zenreren.ai.test.subject.bean;

import com.zenreren.ai.test.question.bank.bean.Answer;

import java.util.ArrayList;

public class TempAnswer extends Answer {

    private ArrayList<String> stdAnswer;
    /**
     * Each entry pairs a composition comment with its notes.
     */
    private ArrayList<CommentWrapper> comments;

    public ArrayList<String> getStdAnswer() {
        return stdAnswer;
    }

    public void setStdAnswer(ArrayList<String> stdAnswer) {
        this.stdAnswer = stdAnswer;
    }

    public void setComments(ArrayList<CommentWrapper> comments) {
        this.comments = comments;
    }

    public ArrayList<CommentWrapper> getComments() {
        return comments;
    }

}
