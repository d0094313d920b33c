/*
 * Holds a list of Que under Questions; with no setter, the list stays null unless reflection fills
 * it.
 */
package com.zenreren.useraccount.securitysetting.bean;

import java.util.List;

public class QueInfoData {

    private List<Que> Questions;

    public List<Que> getQuestions() {
        return Questions;
    }
}
