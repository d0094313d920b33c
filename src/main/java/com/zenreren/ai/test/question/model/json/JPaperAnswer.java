/*
 * Top of the answer tree: a paper holds kind answers, each kind holds whole answers, and each
 * whole answer holds JQuestionAnswer entries. The lists are never created here, so code that walks
 * the tree must check each level for null before iterating.
 */
package com.zenreren.ai.test.question.model.json;

import java.util.ArrayList;

public class JPaperAnswer {
    private ArrayList<JKindAnswer> kindAnswers;

    public ArrayList<JKindAnswer> getKindAnswers() {
        return kindAnswers;
    }

    public static class JKindAnswer {
        private ArrayList<JWholeAnswer> wholeAnswers;

        public ArrayList<JWholeAnswer> getWholeAnswers() {
            return wholeAnswers;
        }
    }

    public static class JWholeAnswer {
        private ArrayList<JQuestionAnswer> questionAnswers;

        public ArrayList<JQuestionAnswer> getQuestionAnswers() {
            return questionAnswers;
        }
    }
}
