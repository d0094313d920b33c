/*
 * Holds one scoring point of an answer: the given and standard answer text, a score, image and
 * recording answers, a composition comment and a list of notes.
 */
package com.zenreren.ai.test.question.model.json;

import com.zenreren.ai.mark.mark.bean.note.CommentItem;
import com.zenreren.answer.model.bean.CompositionComment;

import java.util.ArrayList;

public class JPoint {
    private String answer;
    private String stdAnswer;
    /**
     * Defaults to 0.0 when absent, so a missing score cannot be told apart from a zero score.
     */
    private double score;
    /**
     * Both answer lists may be null when absent; the getters return the stored instances.
     */
    private ArrayList<JImage> imageAnswers;
    private ArrayList<JRecord> recordAnswers;
    private CompositionComment compositionComment;
    private ArrayList<CommentItem> notes;

    public String getAnswer() {
        return answer;
    }

    public ArrayList<JImage> getImageAnswers() {
        return imageAnswers;
    }

    public ArrayList<JRecord> getRecordAnswers() {
        return recordAnswers;
    }

    public String getStdAnswer() {
        return stdAnswer;
    }

    public double getScore() {
        return score;
    }

    public CompositionComment getCompositionComment() {
        return compositionComment;
    }

    public ArrayList<CommentItem> getNotes() {
        return notes;
    }

}
