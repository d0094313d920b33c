/*
 * Holds a mutable list of JRecord answers; the getter returns the stored list reference, which
 * stays null until the setter is called.
 */
package com.zenreren.ai.test.question.bank.bean;

import com.zenreren.ai.test.question.model.json.JRecord;

import java.util.ArrayList;

public class RecordAnswer {
    private ArrayList<JRecord> recordAnswers;

    public ArrayList<JRecord> getRecordAnswers() {
        return recordAnswers;
    }

    public void setRecordAnswers(ArrayList<JRecord> recordAnswers) {
        this.recordAnswers = recordAnswers;
    }
}
